package app.ui.items;

import app.R;
import app.ui.bean.Album;
import app.ui.model.AdConfigFetchKt;
import app.view.adapter.ItemViewHolder;
import base.jvm.functions.ProgressCallback;
import base.SurfaceState;

/**
 * Binds a category row by passing the item's album to the shared bordered-selection binding.
 */
public final class CategoryDelegate extends BorderedDelegate<AdConfigFetchKt> {
    public final ProgressCallback<Integer, Album, SurfaceState> callback;

    public CategoryDelegate(ProgressCallback<? super Integer, ? super Album, SurfaceState> _callback) {
        super(_callback);
        // The same callback given to the superclass is kept here and returned by getCallback. The
        // cast is unchecked.
        this.callback = (ProgressCallback<Integer, Album, SurfaceState>) _callback;
    }

    @Override
    public void onBindViewHolder(final AdConfigFetchKt item, final ItemViewHolder holder) {
        bindSelection(item.getAlbum(), holder);
    }

    @Override
    public ProgressCallback<Integer, Album, SurfaceState> getCallback() {
        return callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category;
    }
}
