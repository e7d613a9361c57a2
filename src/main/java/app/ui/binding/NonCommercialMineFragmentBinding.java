/*
 * Wraps a scrollable layout: a NestedScrollView root holding a PullToLeftLayout, a RecyclerView,
 * several RelativeLayout rows and TextViews. bind looks up thirteen child IDs in a fixed order and
 * passes the results positionally to the constructor, which assigns its fields from them and
 * publishes four views under second names. The inflate overloads load the layout unattached and
 * end in bind, so a missing child stops binding with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lorvivan.PullToLeftLayout;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

public final class NonCommercialMineFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final PullToLeftLayout lyPull;

  /** The names AboutFragment uses: pullView is lyPull, recyclerView rv, tvVersion tvAppver, emptyView tvNoData. */
  @NonNull
  public final PullToLeftLayout pullView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RelativeLayout movedView;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlPersonalinfo;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlThirdparty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAppver;

  @NonNull
  public final TextView tvNoData;

  /**
   * Parameter order must match the argument order in bind; since neighbours share types, for
   * example the seven RelativeLayout parameters, a swapped pair would still compile and bind the
   * wrong row.
   */
  public NonCommercialMineFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull View empty, @NonNull PullToLeftLayout lyPull, @NonNull RelativeLayout movedView,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlAgreement,
      @NonNull RelativeLayout rlAppver, @NonNull RelativeLayout rlPersonalinfo,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlThirdparty,
      @NonNull RecyclerView rv, @NonNull TextView tvAppver, @NonNull TextView tvMyWallpager,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.lyPull = lyPull;
    this.movedView = movedView;
    this.rlAbout = rlAbout;
    this.rlAgreement = rlAgreement;
    this.rlPersonalinfo = rlPersonalinfo;
    this.rlPrivacy = rlPrivacy;
    this.rlThirdparty = rlThirdparty;
    this.rv = rv;
    this.tvAppver = tvAppver;
    this.tvNoData = tvNoData;
    // The alias fields take the same parameters as their originals, so each pair names one view;
    // changing one assignment without its partner would split them.
    this.pullView = lyPull;
    this.recyclerView = rv;
    this.tvVersion = tvAppver;
    this.emptyView = tvNoData;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NonCommercialMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the scroll view root itself is returned for bind; a given parent
    // still supplies its layout parameters.
    View root = inflater.inflate(LayoutRes.adwm_camera_fragment_non_commercial_mine, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonCommercialMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonCommercialMineFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The lookups run in declaration order, so with two views missing only the earlier ID is
      // reported; for instance, lacking both rl_about and rv gives rl_about.
      id = IdRes2.empty;
      View empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = IdRes2.ly_pull;
      // findViewById is generic, so the assignment casts its result; a view of another type under
      // ly_pull throws ClassCastException rather than reaching the null check.
      PullToLeftLayout lyPull = rootView.findViewById(id);
      if (lyPull == null) {
        break missingId;
      }

      id = IdRes2.moved_view;
      RelativeLayout movedView = rootView.findViewById(id);
      if (movedView == null) {
        break missingId;
      }

      id = IdRes2.rl_about;
      RelativeLayout rlAbout = rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = IdRes2.rl_agreement;
      RelativeLayout rlAgreement = rootView.findViewById(id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = IdRes2.rl_appver;
      RelativeLayout rlAppver = rootView.findViewById(id);
      if (rlAppver == null) {
        break missingId;
      }

      id = IdRes2.rl_personalinfo;
      RelativeLayout rlPersonalinfo = rootView.findViewById(id);
      if (rlPersonalinfo == null) {
        break missingId;
      }

      id = IdRes2.rl_privacy;
      RelativeLayout rlPrivacy = rootView.findViewById(id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = IdRes2.rl_thirdparty;
      RelativeLayout rlThirdparty = rootView.findViewById(id);
      if (rlThirdparty == null) {
        break missingId;
      }

      id = IdRes2.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = IdRes2.tv_appver;
      TextView tvAppver = rootView.findViewById(id);
      if (tvAppver == null) {
        break missingId;
      }

      id = IdRes2.tv_my_wallpager;
      TextView tvMyWallpager = rootView.findViewById(id);
      if (tvMyWallpager == null) {
        break missingId;
      }

      id = IdRes2.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; the thirteen found views follow in
      // the constructor's parameter order.
      return new NonCommercialMineFragmentBinding((NestedScrollView) rootView, empty, lyPull,
          movedView, rlAbout, rlAgreement, rlAppver, rlPersonalinfo, rlPrivacy, rlThirdparty, rv,
          tvAppver, tvMyWallpager, tvNoData);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
