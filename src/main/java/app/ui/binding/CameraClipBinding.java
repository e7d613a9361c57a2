/*
 * Binds the views of the clip screen layout to typed final fields, so callers reach them without
 * doing their own lookups. Callers go through inflate, which inflates the layout detached, adds it
 * to the parent only on request, and hands the root to bind. bind looks up each required id under
 * that root, in a fixed order, and then either passes every view to the constructor or throws an
 * error naming the first id it did not find. A finished binding never changes and belongs to one
 * inflated view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;
import lorvivan.ClippingImageView;

public final class CameraClipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton button1_1;

  @NonNull
  public final RadioButton button16_9;

  @NonNull
  public final RadioButton button3_4;

  @NonNull
  public final RadioButton button4_3;

  @NonNull
  public final RadioButton button9_16;

  @NonNull
  public final RadioButton buttonCrop;

  @NonNull
  public final RadioButton buttonRotation;

  @NonNull
  public final ClippingImageView clippingImageView;

  @NonNull
  public final RadioGroup layoutCrop;

  @NonNull
  public final RadioGroup layoutRotation;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final RadioButton ratationLeft;

  @NonNull
  public final RadioButton ratationRight;

  /**
   * Holds the view whose id is ratation_updown, so search for that id, not this field name, when
   * tracing it in the layout.
   */
  @NonNull
  public final RadioButton flipUpDownButton;

  @NonNull
  public final RadioButton ratationVertical;

  /**
   * Only assigns references and does no checking of its own, so code that builds a binding
   * directly, not through bind, must pass real views.
   */
  public CameraClipBinding(@NonNull LinearLayout rootView, @NonNull RadioButton button1_1,
      @NonNull RadioButton button16_9, @NonNull RadioButton button3_4,
      @NonNull RadioButton button4_3, @NonNull RadioButton button9_16,
      @NonNull RadioButton buttonCrop, @NonNull RadioButton buttonRotation,
      @NonNull ClippingImageView clippingImageView, @NonNull RelativeLayout contentContainer,
      @NonNull RadioGroup layoutCrop, @NonNull LinearLayout root,
      @NonNull RadioGroup layoutRotation, @NonNull RadioGroup layoutTab,
      @NonNull RadioButton ratationLeft, @NonNull RadioButton ratationRight,
      @NonNull RadioButton flipUpDownButton, @NonNull RadioButton ratationVertical) {
    this.rootView = rootView;
    this.button1_1 = button1_1;
    this.button16_9 = button16_9;
    this.button3_4 = button3_4;
    this.button4_3 = button4_3;
    this.button9_16 = button9_16;
    this.buttonCrop = buttonCrop;
    this.buttonRotation = buttonRotation;
    this.clippingImageView = clippingImageView;
    this.layoutCrop = layoutCrop;
    this.layoutRotation = layoutRotation;
    this.layoutTab = layoutTab;
    this.ratationLeft = ratationLeft;
    this.ratationRight = ratationRight;
    this.flipUpDownButton = flipUpDownButton;
    this.ratationVertical = ratationVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraClipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes go unused until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent; a
    // given parent only supplies layout params. Passing attachToParent as true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(LayoutRes.nc_camera_fragment_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraClipBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the
      // earliest. For example, with both button3_4 and layout_tab gone, id holds button3_4 at the
      // break and the message reports button3_4.
      id = IdRes2.button1_1;
      RadioButton button1_1 = rootView.findViewById(id);
      if (button1_1 == null) {
        break missingId;
      }

      id = IdRes2.button16_9;
      RadioButton button16_9 = rootView.findViewById(id);
      if (button16_9 == null) {
        break missingId;
      }

      id = IdRes2.button3_4;
      RadioButton button3_4 = rootView.findViewById(id);
      if (button3_4 == null) {
        break missingId;
      }

      id = IdRes2.button4_3;
      RadioButton button4_3 = rootView.findViewById(id);
      if (button4_3 == null) {
        break missingId;
      }

      id = IdRes2.button9_16;
      RadioButton button9_16 = rootView.findViewById(id);
      if (button9_16 == null) {
        break missingId;
      }

      id = IdRes2.button_crop;
      RadioButton buttonCrop = rootView.findViewById(id);
      if (buttonCrop == null) {
        break missingId;
      }

      id = IdRes2.button_rotation;
      RadioButton buttonRotation = rootView.findViewById(id);
      if (buttonRotation == null) {
        break missingId;
      }

      id = IdRes2.clippingImageView;
      ClippingImageView clippingImageView = rootView.findViewById(id);
      if (clippingImageView == null) {
        break missingId;
      }

      id = IdRes2.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = IdRes2.layout_crop;
      RadioGroup layoutCrop = rootView.findViewById(id);
      if (layoutCrop == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups run, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException and never reaches the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = IdRes2.layout_rotation;
      RadioGroup layoutRotation = rootView.findViewById(id);
      if (layoutRotation == null) {
        break missingId;
      }

      id = IdRes2.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = IdRes2.ratation_left;
      RadioButton ratationLeft = rootView.findViewById(id);
      if (ratationLeft == null) {
        break missingId;
      }

      id = IdRes2.ratation_right;
      RadioButton ratationRight = rootView.findViewById(id);
      if (ratationRight == null) {
        break missingId;
      }

      id = IdRes2.ratation_updown;
      RadioButton flipUpDownButton = rootView.findViewById(id);
      if (flipUpDownButton == null) {
        break missingId;
      }

      id = IdRes2.ratation_vertical;
      RadioButton ratationVertical = rootView.findViewById(id);
      if (ratationVertical == null) {
        break missingId;
      }

      return new CameraClipBinding((LinearLayout) rootView, button1_1, button16_9, button3_4,
          button4_3, button9_16, buttonCrop, buttonRotation, clippingImageView, contentContainer,
          layoutCrop, root, layoutRotation, layoutTab, ratationLeft, ratationRight, flipUpDownButton,
          ratationVertical);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message can be
    // read; getResourceName throws Resources.NotFoundException for an id these resources do not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
