/*
 * Gives typed access to the sticker layout: a sticker view and a RecyclerView inside a
 * LinearLayout root. inflate creates the layout and bind resolves both children. bind throws a
 * NullPointerException with the resource name of the first id it cannot find, image before
 * recycler.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;
import lorvivan.StickerView;

/**
 * 贴纸fragment  布局类
 */
public final class StickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under the generic image id, not an id named after stickers.
     */
    @NonNull
    public final StickerView stickerView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter named image becomes stickerView, and recycler becomes recyclerView.
     */
    public StickerBinding(@NonNull LinearLayout rootView, @NonNull StickerView image,
                          @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.stickerView = image;
        this.recyclerView = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickerBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below, so bind works on the layout root rather
        // than a parent.
        View root = inflater.inflate(LayoutRes.nc_camera_fragment_sticker, parent, false);
        // A true attachToParent requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id that was not found.
        int id;
        missingId:
        {
            id = IdRes2.image;
            StickerView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = IdRes2.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            // The root cast comes only after both children are found, so a wrong root type
            // surfaces as ClassCastException only when both ids are present.
            return new StickerBinding((LinearLayout) rootView, image, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
