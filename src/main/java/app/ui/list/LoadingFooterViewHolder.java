/*
 * Shows the paging footer's progress bar and message for a given LoadState and sends taps on the
 * error message to the adapter's retry listener. The adapter is held weakly, so the footer holder
 * does not keep it alive.
 */
package app.ui.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadingFooterViewHolder extends BaseListAdapter.BaseViewHolder {
    public final WeakReference<LoadMoreAdapter<?>> adapterRef;
    public final ProgressBar progressBar;
    public final TextView messageView;

    public LoadingFooterViewHolder(View itemView, LoadMoreAdapter<?> adapter) {
        super(itemView);
        adapterRef = new WeakReference<>(adapter);
        progressBar = itemView.findViewById(AppEventBus.pb_loading);
        messageView = itemView.findViewById(AppEventBus.tv_message);
    }

    public final void bind(LoadState status) {
        // Cleared first because holders are reused; only the NET_ERROR case sets a handler again,
        // so the message is tappable in that state alone.
        messageView.setOnClickListener(null);
        switch (status) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(LoadingFooterStrings.loading));
                break;
            case COMPLETE:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                // The text is set, but the message is hidden, so nothing shows in this state.
                messageView.setText(itemView.getResources().getString(LoadingFooterStrings.done));
                break;
            case NO_DATA:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(LoadingFooterStrings.store_no_more));
                break;
            case NET_ERROR:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(LoadingFooterStrings.no_network));
                messageView.setOnClickListener(this::onRetryClick);
                break;
            // Both views are hidden and the message keeps whatever text it last had.
            case NONE:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                break;
        }
    }

    private void onRetryClick(View v) {
        // The adapter and its listener are looked up at tap time, so a retry listener set after
        // binding is still used, and a collected adapter or absent listener makes the tap do
        // nothing.
        LoadMoreAdapter<?> adapter = adapterRef.get();
        if (adapter != null) {
            Function0<Unit> listener = adapter.getRetryListener();
            if (listener != null) {
                listener.invoke();
            }
        }
    }
}
