/*
 * Binds a SubscriptionItem into one of two layouts chosen by the item's type. Type 0 fills a
 * horizontal layout with cover, title and subtitle; other types fill a layout that also has an
 * icon. getViewType returns layout resource ids, and the row click goes through getOnClick so that
 * subclasses such as Category can supply their own callback.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.R;
import app.ai.bean.SubscriptionItem;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MediaDelegate extends ItemBinder<SubscriptionItem> {

    public final Function1<SubscriptionItem, Unit> onClick;

    public MediaDelegate(Function1<? super SubscriptionItem, Unit> onClickListener) {
        this.onClick = (Function1<SubscriptionItem, Unit>) onClickListener;
    }

    @Override
    public int getViewType(SubscriptionItem data) {
        // For example, type 0 gives the horizontal layout, while type 1 or any other value gives
        // layout_item_subscription.
        if (data.getType() == 0) {
            return R.layout.layout_item_horizontal_subscription;
        }
        return R.layout.layout_item_subscription;
    }

    public Function1<SubscriptionItem, Unit> getOnClick() {
        return onClick;
    }

    @Override
    public void bind(SubscriptionItem data, ItemViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setOnClickListener(view -> {
            // Calling the getter rather than the field means an overriding subclass's callback is
            // used.
            getOnClick().invoke(data);
        });

        if (data.getType() == 0) {
            ImageView cover = itemView.findViewById(R.id.iv_cover);
            TextView title = itemView.findViewById(R.id.tv_subscription_name);
            TextView subtitle = itemView.findViewById(R.id.tv_subscription_subtitle);
            String coverUrl = data.getCoverUrl();
            // A null cover URL skips the Glide load, so a recycled ImageView keeps whatever it
            // showed before.
            if (coverUrl != null) {
                Glide.with(itemView.getContext()).load(coverUrl).into(cover);
            }
            // The null checks let a layout without these ids still bind without a
            // NullPointerException.
            if (title != null) {
                title.setText(data.getTitle());
            }
            if (subtitle != null) {
                subtitle.setText(data.getSubtitle());
            }
        } else {
            // Non-zero types read the cover from innerImageView and the icon from iconImageView1.
            ImageView cover = itemView.findViewById(R.id.innerImageView);
            ImageView icon = itemView.findViewById(R.id.iconImageView1);
            TextView title = itemView.findViewById(R.id.tv_subscription_name);
            TextView subtitle = itemView.findViewById(R.id.tv_subscription_subtitle);
            String coverUrl = data.getCoverUrl();
            if (coverUrl != null) {
                Glide.with(itemView.getContext()).load(coverUrl).into(cover);
            }
            String iconUrl = data.getIconUrl();
            if (iconUrl != null) {
                Glide.with(itemView.getContext()).load(iconUrl).into(icon);
            }
            if (title != null) {
                title.setText(data.getTitle());
            }
            if (subtitle != null) {
                subtitle.setText(data.getSubtitle());
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the layout is picked per item by getViewType.
        return 0;
    }
}
