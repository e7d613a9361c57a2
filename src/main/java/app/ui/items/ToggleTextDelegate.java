/*
 * Shows one of two strings and sets a badge's visibility according to whether the user is VIP. The
 * UnusedHolder item is not read.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ai.model.UnusedHolder;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;
import app.ai.ui.VipManager;

public final class ToggleTextDelegate extends ItemBinder<UnusedHolder> {
    @Override
    public void bind(UnusedHolder item, ItemViewHolder holder) {
        // The VIP flag is read on each bind, so a change in status shows only once the row is
        // bound again.
        boolean isVip = VipManager.isVip();
        View it = holder.itemView;
        // Text and badge visibility depend on the VIP state
        ((TextView) it.findViewById(2131363733)).setText(!isVip ? it.getContext().getString(2131886857) : it.getContext().getString(2131886856));
        ((ImageView) it.findViewById(2131362431)).setVisibility(!isVip ? 8 : 0);
    }

    @Override
    public int getLayoutId() {
        return 2131558485;
    }
}
