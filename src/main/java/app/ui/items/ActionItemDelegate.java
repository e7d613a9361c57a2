/*
 * Binds an Item into a row's ItemView, colouring it with the theme colour set from the row's
 * context. It also makes the whole row clickable, so a click hands the same Item to the callback.
 * getLayoutId supplies the row layout, and the ItemView is looked up inside it by id.
 */
package app.ui.items;

import android.view.View;

import lorvivan.ItemView;

import app.common.model.Item;
import app.common.util.ThemeColors;
import app.ui.ticker.TextViewUtils;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionItemDelegate extends ItemBinder<Item> {
    public final Function1<Item, Unit> callback;

    public ActionItemDelegate(Function1<? super Item, Unit> callback) {
        // The callback may accept any supertype of Item. It is stored as taking Item because it is
        // only ever invoked with the bound Item.
        this.callback = (Function1<Item, Unit>) callback;
    }

    public final Function1<Item, Unit> getCallback() {
        return callback;
    }

    @Override
    public void bind(final Item item, ItemViewHolder holder) {
        ((ItemView) holder.itemView.findViewById(2131362160)).setData(ThemeColors.instance.getColorSet(holder.itemView.getContext()), item, null);
        TextViewUtils.instance.setClickListener(holder.itemView, new Function1<View, Unit>() {
            public final void onClick(View it) {
                ActionItemDelegate.this.getCallback().invoke(item);
            }

            @Override
            public Unit invoke(View view) {
                onClick(view);
                // Kotlin's Function1 must return a value, so the adapter returns Unit.INSTANCE
                // after forwarding the click to onClick.
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131558475;
    }
}
