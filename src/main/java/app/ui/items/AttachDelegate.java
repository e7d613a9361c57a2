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
        // The listener from the previous bind of this view is removed before a new one is added,
        // so one attach invokes onAttached once.
        final View.OnAttachStateChangeListener previous =
                (View.OnAttachStateChangeListener) holder.itemView.getTag(R.layout.item_add_log);
        if (previous != null) {
            holder.itemView.removeOnAttachStateChangeListener(previous);
        }
        final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                AttachDelegate.this.getOnAttached().invoke();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {

            }
        };
        holder.itemView.setTag(R.layout.item_add_log, listener);
        holder.itemView.addOnAttachStateChangeListener(listener);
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
