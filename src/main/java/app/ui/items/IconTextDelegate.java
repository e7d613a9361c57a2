/*
 * Shows a ShareTarget as an icon and a label in a row. Clicks are reported to a callback with the
 * row's position and the target. The icon comes from getIconRes as a drawable resource id, and the
 * label from getLabel.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.picture.ShareTarget;
import app.ui.ticker.TextViewUtils;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IconTextDelegate extends ItemBinder<ShareTarget> {
    public final Function2<Integer, ShareTarget, Unit> callback;

    public IconTextDelegate(Function2<? super Integer, ? super ShareTarget, Unit> callback) {
        this.callback = (Function2<Integer, ShareTarget, Unit>) callback;
    }

    public final Function2<Integer, ShareTarget, Unit> getCallback() {
        return callback;
    }

    @Override
    public void bind(final ShareTarget item, ItemViewHolder holder) {
        final ItemViewHolder itemViewHolder = holder;
        TextViewUtils.instance.setClickListener(holder.itemView, new Function1<View, Unit>() {
            public final void onClick(View it) {
                // The position is read from the captured holder when the click happens, not when
                // bind runs. If rows shift after binding, the callback still gets the row's
                // current layout position together with the target bound to it.
                IconTextDelegate.this.getCallback().invoke(itemViewHolder.getLayoutPosition(), item);
            }

            @Override
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }
        });
        ImageView imgIcon = (ImageView) holder.itemView.findViewById(com.kwad.sdk.R.id.icon);
        TextView tvText = (TextView) holder.itemView.findViewById(2131363133);
        imgIcon.setImageResource(item.getIconRes());
        tvText.setText(item.getLabel());
    }

    @Override
    public int getLayoutId() {
        return 2131558489;
    }
}
