/*
 * Binds a check-list row. A check mark is shown or hidden from the item's checked flag, the row
 * gets a selectable background, and a click passes the bound item to the listener. bind forwards
 * to onBindViewHolder, and getLayoutId forwards to getLayoutRes.
 */
package app.ui.items;

import android.view.View;

import app.R;
import app.ai.model.CheckItem;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import base.jvm.functions.Emoji;
import base.SurfaceState;

public final class CheckDelegate extends ItemBinder<CheckItem> {
    public final Emoji<CheckItem, SurfaceState> clickListener;

    public CheckDelegate(Emoji<? super CheckItem, SurfaceState> clickListener) {
        this.clickListener = (Emoji<CheckItem, SurfaceState>) clickListener;
    }

    public static final void onItemClick(CheckDelegate this$0, CheckItem $item, View it) {
        this$0.clickListener.invoke($item);
    }

    @Override
    public void bind(CheckItem item, ItemViewHolder holder) {
        onBindViewHolder(item, holder);
    }

    public void onBindViewHolder(CheckItem item, ItemViewHolder holder) {
        View v = holder.itemView.findViewById(R.id.iv_checked);
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift
        // when the state toggles.
        v.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // The click listener is replaced on every bind, so a recycled row reports the item it
        // currently shows, not an earlier one.
        holder.itemView.setOnClickListener(view -> onItemClick(this, item, view));
        holder.itemView.setBackgroundResource(R.drawable.item_bg_select);
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return R.layout.item_checkbox;
    }
}
