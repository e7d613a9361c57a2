/*
 * Gives typed access to a list item layout whose root is a CardView holding one image and one text
 * view. inflate builds the item and passes its root to bind. bind checks image before text and
 * throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

/**
 * 特效列表
 */
public final class EffectItemBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so the item root must be a CardView.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    public EffectItemBinding(@NonNull CardView rootView, @NonNull ImageView image,
                             @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload here, so callers always state a parent (possibly null)
     * and whether to attach.
     */
    @NonNull
    public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is deferred to the check below so that bind receives the item root and not the
        // parent.
        View root = inflater.inflate(LayoutRes.nc_camera_item_effect_list, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EffectItemBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id that was not found.
        int id;
        missingId:
        {
            id = IdRes2.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = IdRes2.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The CardView cast runs only after both lookups succeed.
            return new EffectItemBinding((CardView) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
