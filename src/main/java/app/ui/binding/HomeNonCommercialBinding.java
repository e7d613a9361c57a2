/*
 * Binds the views of the non-commercial home layout into final fields and offers several of them
 * under two names: the names taken from the layout and the names GalleryFragment uses. A binding
 * is made through inflate, then bind, then the constructor. bind looks up each required id under
 * the root and throws naming the first one that is missing. The constructor then stores the same
 * references under both sets of names and fetches the refresh layout's header itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeNonCommercialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ClassicsFooter footer;

  @NonNull
  public final ImageView jietu;

  @NonNull
  public final ImageView lvjing;

  @NonNull
  public final ImageView lySejie;

  @NonNull
  public final LinearLayout noWork;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final ImageView tiezhi;

  @NonNull
  public final ImageView tuya;

  /**
   * The names GalleryFragment uses. The five tools open the photo editor in the mode its edit types
   * give them: btnMedia crop (2, jietu), btnGallery filter (0, lvjing), btnVideo adjust (4, ly_sejie),
   * btnCamera sticker (1, tiezhi), btnImage graffiti (3, tuya); recyclerView is rlv, errorView
   * no_work, header the refresh layout's header.
   */
  @NonNull
  public final ImageView btnMedia;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ClassicsHeader header;

  /**
   * Each alias field points at the very same view object as its counterpart, so a listener or
   * visibility change made through btnMedia is also seen through jietu.
   */
  public HomeNonCommercialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsFooter footer, @NonNull ImageView jietu, @NonNull ImageView lvjing,
      @NonNull LinearLayout lyConcentration, @NonNull TextView lyEdit, @NonNull ImageView lySejie,
      @NonNull LinearLayout noWork, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rlv, @NonNull ImageView tiezhi, @NonNull ImageView tuya) {
    this.rootView = rootView;
    this.footer = footer;
    this.jietu = jietu;
    this.lvjing = lvjing;
    this.lySejie = lySejie;
    this.noWork = noWork;
    this.refreshLayout = refreshLayout;
    this.rlv = rlv;
    this.tiezhi = tiezhi;
    this.tuya = tuya;
    this.btnMedia = jietu;
    this.btnGallery = lvjing;
    this.btnVideo = lySejie;
    this.btnCamera = tiezhi;
    this.btnImage = tuya;
    this.recyclerView = rlv;
    this.errorView = noWork;
    // The header is looked up under refreshLayout here, not in bind, so it is not one of the views
    // bind requires. findViewById yields null when no descendant has that id, and the cast lets
    // that null through into the field.
    this.header = (ClassicsHeader) refreshLayout.findViewById(IdRes2.header);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNonCommercialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNonCommercialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true; in that
    // case parent must be non-null.
    View root = inflater.inflate(LayoutRes.adwm_camera_fragment_non_commercial_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNonCommercialBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      // The lookups are checked in this order, so the error names the first absent view. For
      // example, with footer present and rlv missing, id holds the rlv id when the block is left.
      id = IdRes2.footer;
      ClassicsFooter footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = IdRes2.jietu;
      ImageView jietu = rootView.findViewById(id);
      if (jietu == null) {
        break missingId;
      }

      id = IdRes2.lvjing;
      ImageView lvjing = rootView.findViewById(id);
      if (lvjing == null) {
        break missingId;
      }

      // ly_concentration and ly_edit must exist as well; bind throws if either one is absent.
      id = IdRes2.ly_concentration;
      LinearLayout lyConcentration = rootView.findViewById(id);
      if (lyConcentration == null) {
        break missingId;
      }

      id = IdRes2.ly_edit;
      TextView lyEdit = rootView.findViewById(id);
      if (lyEdit == null) {
        break missingId;
      }

      id = IdRes2.ly_sejie;
      ImageView lySejie = rootView.findViewById(id);
      if (lySejie == null) {
        break missingId;
      }

      id = IdRes2.no_work;
      LinearLayout noWork = rootView.findViewById(id);
      if (noWork == null) {
        break missingId;
      }

      id = IdRes2.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = IdRes2.rlv;
      RecyclerView rlv = rootView.findViewById(id);
      if (rlv == null) {
        break missingId;
      }

      id = IdRes2.tiezhi;
      ImageView tiezhi = rootView.findViewById(id);
      if (tiezhi == null) {
        break missingId;
      }

      id = IdRes2.tuya;
      ImageView tuya = rootView.findViewById(id);
      if (tuya == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded, so a wrong
      // root type shows up here as ClassCastException, after any missing view would already have
      // been reported.
      return new HomeNonCommercialBinding((ConstraintLayout) rootView, footer, jietu, lvjing,
          lyConcentration, lyEdit, lySejie, noWork, refreshLayout, rlv, tiezhi, tuya);
    }
    // The id is turned into its resource name for the message; an id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
