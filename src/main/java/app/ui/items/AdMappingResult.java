/*
 * Binds an Item into an AdView inside a horizontal image row, and tapping anywhere on the row
 * passes that Item to the callback given to the constructor.
 */
package app.ui.items;

import lorvivan.AdView;

import app.R;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import app.data.entity.Item;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.common.util.ThemeColors;

public final class AdMappingResult extends ItemBinder<Item> {

    public final Function1<Item, Unit> onClick;

    public AdMappingResult(Function1<? super Item, Unit> onClickListener) {
        this.onClick = (Function1<Item, Unit>) onClickListener;
    }

    @Override
    public void bindViewHolder(Item data, ItemViewHolder holder) {
        // The AdView is looked up under the id tv_item_name, the id it has in
        // layout_item_image_horizontal.
        AdView adView = (AdView) holder.itemView.findViewById(R.id.tv_item_name);
        adView.bind(ThemeColors.INSTANCE.getColorSet(holder.itemView.getContext()), data, null);
        // The listener captures this bind's data, so rebinding a recycled row replaces the item
        // its click reports.
        holder.itemView.setOnClickListener(view -> {
            onClick.invoke(data);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_image_horizontal;
    }
}
