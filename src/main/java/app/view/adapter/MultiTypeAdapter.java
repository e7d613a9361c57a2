/*
 * Shows a mixed list in a RecyclerView by choosing an ItemBinder per item class from the
 * registered map. The chosen binder's view type serves as the layout resource when holders are
 * created, and the same lookup finds the binder again at bind time. updateItems diffs the current
 * list against a new one, dispatches the changes, then copies the new items in.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.common.model.Item;

public final class MultiTypeAdapter extends ItemListAdapter<ItemViewHolder> {
    public final Map<Class<?>, ItemBinder<Object>> binders;

    @Override
    public int getItemViewType(int position) {
        Object model = this.getItems().get(position);
        ItemBinder<Object> binder = this.findBinder(model);
        Integer viewType = null;
        if (binder != null) {
            viewType = binder.getViewType(model);
        }

        if (viewType == null) {
            // An item with no binder fails here, so every item class, or Item for its subclasses,
            // must be registered before the list is shown.
            throw new NullPointerException("未发现 " + model + " 绑定的 Binder");
        } else {
            return viewType;
        }
    }

    public final void updateItems(final List<?> newItems) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff((DiffUtil.Callback)(new DiffUtil.Callback() {
            private final List oldList;
            private final List newList;

            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Same item means the same object reference; same contents uses equals, with nulls
                // handled by Intrinsics.areEqual.
                return oldList.get(oldItemPosition) == newList.get(newItemPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                newList.get(newItemPosition);
                oldList.get(oldItemPosition);
                // Returns the default payload of DiffUtil.Callback, which is null, so changed rows
                // are bound without a payload.
                return super.getChangePayload(oldItemPosition, newItemPosition);
            }

            {
                // oldList is the adapter's live list, read while it still holds the old items,
                // since the diff is computed before the clear below.
                this.oldList = getItems();
                this.newList = newItems;
            }
        }));
        diffResult.dispatchUpdatesTo(this);
        this.getItems().clear();
        this.getItems().addAll(newItems);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated as a layout resource, so a binder overriding getViewType must still
        // return a layout id.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ItemViewHolder(view);
    }

    public final ItemBinder<Object> findBinder(Object model) {
        // Lookup is by exact runtime class, so a subclass of a registered type other than Item
        // finds nothing.
        ItemBinder<Object> binder = this.binders.get(model.getClass());
        // items without their own binder fall back to the one registered for Item
        if (model instanceof Item && binder == null) {
            binder = this.binders.get(Item.class);
        }

        return binder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Object model = this.getItems().get(position);
        ItemBinder<Object> binder = this.findBinder(model);
        // With no binder the holder is left as created, without any error.
        if (binder != null) {
            binder.bind(position, model, holder);
        }

    }

    public MultiTypeAdapter() {
        this.binders = (Map)(new LinkedHashMap());
    }

    @SuppressWarnings("unchecked")
    public final <Binder extends ItemBinder<?>> void register(Class<?> clazz, final Binder binder) {
        // Registering the same class again replaces its binder.
        this.binders.put(clazz, (ItemBinder<Object>) binder);
    }
}
