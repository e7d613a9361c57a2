/*
 * Shows an Item in a row's ItemView, coloured from the context's theme colour set. It makes the
 * row clickable so the callback receives that Item, and gives the row a background drawable.
 */
package app.ui.items;

import android.view.View;

import lorvivan.ItemView;

import app.common.model.Item;
import app.common.util.ThemeColors;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickableItemDelegate extends ItemBinder<Item> {
    public final Function1<Item, Unit> callback;

    public ClickableItemDelegate(Function1<? super Item, Unit> callback) {
        this.callback = (Function1<Item, Unit>) callback;
    }

    @Override
    public void bind(Item item, ItemViewHolder holder) {
        ((ItemView) holder.itemView.findViewById(2131362155)).setData(ThemeColors.instance.getColorSet(holder.itemView.getContext()), item, null);
        // setOnClickListener replaces any earlier listener, so a recycled row reports the item
        // bound most recently, not a stale one.
        holder.itemView.setOnClickListener((v) -> onItemClick(this, item, v));
        holder.itemView.setBackgroundResource(2131230885);
    }

    @Override
    public int getLayoutId() {
        return 2131558480;
    }

    public static final void onItemClick(ClickableItemDelegate delegate, Item item, View view) {
        delegate.callback.invoke(item);
    }
}
