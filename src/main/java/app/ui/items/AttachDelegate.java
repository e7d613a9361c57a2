package app.ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import app.R;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;

/**
 * Item that invokes a callback whenever its view is attached to the window.
 */
public final class AttachDelegate extends ItemBinder<Object> {
    public final Function0<Unit> onAttached;

    public AttachDelegate(Function0<Unit> _onAttached) {
        onAttached = _onAttached;
    }

    @Override
    public void bind(final Object item, final ItemViewHolder holder) {
        // Each bind adds another listener and none is removed here. After a view is bound several
        // times, one attach invokes onAttached once per bind.
        holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                AttachDelegate.this.getOnAttached().invoke();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {

            }
        });
    }

    @NonNull
    public final Function0<Unit> getOnAttached() {
        return onAttached;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_add_log;
    }
}
