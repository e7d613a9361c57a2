/*
 * Renders a Placeholder as a fixed layout. bind does nothing because the layout needs no data from
 * the item.
 */
package app.ui.items;

import app.ai.model.Placeholder;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;

public final class EmptyItemDelegate extends ItemBinder<Placeholder> {
    @Override
    public int getLayoutId() {
        return 2131558467;
    }

    @Override
    public void bind(Placeholder t, ItemViewHolder holder) {
    }
}
