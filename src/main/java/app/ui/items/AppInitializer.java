/*
 * Binds an Item into the AdView of a full-width banner row and sends row clicks back to the
 * constructor's callback with that Item. The click is not set directly on the view. It is wrapped
 * in a local Lambda subclass and registered through TextViewUtils.setClickListener, which takes a
 * one-argument Function1.
 */
package app.ui.items;

import android.view.View;

import lorvivan.AdView;

import app.R;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import app.data.entity.Item;
import app.ui.ticker.TextViewUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.common.util.ThemeColors;

public final class AppInitializer extends ItemBinder<Item> {

    public final Function1<Item, Unit> onClick;

    public AppInitializer(Function1<? super Item, Unit> onClickListener) {
        this.onClick = (Function1<Item, Unit>) onClickListener;
    }

    public final Function1<Item, Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public void bindViewHolder(Item data, ItemViewHolder holder) {
        ((AdView) holder.itemView.findViewById(R.id.adView)).bind(ThemeColors.INSTANCE.getColorSet(holder.itemView.getContext()), data, null);
        // ItemClick adapts the Function1 form: invoke casts its argument to View, calls onClick,
        // and returns Unit. onClick reads the callback through getOnClick and passes it the data
        // captured from this bind.
        final class ItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                AppInitializer.this.getOnClick().invoke(data);
            }

            public ItemClick() {
                // The 1 given to Lambda is the function's arity, matching the single View
                // argument.
                super(1);
            }
        }
        // A fresh ItemClick is created on every bind, so a recycled view always reports its latest
        // item.
        TextViewUtils.instance.setClickListener(holder.itemView, new ItemClick());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_banner_full;
    }
}
