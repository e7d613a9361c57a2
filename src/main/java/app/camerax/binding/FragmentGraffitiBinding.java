/*
 * Binds the graffiti layout: a brush row with a colour swatch, brush and eraser radio buttons, a
 * DrawView, and brush and eraser seek bars. inflate builds the tree, optionally attaches it, and
 * hands it to bind. bind checks ten children in order, stopping at the first absent id and
 * throwing a NullPointerException with its resource name. The finished object exposes seven
 * children plus the root as final fields.
 */
package app.camerax.binding;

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

import lorvivan.DrawView;

public final class FragmentGraffitiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout brushLayout;

  /**
   * Typed as plain View, so whatever widget carries brush_view_color is accepted without a
   * narrowing cast.
   */
  @NonNull
  public final View brushViewColor;

  @NonNull
  public final RadioButton buttonBrush;

  @NonNull
  public final RadioButton buttonEraser;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final SeekBar seekbarBrush;

  @NonNull
  public final SeekBar seekbarEraser;

  public FragmentGraffitiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout brushLayout, @NonNull View brushViewColor,
      @NonNull RadioButton buttonBrush, @NonNull RadioButton buttonEraser,
      @NonNull RelativeLayout contentContainer, @NonNull LinearLayout drawLayout,
      @NonNull DrawView drawView, @NonNull LinearLayout editLayout, @NonNull RadioGroup tabLayout,
      @NonNull SeekBar seekbarBrush, @NonNull SeekBar seekbarEraser) {
    this.rootView = rootView;
    this.brushLayout = brushLayout;
    this.brushViewColor = brushViewColor;
    this.buttonBrush = buttonBrush;
    this.buttonEraser = buttonEraser;
    this.drawView = drawView;
    this.seekbarBrush = seekbarBrush;
    this.seekbarEraser = seekbarEraser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets its layout parameters apply to the root, while
    // attachment stays under the flag below.
    View root = inflater.inflate(app.camerax.LayoutRes.nc_camerax_fragment_graffiti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraffitiBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = app.camerax.IdRes2.brush_layout;
      LinearLayout brushLayout = rootView.findViewById(id);
      if (brushLayout == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.brush_view_color;
      View brushViewColor = rootView.findViewById(id);
      if (brushViewColor == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.button_brush;
      RadioButton buttonBrush = rootView.findViewById(id);
      if (buttonBrush == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.button_eraser;
      RadioButton buttonEraser = rootView.findViewById(id);
      if (buttonEraser == null) {
        break missingId;
      }

      // content_container and drawLayout are both required for bind to succeed; each missing one
      // aborts with its own id.
      id = app.camerax.IdRes2.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.drawLayout;
      LinearLayout drawLayout = rootView.findViewById(id);
      if (drawLayout == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.drawView;
      // The generic findViewById result is cast to DrawView at assignment, so a view of another
      // class under drawView throws ClassCastException rather than the missing-view error.
      DrawView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      // editLayout reuses the root cast to LinearLayout rather than a lookup, so this step cannot
      // report a missing id.
      LinearLayout editLayout = (LinearLayout) rootView;

      id = app.camerax.IdRes2.layout_tab;
      RadioGroup tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.seekbar_brush;
      SeekBar seekbarBrush = rootView.findViewById(id);
      if (seekbarBrush == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.seekbar_eraser;
      SeekBar seekbarEraser = rootView.findViewById(id);
      if (seekbarEraser == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts succeed or fail together since they act on
      // the same object.
      return new FragmentGraffitiBinding((LinearLayout) rootView, brushLayout, brushViewColor,
          buttonBrush, buttonEraser, contentContainer, drawLayout, drawView, editLayout, tabLayout,
          seekbarBrush, seekbarEraser);
    }
    // id still holds the value set just before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
