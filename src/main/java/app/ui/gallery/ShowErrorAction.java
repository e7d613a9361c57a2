/*
 * Failure handler for the first media load started in GalleryFragment.onBindingCreated: it hides
 * the grid, shows the error view, and shows a toast with a fixed message.
 */
package app.ui.gallery;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.common.util.ext.ToastUtils;
import app.ui.binding.HomeNonCommercialBinding;

public final class ShowErrorAction extends Lambda implements Function0 {
    public final /* synthetic */ HomeNonCommercialBinding $binding;

    public ShowErrorAction(HomeNonCommercialBinding binding) {
        super(0);
        this.$binding = binding;
    }

    public /* bridge */ /* synthetic */ Object invoke() {
        onFailure();
        return Unit.INSTANCE;
    }

    /**
     * The error view is what the user taps to retry, so it must be made visible here for recovery
     * to be possible.
     */
    public final void onFailure() {
        this.$binding.recyclerView.setVisibility(View.GONE);
        this.$binding.errorView.setVisibility(View.VISIBLE);
        ToastUtils.showToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }
}
