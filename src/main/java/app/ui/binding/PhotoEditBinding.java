package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

/** The photo editor's screen: close and done above the editor page's container, and the saving progress. */
public final class PhotoEditBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnComplete;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ProgressBar progressBar;

    private PhotoEditBinding(@NonNull View rootView) {
        this.rootView = (FrameLayout) rootView;
        btnClose = rootView.findViewById(IdRes2.btn_close);
        btnComplete = rootView.findViewById(IdRes2.btn_complete);
        fragmentContainer = rootView.findViewById(IdRes2.fragment_container);
        progressBar = rootView.findViewById(IdRes2.progress_bar);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return new PhotoEditBinding(inflater.inflate(LayoutRes.nc_camera_activity_photo_edit, (ViewGroup) null, false));
    }
}
