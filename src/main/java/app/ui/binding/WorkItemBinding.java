package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

/** Views of one saved work in the about tab's strip (layout nc_camera_item_work). */
public final class WorkItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPhoto;

    private WorkItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.nc_camera_item_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkItemBinding bind(@NonNull View rootView) {
        ImageView ivPhoto = rootView.findViewById(IdRes2.iv_photo);
        if (ivPhoto == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes2.iv_photo));
        }
        return new WorkItemBinding((FrameLayout) rootView, ivPhoto);
    }
}
