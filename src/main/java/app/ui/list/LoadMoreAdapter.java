/*
 * Extends the list adapter with one trailing footer row that shows paging state and offers a
 * retry. The footer always holds the last position, even with no items, and is rebound whenever
 * setLoadState changes the status. Data is either swapped whole with updateData or extended with
 * appendData, and each can use ranged notifications or a full redraw. On attachment the adapter
 * hands itself to a LoadMoreScrollListener, and LoadingFooterViewHolder reads retryListener back
 * from it when its message is tapped.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class LoadMoreAdapter<T> extends BaseListAdapter<T> {

    /**
     * All item rows report type 1, so onCreateItemHolder always receives 1 and the footer type
     * never collides.
     */
    private static final int ITEM_TYPE_FOOTER = Integer.MAX_VALUE;
    public Function0<Unit> loadMoreListener;
    public Function0<Unit> retryListener;
    public LoadState status = LoadState.NONE;
    public boolean noMore;

    public LoadMoreAdapter() {
        getItems().isEmpty();
    }

    // One extra row for the loading footer.
    @Override
    public int getItemCount() {
        // So an empty list reports 1 and ten items report 11.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Comparing against the last index keeps the footer type on the final row as the count
        // changes.
        return position == getItemCount() - 1 ? ITEM_TYPE_FOOTER : 1;
    }

    public void updateData(List<? extends T> list, boolean partialUpdate) {
        // This is the footer position before the swap, e.g. 10 old items give 10. partialUpdate
        // then reports the rows both lists hold changed, and the rest inserted or removed.
        int lastPosition = getItemCount() - 1;

        getItems().clear();
        getItems().addAll(list);

        if (partialUpdate) {
            // With 10 old items and 15 new, rows 0 to 9 are changed and 5 are inserted at 10; with
            // 4 new, rows 0 to 3 are changed and 6 are removed from 4. The footer row itself is
            // not notified here.
            notifyItemRangeChanged(0, Math.min(lastPosition, list.size()));
            if (list.size() > lastPosition) notifyItemRangeInserted(lastPosition, list.size() - lastPosition);
            else notifyItemRangeRemoved(list.size(), lastPosition - list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The base call has already stored recyclerView by the time the scroll listener is
        // registered with this adapter.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @NonNull @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == ITEM_TYPE_FOOTER) {
            // Footer views come from the cached inflater. Before attachment getRecyclerView is
            // null, so no layout manager is found and the footer keeps its inflated layout
            // parameters.
            View itemView = getInflater(parent.getContext()).inflate(LoadingFooterLayouts.loading_footer, parent, false);

            // The footer spans the full width in grid layouts.
            RecyclerView.LayoutManager layoutManager = getRecyclerView() == null ? null : getRecyclerView().getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager
                || (getRecyclerView() != null ? getRecyclerView().getLayoutManager() : null) instanceof GridLayoutManager) {
                // The same staggered full-span parameters are set for either manager type,
                // matching the parent's width and wrapping the footer's height.
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
            }
            viewHolder = new LoadingFooterViewHolder(itemView, this);
        } else {
            // Item rows reach onCreateItemHolder with type 1.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The footer skips the base binding, so it gets no tap or long-press handlers and
        // onBindItemHolder never sees its position.
        if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).bind(status);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public final void setLoadState(LoadState status) {
        // Setting the same status again causes no rebind; otherwise only the footer position is
        // refreshed.
        if (this.status != status) {
            this.status = status;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final LoadState getStatus() {
        return status;
    }

    public final void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public final boolean isNoMore() {
        return noMore;
    }

    public final void setLoadMoreListener(Function0<Unit> loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public final Function0<Unit> getLoadMoreListener() {
        return loadMoreListener;
    }

    public final void setRetryListener(Function0<Unit> retryListener) {
        this.retryListener = retryListener;
    }

    public final Function0<Unit> getRetryListener() {
        return retryListener;
    }

    /** Adds a page after the items shown (the member centre's next orders). */
    public void appendData(List<? extends T> list, boolean partialUpdate) {
        // Counts items without the footer, so with 10 items a page of 5 is inserted at 10 and the
        // footer moves from 10 to 15.
        int start = super.getItemCount();
        getItems().addAll(list);
        if (partialUpdate) {
            notifyItemRangeInserted(start, list.size());
        } else {
            notifyDataSetChanged();
        }
    }
}
