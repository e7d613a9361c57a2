/*
 * Binds the crop-and-rotation screen: the layout is inflated, then bind looks up each required
 * child by ID in a fixed order and wraps them with the root in an immutable holder. Lookups stop
 * at the first missing view, and that view's resource name goes into the exception. Fields expose
 * the aspect-ratio radio buttons, the tab and crop radio groups, the rotation panel with its four
 * image buttons, and the ClippingImageView.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;
import lorvivan.ClippingImageView;

public final class CropLayoutBinding implements ViewBinding {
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
  public final ClippingImageView clippingImageView;

  @NonNull
  public final RadioGroup layoutCrop;

  @NonNull
  public final LinearLayout layoutRotation;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final ImageButton ratationLeft;

  @NonNull
  public final ImageButton ratationRight;

  @NonNull
  public final ImageButton ratationUpdown;

  @NonNull
  public final ImageButton ratationVertical;

  /**
   * Parameter order mirrors the lookup order in bind, and root is the same object as rootView,
   * cast a second time inside bind.
   */
  public CropLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioButton button1_1,
      @NonNull RadioButton button16_9, @NonNull RadioButton button3_4,
      @NonNull RadioButton button4_3, @NonNull RadioButton button9_16,
      @NonNull RadioButton buttonCrop, @NonNull RadioButton buttonRotation,
      @NonNull ClippingImageView clippingImageView, @NonNull RelativeLayout contentContainer,
      @NonNull RadioGroup layoutCrop, @NonNull LinearLayout root,
      @NonNull LinearLayout layoutRotation, @NonNull RadioGroup layoutTab,
      @NonNull ImageButton ratationLeft, @NonNull ImageButton ratationRight,
      @NonNull ImageButton ratationUpdown, @NonNull ImageButton ratationVertical) {
    this.rootView = rootView;
    this.button1_1 = button1_1;
    this.button16_9 = button16_9;
    this.button3_4 = button3_4;
    this.button4_3 = button4_3;
    this.button9_16 = button9_16;
    this.buttonCrop = buttonCrop;
    this.clippingImageView = clippingImageView;
    this.layoutCrop = layoutCrop;
    this.layoutRotation = layoutRotation;
    this.layoutTab = layoutTab;
    this.ratationLeft = ratationLeft;
    this.ratationRight = ratationRight;
    this.ratationUpdown = ratationUpdown;
    this.ratationVertical = ratationVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the parent's layout parameters without adding the view;
    // the explicit addView then attaches it, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_clipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is declared outside the block so that, after a break, it still holds the ID that was just
    // tried. Example: if button3_4 is absent, the first two lookups succeed, id is
    // IdRes2.button3_4 when the break fires, and no later view is searched for.
    missingId: {
      id = IdRes2.button1_1;
      // findViewById searches rootView itself and all its descendants. The result is cast to the
      // declared type, so a view of another class under this ID throws ClassCastException rather
      // than breaking out.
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

      // The root cast happens before the remaining lookups, so a root that is not a LinearLayout
      // fails with ClassCastException even when layout_rotation and the rest are present.
      LinearLayout root = (LinearLayout) rootView;

      id = IdRes2.layout_rotation;
      LinearLayout layoutRotation = rootView.findViewById(id);
      if (layoutRotation == null) {
        break missingId;
      }

      id = IdRes2.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = IdRes2.ratation_left;
      ImageButton ratationLeft = rootView.findViewById(id);
      if (ratationLeft == null) {
        break missingId;
      }

      id = IdRes2.ratation_right;
      ImageButton ratationRight = rootView.findViewById(id);
      if (ratationRight == null) {
        break missingId;
      }

      id = IdRes2.ratation_updown;
      ImageButton ratationUpdown = rootView.findViewById(id);
      if (ratationUpdown == null) {
        break missingId;
      }

      id = IdRes2.ratation_vertical;
      ImageButton ratationVertical = rootView.findViewById(id);
      if (ratationVertical == null) {
        break missingId;
      }

      // This return is reached only when every lookup returned a view; because it is the block's
      // normal exit, the code after the block runs only on a break.
      return new CropLayoutBinding((LinearLayout) rootView, button1_1, button16_9, button3_4,
          button4_3, button9_16, buttonCrop, buttonRotation, clippingImageView, contentContainer,
          layoutCrop, root, layoutRotation, layoutTab, ratationLeft, ratationRight, ratationUpdown,
          ratationVertical);
    }
    // getResourceName yields the full package:type/entry name for id; if id is not a resource of
    // these Resources, it throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
