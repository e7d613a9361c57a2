/*
 * Shows media from MediaRepository in a three-column grid, with pull-to-refresh, an error view
 * that retries on tap, and five buttons that each request storage-read permission before opening
 * SelectPhotoActivity. onBindingCreated does all the wiring: it attaches the adapter, layout
 * manager and spacing, then starts the first load with ShowMediaAction and ShowErrorAction as its
 * success and failure handlers. The nested callbacks never receive media items; they only switch
 * which of recyclerView and errorView is visible, tell the adapter its data changed, and stop the
 * refresh animation. Each callback holds the binding or layout it was built with, so it acts on
 * those views.
 */
package app.ui.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.SelectPhotoActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import app.ui.base.AutoSizeBindingFragment;
import app.ui.base.LazyState;
import app.ui.base.decoration.GridSpacingDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.binding.HomeNonCommercialBinding;
import permission.PermissionUtils;

import app.cache.MediaRepository;
import app.common.util.ext.DimensionUtils;
import app.common.util.ext.ToastUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class GalleryFragment extends AutoSizeBindingFragment<HomeNonCommercialBinding> {

    /**
     * Singleton holding newInstance; the static newFragment below delegates to it.
     */
    public static final Companion Companion = new Companion(null);

    /** Companion.newInstance in the static form the home's tab factory calls. */
    public static GalleryFragment newFragment() {
        return Companion.newInstance();
    }

    /**
     * A main-thread coroutine scope created once per fragment instance in the constructor and
     * canceled in onDestroyView.
     */
    public final CoroutineScope scope;

    public GalleryFragment() {
        scope = CoroutineScopeKt.MainScope();
    }

    public static final class Companion {

        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Attaches an empty arguments Bundle, so fragments made here return a non-null
         * getArguments.
         */
        public final GalleryFragment newInstance() {
            Bundle bundle = new Bundle();
            GalleryFragment fragment = new GalleryFragment();
            fragment.setArguments(bundle);
            return fragment;

        }
    }

    @Override
    public HomeNonCommercialBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        HomeNonCommercialBinding binding = HomeNonCommercialBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public LazyState getLazyState() {
        return LazyState.SHOW;
    }

    /**
     * Together with LazyState.SHOW this opts out of lazy loading; the first load is started
     * directly in onBindingCreated instead.
     */
    @Override
    public boolean shouldLazyLoad() {
        return false;
    }

    @Override
    public void onBindingCreated(HomeNonCommercialBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        super.onBindingCreated(binding, savedInstanceState);

        binding.btnVideo.setOnClickListener(view -> onVideoPickClick(view));
        binding.btnImage.setOnClickListener(view -> onImagePickClick(view));
        binding.btnCamera.setOnClickListener(view -> onTakePhotoClick(view));
        binding.btnMedia.setOnClickListener(view -> onMediaPickClick(view));
        binding.btnGallery.setOnClickListener(view -> onGalleryPickClick(view));

        RecyclerView view = binding.recyclerView;
        Context context = view.getContext();
        if (context != null) {
            MediaAdapter adapter = new MediaAdapter(context, new MediaClickAction(view));
            view.setAdapter(adapter);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The span count of 3 must match the first argument of GridSpacingDecoration, or the
            // computed gaps will not line up with the columns.
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            view.setLayoutManager(manager);
        }
        // Both gaps are 8 dp, converted to pixels by DimensionUtils.dp, so the spacing looks the
        // same on screens of different density.
        view.addItemDecoration(new GridSpacingDecoration(3, DimensionUtils.dp(8.0f), DimensionUtils.dp(8.0f), true));

        SmartRefreshLayout $this$apply = binding.refreshLayout;
        $this$apply.setRefreshHeader(binding.header);
        // Only pull-down refresh is enabled; each pull calls onRefresh with this binding and
        // layout.
        $this$apply.setEnableLoadMore(false);
        $this$apply.setOnRefreshListener(it -> onRefresh(binding, $this$apply, it));

        // mask 1: the page argument falls back to its default value
        MediaRepository.INSTANCE.startRefresh(1, new ShowMediaAction(binding), new ShowErrorAction(binding));

        // A tap on the error view reloads page 1 through onRetryClick, which restores the grid if
        // the load succeeds.
        binding.errorView.setOnClickListener(view1 -> onRetryClick(binding, view1));

    }

    /**
     * Does nothing if the fragment is detached and getActivity returns null. When permission is
     * granted, the callback opens SelectPhotoActivity with 2; NoOpCancelAction is the other path.
     * The five pick handlers differ only in this start value and in the second action.
     */
    public final void onMediaPickClick(View $this$onClick) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PermissionUtils.INSTANCE.request(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new MediaPickPermissionCallback(activity), NoOpCancelAction.INSTANCE);
        }
    }

    /**
     * Same flow as onMediaPickClick, but starts with 4 and passes CreateFinishPageAction as the
     * second handler.
     */
    public final void onVideoPickClick(View $this$onClick) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PermissionUtils.INSTANCE.request(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new VideoPickPermissionCallback(activity), CreateFinishPageAction.INSTANCE);
        }
    }

    /**
     * Same flow as onMediaPickClick, but starts with 3 and passes NoOpImageAction as the second
     * handler.
     */
    public final void onImagePickClick(View $this$onClick) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PermissionUtils.INSTANCE.request(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new ImagePickPermissionCallback(activity), NoOpImageAction.INSTANCE);
        }
    }

    /**
     * Same flow as onMediaPickClick, but starts with 1 and passes NoOpCameraAction; the permission
     * requested is still storage-read.
     */
    public final void onTakePhotoClick(View $this$onClick) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PermissionUtils.INSTANCE.request(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new TakePhotoPermissionCallback(activity), NoOpCameraAction.INSTANCE);
        }
    }

    /**
     * Same flow as onMediaPickClick, but starts with 0 and passes NoOpGalleryAction as the second
     * handler.
     */
    public final void onGalleryPickClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PermissionUtils.INSTANCE.request(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new GalleryPickPermissionCallback(activity), NoOpGalleryAction.INSTANCE);
        }
    }

    /**
     * Static, so it reads nothing from the fragment; all state comes in through the captured
     * binding and layout. On success the grid is shown and the header or footer is closed. On
     * failure only a toast is shown and the header stops, so the list shown before stays on
     * screen.
     */
    public static final void onRefresh(HomeNonCommercialBinding $binding, SmartRefreshLayout $this_apply, RefreshLayout it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(it, "it");
        MediaRepository.INSTANCE.refresh(new RefreshSuccessCallback($binding, $this_apply), new RefreshFailureCallback($this_apply));
    }

    /**
     * Repeats the initial load of page 1. LoadSuccessCallback and LoadFailureCallback switch the
     * views exactly as ShowMediaAction and ShowErrorAction do.
     */
    public static final void onRetryClick(HomeNonCommercialBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        MediaRepository.INSTANCE.startRefresh(1, new LoadSuccessCallback($binding), new LoadFailureCallback($binding));
    }

    @Override
    public void onDestroyView() {
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroyView();
    }

    /**
     * Permission-granted handler for the media button; it keeps the activity captured at click
     * time, not the one current when the grant arrives.
     */
    final /* synthetic */ class MediaPickPermissionCallback extends Lambda implements Function2 {
        final /* synthetic */ FragmentActivity $it;

        MediaPickPermissionCallback(FragmentActivity activity) {
            super(2);
            this.$it = activity;
        }

        /**
         * Casts the arguments to a list and a Boolean; a non-Boolean second argument would throw
         * ClassCastException here.
         */
        public /* bridge */ /* synthetic */ Object invoke(Object obj, Object obj2) {
            invoke((List<String>) obj, ((Boolean) obj2).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * Both arguments are ignored, so any grant result leads to the same start call with 2.
         */
        public final void invoke(List<String> $noName_0, boolean $noName_1) {
            SelectPhotoActivity.Companion companion = SelectPhotoActivity.Companion;
            FragmentActivity activity = $it;
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            companion.start(activity, 2);
        }
    }

    /**
     * Grant handler for the video button; same as MediaPickPermissionCallback, except that it
     * starts with 4.
     */
    final /* synthetic */ class VideoPickPermissionCallback extends Lambda implements Function2 {
        final /* synthetic */ FragmentActivity $it;

        VideoPickPermissionCallback(FragmentActivity activity) {
            super(2);
            this.$it = activity;
        }

        public /* bridge */ /* synthetic */ Object invoke(Object obj, Object obj2) {
            invoke((List<String>) obj, ((Boolean) obj2).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(List<String> $noName_0, boolean $noName_1) {
            SelectPhotoActivity.Companion companion = SelectPhotoActivity.Companion;
            FragmentActivity activity = $it;
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            companion.start(activity, 4);
        }
    }

    /**
     * Grant handler for the image button; same as MediaPickPermissionCallback, except that it
     * starts with 3.
     */
    final /* synthetic */ class ImagePickPermissionCallback extends Lambda implements Function2 {
        final /* synthetic */ FragmentActivity $it;

        ImagePickPermissionCallback(FragmentActivity activity) {
            super(2);
            this.$it = activity;
        }

        public /* bridge */ /* synthetic */ Object invoke(Object obj, Object obj2) {
            invoke((List<String>) obj, ((Boolean) obj2).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(List<String> $noName_0, boolean $noName_1) {
            SelectPhotoActivity.Companion companion = SelectPhotoActivity.Companion;
            FragmentActivity activity = $it;
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            companion.start(activity, 3);
        }
    }

    /**
     * Grant handler for the camera button; same as MediaPickPermissionCallback, except that it
     * starts with 1.
     */
    final /* synthetic */ class TakePhotoPermissionCallback extends Lambda implements Function2 {
        final /* synthetic */ FragmentActivity $it;

        TakePhotoPermissionCallback(FragmentActivity activity) {
            super(2);
            this.$it = activity;
        }

        public /* bridge */ /* synthetic */ Object invoke(Object obj, Object obj2) {
            invoke((List<String>) obj, ((Boolean) obj2).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(List<String> $noName_0, boolean $noName_1) {
            SelectPhotoActivity.Companion companion = SelectPhotoActivity.Companion;
            FragmentActivity activity = $it;
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            companion.start(activity, 1);
        }
    }

    /**
     * Grant handler for the gallery button; same as MediaPickPermissionCallback, except that it
     * starts with 0.
     */
    final /* synthetic */ class GalleryPickPermissionCallback extends Lambda implements Function2 {
        final /* synthetic */ FragmentActivity $it;

        GalleryPickPermissionCallback(FragmentActivity activity) {
            super(2);
            this.$it = activity;
        }

        public /* bridge */ /* synthetic */ Object invoke(Object obj, Object obj2) {
            invoke((List<String>) obj, ((Boolean) obj2).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(List<String> $noName_0, boolean $noName_1) {
            SelectPhotoActivity.Companion companion = SelectPhotoActivity.Companion;
            FragmentActivity activity = $it;
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            companion.start(activity, 0);
        }
    }

    /**
     * Success handler for pull-to-refresh; it holds both the binding, for the views, and the
     * refresh layout, to stop its animation.
     */
    static final /* synthetic */ class RefreshSuccessCallback extends Lambda implements Function1 {
        final /* synthetic */ SmartRefreshLayout $this_apply;
        final /* synthetic */ HomeNonCommercialBinding $binding;

        RefreshSuccessCallback(HomeNonCommercialBinding binding, SmartRefreshLayout layout) {
            super(1);
            this.$binding = binding;
            this.$this_apply = layout;
        }

        public /* bridge */ /* synthetic */ Object invoke(Object obj) {
            onResult(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * The flag chooses which animation ends: true calls finishRefresh to close the pull-down
         * header, and false calls finishLoadMore instead.
         */
        public final void onResult(boolean isRefresh) {
            this.$binding.recyclerView.setVisibility(View.VISIBLE);
            this.$binding.errorView.setVisibility(View.GONE);
            RecyclerView.Adapter adapter = this.$binding.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (isRefresh) {
                this.$this_apply.finishRefresh();
            } else {
                this.$this_apply.finishLoadMore();
            }
        }
    }

    /**
     * Failure handler for pull-to-refresh; it holds only the layout, because it does not change
     * which views are visible.
     */
    static final /* synthetic */ class RefreshFailureCallback extends Lambda implements Function0 {
        final /* synthetic */ SmartRefreshLayout $this_apply;

        RefreshFailureCallback(SmartRefreshLayout layout) {
            super(0);
            this.$this_apply = layout;
        }

        public /* bridge */ /* synthetic */ Object invoke() {
            onFailure();
            return Unit.INSTANCE;
        }

        /**
         * Unlike LoadFailureCallback it leaves the grid visible and the error view hidden;
         * finishRefresh is still needed so the header stops spinning.
         */
        public final void onFailure() {
            ToastUtils.showToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            this.$this_apply.finishRefresh();
        }
    }

    /**
     * Success handler for the retry path; its Boolean result is ignored.
     */
    static final /* synthetic */ class LoadSuccessCallback extends Lambda implements Function1 {
        final /* synthetic */ HomeNonCommercialBinding $binding;

        LoadSuccessCallback(HomeNonCommercialBinding binding) {
            super(1);
            this.$binding = binding;
        }

        public /* bridge */ /* synthetic */ Object invoke(Object obj) {
            onResult(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void onResult(boolean it) {
            this.$binding.recyclerView.setVisibility(View.VISIBLE);
            this.$binding.errorView.setVisibility(View.GONE);
            RecyclerView.Adapter adapter = this.$binding.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failure handler for the retry path; it hides the grid again and keeps the error view up so
     * the user can tap once more.
     */
    static final /* synthetic */ class LoadFailureCallback extends Lambda implements Function0 {
        final /* synthetic */ HomeNonCommercialBinding $binding;

        LoadFailureCallback(HomeNonCommercialBinding binding) {
            super(0);
            this.$binding = binding;
        }

        public /* bridge */ /* synthetic */ Object invoke() {
            onFailure();
            return Unit.INSTANCE;
        }

        public final void onFailure() {
            this.$binding.recyclerView.setVisibility(View.GONE);
            this.$binding.errorView.setVisibility(View.VISIBLE);
            ToastUtils.showToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        }
    }
}
