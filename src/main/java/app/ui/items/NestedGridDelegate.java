/*
 * Each bound row builds a fresh adapter for its inner RecyclerView. It registers a StatusDelegate
 * for Item that receives this delegate's click listener, lays the adapter out as a grid, and fills
 * it with the row's items.
 */
package app.ui.items;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.ai.model.EmojiViewPager2Bean;
import app.view.adapter.MultiTypeAdapter;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import app.emoji.data.Item;
import base.jvm.functions.Emoji;
import base.SurfaceState;

/**
 * Binds a nested eight-column grid of items.
 */
public final class NestedGridDelegate extends ItemBinder<EmojiViewPager2Bean> {
    /**
     * Passed unchanged to every inner StatusDelegate, so clicks on nested items reach it.
     */
    public final Emoji<Item, SurfaceState> clickListener;

    public NestedGridDelegate(Emoji<? super Item, SurfaceState> clickListener) {
        this.clickListener = (Emoji<Item, SurfaceState>) clickListener;
    }

    @Override
    public void bind(EmojiViewPager2Bean item, ItemViewHolder holder) {
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
        // A new adapter and layout manager are created on every bind, so nothing from a recycled
        // row's previous content carries over.
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Item.class, new StatusDelegate(clickListener));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new GridLayoutManager(holder.itemView.getContext(), 8)
        );
        adapter.getItems().clear();
        adapter.getItems().addAll(item.getItems());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_emojis;
    }
}
