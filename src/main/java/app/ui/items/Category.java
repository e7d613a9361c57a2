/*
 * Variant of MediaDelegate for a second horizontal subscription layout. It lets the parent bind
 * wire the click, images and text, then hides the second icon and resizes the title and subtitle.
 */
package app.ui.items;

import android.view.View;
import android.widget.TextView;

import app.R;
import app.ai.bean.SubscriptionItem;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Category extends MediaDelegate {

    public final Function1<SubscriptionItem, Unit> onItemClick;

    public Category(Function1<? super SubscriptionItem, Unit> onClickListener) {
        super(onClickListener);
        // This copy is what the overridden getOnClick returns, and the parent's click lambda calls
        // getOnClick.
        this.onItemClick = (Function1<SubscriptionItem, Unit>) onClickListener;
    }

    @Override
    public Function1<SubscriptionItem, Unit> getOnClick() {
        return this.onItemClick;
    }

    @Override
    public void bind(SubscriptionItem data, ItemViewHolder holder) {
        // The parent bind must run first so the text and images it sets are in place before sizes
        // and visibility are adjusted.
        super.bind(data, holder);
        View itemView = holder.itemView;
        // Hidden but still takes up space.
        itemView.findViewById(R.id.iconImageView2).setVisibility(View.INVISIBLE);
        TextView titleTextView = itemView.findViewById(R.id.tv_subscription_name);
        TextView subtitleTextView = itemView.findViewById(R.id.tv_subscription_subtitle);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 24sp and the subtitle 12sp.
        titleTextView.setTextSize(2, 24.0f);
        subtitleTextView.setTextSize(2, 12.0f);
    }

    @Override
    public int getViewType(SubscriptionItem data) {
        // The item's type is ignored here, so every item uses this one layout.
        return R.layout.layout_item_horizontal_subscription_new_second;
    }
}
