/*
 * Holds typed references to the views of the brush layout, so callers don't repeat id lookups. A
 * caller either inflates the layout through inflate, which hands the root to bind, or passes an
 * already inflated root straight to bind. bind looks up each required child id in a fixed order.
 * It throws a NullPointerException naming the first id it cannot find; otherwise it builds a
 * binding whose public fields never change afterwards. The root view must be a LinearLayout,
 * because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;
import weight.CustomDrawingBoardView;

public final class BrushBinding implements ViewBinding {
    /**
     * The inflated root itself, returned by getRoot; bind fills it by casting the view it
     * receives.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout brushLayout;

    /**
     * Typed only as a plain View, so callers get no widget-specific methods from it.
     */
    @NonNull
    public final View brushViewColor;

    @NonNull
    public final RadioButton buttonBrush;

    @NonNull
    public final RadioButton buttonEraser;

    @NonNull
    public final CustomDrawingBoardView drawView;

    @NonNull
    public final LinearLayout eraserLayout;

    /**
     * The two seek bars come from the seekbar_brush and seekbar_eraser ids, in that lookup order.
     */
    @NonNull
    public final SeekBar seekbarBrush;

    @NonNull
    public final SeekBar seekbarEraser;

    /**
     * Arguments must follow the order used in bind, because several share a type and a swapped
     * pair would still compile.
     */
    public BrushBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout brushLayout,
                        @NonNull View brushViewColor, @NonNull RadioButton buttonBrush,
                        @NonNull RadioButton buttonEraser, @NonNull RelativeLayout contentContainer,
                        @NonNull LinearLayout drawLayout, @NonNull CustomDrawingBoardView drawView,
                        @NonNull LinearLayout eraserLayout, @NonNull LinearLayout rootView2,
                        @NonNull RadioGroup layoutTab, @NonNull SeekBar seekbarBrush,
                        @NonNull SeekBar seekbarEraser) {
        this.rootView = rootView;
        this.brushLayout = brushLayout;
        this.brushViewColor = brushViewColor;
        this.buttonBrush = buttonBrush;
        this.buttonEraser = buttonEraser;
        this.drawView = drawView;
        this.eraserLayout = eraserLayout;
        this.seekbarBrush = seekbarBrush;
        this.seekbarEraser = seekbarEraser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrushBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout params from a parent and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrushBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; a given parent only supplies layout params. Attaching
        // happens separately below, so bind receives the layout's own root and not the parent that
        // inflate would return on attach.
        View root = inflater.inflate(LayoutRes.nc_camera_fragment_brush, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrushBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id that was not found.
        int id;
        // Because lookups run top to bottom, a layout missing both seekbar_brush and
        // seekbar_eraser reports only seekbar_brush.
        missingId:
        {
            id = IdRes2.brush_layout;
            LinearLayout brushLayout = rootView.findViewById(id);
            if (brushLayout == null) {
                break missingId;
            }

            id = IdRes2.brush_view_color;
            View brushViewColor = rootView.findViewById(id);
            if (brushViewColor == null) {
                break missingId;
            }

            id = IdRes2.button_brush;
            RadioButton buttonBrush = rootView.findViewById(id);
            if (buttonBrush == null) {
                break missingId;
            }

            id = IdRes2.button_eraser;
            RadioButton buttonEraser = rootView.findViewById(id);
            if (buttonEraser == null) {
                break missingId;
            }

            id = IdRes2.content_container;
            RelativeLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = IdRes2.drawLayout;
            LinearLayout drawLayout = rootView.findViewById(id);
            if (drawLayout == null) {
                break missingId;
            }

            id = IdRes2.drawView;
            CustomDrawingBoardView drawView = rootView.findViewById(id);
            if (drawView == null) {
                break missingId;
            }

            id = IdRes2.eraser_layout;
            LinearLayout eraserLayout = rootView.findViewById(id);
            if (eraserLayout == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups, so a root that is not a LinearLayout
            // fails here with ClassCastException even if a later id is also missing.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = IdRes2.layout_tab;
            RadioGroup layoutTab = rootView.findViewById(id);
            if (layoutTab == null) {
                break missingId;
            }

            id = IdRes2.seekbar_brush;
            SeekBar seekbarBrush = rootView.findViewById(id);
            if (seekbarBrush == null) {
                break missingId;
            }

            id = IdRes2.seekbar_eraser;
            SeekBar seekbarEraser = rootView.findViewById(id);
            if (seekbarEraser == null) {
                break missingId;
            }

            return new BrushBinding((LinearLayout) rootView, brushLayout, brushViewColor, buttonBrush,
                    buttonEraser, contentContainer, drawLayout, drawView, eraserLayout, rootView2,
                    layoutTab, seekbarBrush, seekbarEraser);
        }
        // getResourceName gives the full name in package:type/entry form; a missing
        // brush_view_color, for example, yields a name ending in id/brush_view_color.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; any absent view ends in this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
