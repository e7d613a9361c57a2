/*
 * Gives typed access to the wallpaper setting screen under a ConstraintLayout root: a back icon, a
 * photo view, a row of buttons and three text views for the both, home and lock screen choices.
 * inflate creates the layout and delegates to bind. bind resolves the six child ids in order and
 * throws a NullPointerException naming the first missing one. Three extra fields alias existing
 * views under other names, so each alias is the very object held by its original field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

/**
 * 设置壁纸界面   布局类
 */
public final class WallpaperSetBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so the root must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPhoto;

    /**
     * Row found by the ll_main id.
     */
    @NonNull
    public final LinearLayout llMain;

    /**
     * Text views for the three choices come from the tv_both_screen, tv_home_screen and
     * tv_lock_screen ids.
     */
    @NonNull
    public final TextView tvBothScreen;

    @NonNull
    public final TextView tvHomeScreen;

    @NonNull
    public final TextView tvLockScreen;

    /** The names WallpaperSetActivity uses: netPhoto is ivPhoto, back ivBack, loading llMain (the buttons, shown once the picture is in). */
    @NonNull
    public final ImageView netPhoto;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout loading;

    /**
     * Argument order matters because ivBack and ivPhoto share a type, as do the three text views;
     * a swap would compile but bind the wrong views.
     */
    public WallpaperSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
                               @NonNull ImageView ivPhoto, @NonNull LinearLayout llMain,
                               @NonNull TextView tvBothScreen, @NonNull TextView tvHomeScreen,
                               @NonNull TextView tvLockScreen) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivPhoto = ivPhoto;
        this.llMain = llMain;
        this.tvBothScreen = tvBothScreen;
        this.tvHomeScreen = tvHomeScreen;
        this.tvLockScreen = tvLockScreen;
        // Aliases copy references, not views, so a change made through loading, such as
        // visibility, also applies to llMain, and an alias can never disagree with its original.
        this.netPhoto = ivPhoto;
        this.back = ivBack;
        this.loading = llMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperSetBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that bind receives the ConstraintLayout root, not the
        // parent.
        View root = inflater.inflate(LayoutRes.nc_camera_activity_setwallpaper, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperSetBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id that was not found.
        int id;
        // Order decides the report: with both iv_photo and ll_main absent, only iv_photo is named.
        missingId:
        {
            id = IdRes2.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = IdRes2.iv_photo;
            ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = IdRes2.ll_main;
            LinearLayout llMain = rootView.findViewById(id);
            if (llMain == null) {
                break missingId;
            }

            id = IdRes2.tv_both_screen;
            TextView tvBothScreen = rootView.findViewById(id);
            if (tvBothScreen == null) {
                break missingId;
            }

            id = IdRes2.tv_home_screen;
            TextView tvHomeScreen = rootView.findViewById(id);
            if (tvHomeScreen == null) {
                break missingId;
            }

            id = IdRes2.tv_lock_screen;
            TextView tvLockScreen = rootView.findViewById(id);
            if (tvLockScreen == null) {
                break missingId;
            }

            // The root cast comes after all six lookups, so a wrong root type shows as
            // ClassCastException only when every id is present.
            return new WallpaperSetBinding((ConstraintLayout) rootView, ivBack, ivPhoto, llMain,
                    tvBothScreen, tvHomeScreen, tvLockScreen);
        }
        // A missing tv_home_screen, for example, gives a message ending in its full resource name
        // in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
