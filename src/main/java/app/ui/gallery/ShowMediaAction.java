/*
 * Success handler for the first media load started in GalleryFragment.onBindingCreated: it shows
 * the grid, hides the error view, and tells the adapter to redraw.
 */
package app.ui.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import app.ui.binding.HomeNonCommercialBinding;

public final class ShowMediaAction extends Lambda implements Function1 {
    public final /* synthetic */ HomeNonCommercialBinding $binding;

    public ShowMediaAction(HomeNonCommercialBinding binding) {
        super(1);
        this.$binding = binding;
    }

    public /* bridge */ /* synthetic */ Object invoke(Object obj) {
        onResult(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    /**
     * The Boolean argument is ignored. The adapter is null when onBindingCreated found no context,
     * and in that case only the visibility changes.
     */
    public final void onResult(boolean it) {
        this.$binding.recyclerView.setVisibility(View.VISIBLE);
        this.$binding.errorView.setVisibility(View.GONE);
        RecyclerView.Adapter adapter = this.$binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
