/*
 * Triggers paging when a RecyclerView stops near its end. onScrolled stores the last completely
 * visible position for staggered, grid or linear layouts, and onScrollStateChanged reads that
 * stored value once scrolling goes idle. If it is within the last two items and the state allows
 * it, the state becomes LOADING and loadMoreCallback runs. The owner must move state out of
 * LOADING with setState, or no further loads fire.
 */
package app.common.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.list.LoadState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 加载更多的滑动监听
 *
 * */
public final class LoadMoreListener extends RecyclerView.OnScrollListener {

    public LoadState state = LoadState.NONE;
    public Function0<Unit> loadMoreCallback;
    public boolean allowLoadWhenEmpty;
    public int lastVisiblePosition;
    /**
     * Per-span scratch array for StaggeredGridLayoutManager, sized to the span count on first
     * scroll and reused afterwards.
     */
    public int[] lastPositions;

    @Override
    public void onScrollStateChanged(
            @NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Requires idle scrolling and more than one attached child. Example: with 20 items,
        // lastVisiblePosition 18 passes 18 >= 20 - 2, while 17 does not.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 1) {
            if (lastVisiblePosition >= totalItemCount - 2) {
                // Continues only when state is COMPLETE or NET_ERROR, or NO_DATA with
                // allowLoadWhenEmpty set; LOADING and every other state return here.
                if (state != LoadState.COMPLETE && state != LoadState.NET_ERROR && (!allowLoadWhenEmpty || state != LoadState.NO_DATA)) {
                    return;
                }
                // State becomes LOADING before the callback runs, so another idle event during the
                // request is rejected by the check above.
                setState(LoadState.LOADING);
                Function0<Unit> function0 = loadMoreCallback;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (lastPositions == null) {
                lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            }
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
            lastVisiblePosition = findMaxPosition(lastPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            // Any other manager, including a null one, ends here and throws.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                throw new RuntimeException("Unsupported LayoutManager.");
            }
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
    }


    public final void setState(LoadState value) {
        LoadState newState = value;
        if (state == newState) {
            return;
        }

        state = newState;
    }

    public final void setLoadMoreCallback(Function0<Unit> loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    public final void setAllowLoadWhenEmpty(boolean allowLoadWhenEmpty) {
        this.allowLoadWhenEmpty = allowLoadWhenEmpty;
    }

    /**
     * Returns the largest entry, i.e. the furthest last-visible position across spans; a null
     * array gives 0.
     */
    public final int findMaxPosition(int[] positions) {
        if (positions == null) {
            return 0;
        }
        int max = positions[0];
        int length = positions.length;
        for (int i = 1; i < length; i++) {
            int e = positions[i];
            if (max < e) {
                max = e;
            }
        }
        return max;
    }
}
