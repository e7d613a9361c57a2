package com.ai.delegate;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.emoji.Emoji;

import app.R;
import app.ai.model.EmojiViewPager2Bean;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.MultiTypeAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** One page of the emoji panel: its emojis in an eight-column grid; a tap hands the emoji to onClick. */
public final class PhotoEditFragment extends ItemBinder<EmojiViewPager2Bean> {
    public final Function1<Emoji, Unit> onClick;

    public PhotoEditFragment(Function1<? super Emoji, Unit> onClick) {
        this.onClick = (Function1<Emoji, Unit>) onClick;
    }

    @Override
    public void bind(EmojiViewPager2Bean page, ItemViewHolder holder) {
        RecyclerView grid = holder.itemView.findViewById(R.id.recyclerView);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Emoji.class, new ItemBinder<Emoji>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_emoji;
            }

            @Override
            public void bind(Emoji emoji, ItemViewHolder cell) {
                TextView text = (TextView) cell.itemView;
                text.setText(emoji.getUnicode());
                text.setOnClickListener(v -> onClick.invoke(emoji));
            }
        });
        grid.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 8));
        grid.setAdapter(adapter);
        adapter.getItems().addAll(page.getList());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_emojis;
    }
}
