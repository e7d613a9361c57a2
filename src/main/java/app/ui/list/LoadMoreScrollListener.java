package app.ui.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * LoadMoreAdapter's scroll listener: when scrolling settles within the last two rows, it asks the
 * adapter's load-more listener for the next page, from COMPLETE or NET_ERROR, or from NO_DATA when
 * the adapter's noMore flag allows it, and shows LOADING meanwhile.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final LoadMoreAdapter<?> adapter;

    public LoadMoreScrollListener(LoadMoreAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null || layoutManager.getChildCount() <= 1) {
            return;
        }
        if (lastVisiblePosition(layoutManager) < layoutManager.getItemCount() - 2) {
            return;
        }
        LoadState status = adapter.getStatus();
        if (status != LoadState.COMPLETE && status != LoadState.NET_ERROR
                && (!adapter.isNoMore() || status != LoadState.NO_DATA)) {
            return;
        }
        adapter.setLoadState(LoadState.LOADING);
        Function0<Unit> listener = adapter.getLoadMoreListener();
        if (listener != null) {
            listener.invoke();
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }
}
