/*
 * Shows an ErrorFullEntity as an image and a line of text, both taken from its resource ids. The
 * whole row becomes a button that runs a no-argument callback. Because the callback gets neither
 * item nor position, every row bound by one delegate triggers the same action.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ai.model.ErrorFullEntity;
import app.ui.ticker.TextViewUtils;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ImageTextDelegate extends ItemBinder<ErrorFullEntity> {
    public final Function0<Unit> callback;

    public ImageTextDelegate(Function0<Unit> callback) {
        this.callback = callback;
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }

    @Override
    public void bind(ErrorFullEntity item, ItemViewHolder holder) {
        View it = holder.itemView;
        TextViewUtils.instance.setClickListener(it, new Function1<View, Unit>() {
            public final void onClick(View it) {
                // Nothing about the clicked row is passed on, so a caller cannot tell from this
                // call which row was tapped.
                ImageTextDelegate.this.getCallback().invoke();
            }

            @Override
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }
        });
        ((ImageView) it.findViewById(2131362178)).setImageResource(item.getIconRes());
        ((TextView) it.findViewById(2131362183)).setText(it.getResources().getString(item.getTextRes()));
    }

    @Override
    public int getLayoutId() {
        return 2131558482;
    }
}
