/*
 * Holds a list of items for a RecyclerView and wires each row's taps to two function listeners.
 * Subclasses supply holders through onCreateItemHolder and fill them in onBindItemHolder, which
 * runs after the base binding has attached the click handlers. The adapter keeps the RecyclerView
 * it is attached to, and both tap handlers need it, so taps arriving before attachment are
 * ignored.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ClickThrottle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {

    /**
     * The live backing list: getItems, getData and getDataList all return this same object, so
     * edits made through them are not announced to the RecyclerView.
     */
    public final ArrayList<T> items = new ArrayList<>();
    public Function2<? super View, ? super Integer, Unit> onItemClickListener;
    public Function2<? super View, ? super Integer, Boolean> onItemLongClickListener;
    public LayoutInflater layoutInflater;
    public RecyclerView recyclerView;

    public final ArrayList<T> getItems() {
        return items;
    }

    /**
     * Replaces all contents and redraws every row; a null argument fails in addAll after the list
     * has already been cleared.
     */
    public void setData(List<? extends T> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    /** The list under the name the pages use (MainAICreateFragment's dataList). */
    public final List<T> getDataList() {
        return items;
    }

    public final void setDataList(List<? extends T> data) {
        setData(data);
    }

    /**
     * Returns null rather than throwing for an index outside 0 to size-1, such as -1 or size.
     */
    public T getData(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public final void setOnItemClickListener(Function2<? super View, ? super Integer, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    /** Adapters that make their own holders override onCreateViewHolder instead (HomeAdapter). */
    public BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Listeners are set again on every bind, so a recycled holder never keeps an earlier row's
        // handler. A tap is dropped when ClickThrottle.canClick returns false; the position comes
        // from getChildAdapterPosition at tap time, so it follows rows moved since binding.
        holder.itemView.setOnClickListener(v -> {
            if (!ClickThrottle.canClick() || recyclerView == null) {
                return;
            }
            Function2<? super View, ? super Integer, Unit> listener = onItemClickListener;
            if (listener != null) {
                listener.invoke(v, recyclerView.getChildAdapterPosition(v));
            }
        });

        // The long press is consumed only when a listener exists and returns true; no listener, a
        // null result or no RecyclerView all give false.
        holder.itemView.setOnLongClickListener(v -> {
            if (recyclerView == null) {
                return false;
            }
            Function2<? super View, ? super Integer, Boolean> listener = onItemLongClickListener;
            Boolean result = listener != null ? listener.invoke(v, recyclerView.getChildAdapterPosition(v)) : null;
            return result != null && result;
        });

        onBindItemHolder(holder, position);
    }

    public void onBindItemHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final LayoutInflater getInflater(Context context) {
        // Created once from the first context passed, then reused for every later call.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        return layoutInflater;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
