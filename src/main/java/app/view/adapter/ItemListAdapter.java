package app.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<Binder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Binder> {
    public List<Object> items;

    /**
     * This swaps contents only and sends no notify call, so callers must notify the adapter
     * themselves.
     */
    public final void replaceItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /** The name the picture share card uses: the adapter shows this list (no notify call). */
    public final void setItems(List<?> items) {
        this.items = (List<Object>) items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * @return 物品列表
     */
    public final List<Object> getItems() {
        // This returns the live backing list, so changes to it show up in getItemCount.
        return this.items;
    }

    public ItemListAdapter() {
        this.items = (List)(new ArrayList());
    }
}
