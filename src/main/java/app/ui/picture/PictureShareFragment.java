/*
 * Fragment that shows one created picture, with an optional description, author label and item
 * grid, in one of three layouts chosen by the picture's shape. newInstance packs two flags and a
 * ShareInfo into the arguments. onViewCreated unpacks them, copies the picture fields into
 * instance fields, then picks a square, vertical or landscape branch and, inside it, a
 * single-picture or two-picture variant. Glide loads the pictures, and its listeners place a
 * blurred copy in the background view. Views are reached through findCachedViewById, whose cache
 * is emptied in onDestroyView; when showType is 1, setupRecycler wires a CategoryViewModel whose
 * LiveData refreshes the adapter through refreshList.
 */
package app.ui.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import lorvivan.HostActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.common.ui.AdPlatform;
import app.view.adapter.MultiTypeAdapter;
import app.ui.items.ActionItemDelegate;
import app.ui.gallery.IdRes2;
import app.ui.list.BaseFragment;
import app.ai.model.CreateResult;
import app.ai.model.ImageScale;
import app.ai.model.ShareInfo;
import app.feed.viewmodel.CategoryViewModel;
import app.common.util.BlurUtil;

/**
 * Shows a shared picture in a square, vertical or landscape layout.
 */
public final class PictureShareFragment extends BaseFragment {

   /**
    * Kotlin companion instance, built through the marker constructor with a null marker.
    */
   public static final Album Companion = new Album(null);

   /**
    * Assigned only in setupRecycler; refreshList depends on it, which holds because the observer
    * that calls refreshList is registered after this assignment.
    */
   public CategoryViewModel viewModel;

   /**
    * Built in the constructor with one delegate for AdPlatform items; this same adapter is
    * attached to whichever recycler view the chosen layout uses.
    */
   public final MultiTypeAdapter adapter;

   /**
    * Result picture URL; null when shareInfo or its CreateResult is missing. A non-empty value
    * outside multiple mode selects the loadImage path.
    */
   public String imageUrl;

   /**
    * Source picture URL, loaded beside the result in the two-picture variant.
    */
   public String originUrl;

   /**
    * Shown as text when showType is 0, and also the key refreshList passes to
    * CategoryViewModel.getItems.
    */
   public String description;

   /**
    * True forces the two-picture variant, or the early return when both URLs are empty.
    */
   public boolean isMultiple;

   /**
    * Only the vertical two-picture variant reads this flag.
    */
   public boolean isOnlySavePic;

   public String author;

   /**
    * 0 shows the description text, 1 shows the item grid, any other value or null shows neither.
    */
   public Integer showType;

   /**
    * Parsed from the result's shape name and compared with ImageScale values; null or an unmatched
    * number shows no layout.
    */
   public Integer shape;

   /**
    * Overwritten from the arguments whenever they exist, becoming null when the stored value is
    * not a ShareInfo.
    */
   public ShareInfo shareInfo;

   // Cache of views looked up by id
   public Map<Integer, View> viewCache;

   /**
    * Companion type that builds the fragment together with its arguments.
    */
   public static final class Album {
      public Album() {
      }

      /**
       * Keys must match those read in onViewCreated; isMultiple goes in as a boxed Boolean through
       * putSerializable, which getBoolean still reads back.
       */
      public final Fragment newInstance(boolean isMultiple, boolean isOnlySavePic, ShareInfo shareInfo) {
         Fragment fragment = new PictureShareFragment();
         Bundle bundle = new Bundle();
         bundle.putSerializable("intentKeyIsMultiple", isMultiple);
         bundle.putSerializable("intentKeyShareInfo", shareInfo);
         bundle.putBoolean("isOnlySavePic", isOnlySavePic);
         fragment.setArguments(bundle);
         return fragment;
      }

      /**
       * Only delegates to the no-argument constructor.
       */
      public Album(DefaultConstructorMarker marker) {
         this();
      }
   }

   /** The share screen's form (Kotlin) of Companion.newInstance. */
   public static Fragment newInstance(boolean isMultiple, boolean isOnlySavePic, ShareInfo shareInfo) {
      return Companion.newInstance(isMultiple, isOnlySavePic, shareInfo);
   }

   public PictureShareFragment() {
      MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
      // The delegate receives the no-op handler, so any item it hands to that handler is ignored.
      multiTypeAdapter.register(AdPlatform.class, new ActionItemDelegate(NoOpItemHandler.INSTANCE));
      this.adapter = multiTypeAdapter;
      // Insertion-ordered map keyed by view id, filled lazily by findCachedViewById.
      this.viewCache = new LinkedHashMap<>();
   }

   /**
    * Static so the observer lambda can call it with the fragment. The emitted list is not used:
    * items are fetched again from the view model under the description key, and with a null
    * description nothing changes. notifyDataSetChanged then rebinds every row.
    */
   public static final void refreshList(PictureShareFragment fragment, List items) {
      String key = fragment.description;
      if (key != null) {
         CategoryViewModel model = fragment.viewModel;
         List<AdPlatform> list = model.getItems(key);
         fragment.adapter.setItems(list);
         fragment.adapter.notifyDataSetChanged();
      }
   }

   public void clearFindViewByIdCache() {
      this.viewCache.clear();
   }

   /**
    * Looks each id up once and caches the view. Returns null before the view exists or when the id
    * is absent; misses are not cached, so a later call retries the lookup.
    */
   public View findCachedViewById(int id) {
      Map<Integer, View> map = this.viewCache;
      View cached = map.get(id);
      View view = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         if (view == null) {
            return null;
         }

         map.put(id, view);
      }

      return view;
   }

   @Override
   public void onInit(Bundle bundle) {
      super.onInit(bundle);
      this.setLayoutRes(2131559350);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing drops references to the destroyed hierarchy, so a recreated view is looked up
      // afresh rather than served from stale entries.
      this.clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Bundle arguments = this.getArguments();
      // Without arguments the flags and shareInfo keep their current values.
      if (arguments != null) {
         this.isMultiple = arguments.getBoolean("intentKeyIsMultiple", false);
         this.isOnlySavePic = arguments.getBoolean("isOnlySavePic", false);
         Serializable serializable = arguments.getSerializable("intentKeyShareInfo");
         ShareInfo argumentInfo;
         // A missing or non-ShareInfo value leaves shareInfo null, which skips the field copy
         // below.
         if (serializable instanceof ShareInfo) {
            argumentInfo = (ShareInfo) serializable;
         } else {
            argumentInfo = null;
         }

         this.shareInfo = argumentInfo;
      }

      ShareInfo info = this.shareInfo;
      if (info != null) {
         this.author = info.getAuthor();
         // Each field reads getCreateResult again; a null result leaves that field null.
         CreateResult result = info.getCreateResult();
         this.description = result == null ? null : result.getDescription();
         result = info.getCreateResult();
         this.imageUrl = result == null ? null : result.getResultUrl();
         result = info.getCreateResult();
         this.originUrl = result == null ? null : result.getOriginUrl();
         result = info.getCreateResult();
         this.showType = result == null ? null : result.getType();
         result = info.getCreateResult();
         Integer shapeValue;
         String shapeName;
         // Example: shape name "2" gives 2, while "wide" or a null name gives null, and a null
         // shape matches no layout branch below.
         if (result != null && (shapeName = result.getShapeName()) != null) {
            shapeValue = StringsKt.toIntOrNull(shapeName);
         } else {
            shapeValue = null;
         }

         this.shape = shapeValue;
      }

      // In multiple mode with neither picture there is nothing to show
      if (this.isMultiple
              && (this.imageUrl == null || this.imageUrl.length() == 0)
              && (this.originUrl == null || this.originUrl.length() == 0)) {
         // The early return skips every layout and the final host.loadUrl call; only the host's
         // callback is cleared, and nothing happens if the activity is not a HostActivity.
         FragmentActivity activity = this.getActivity();
         HostActivity host;
         if (activity instanceof HostActivity) {
            host = (HostActivity) activity;
         } else {
            host = null;
         }

         if (host != null) {
            host.setCallback(null);
         }
         return;
      }

      Integer currentShape = this.shape;
      // Each shape has a single variant, used when not multiple and imageUrl is non-empty, that
      // goes through loadImage and hides one picture view, and a two-picture variant otherwise.
      int square = ImageScale.SQUARE.getValue();
      if (currentShape != null && currentShape.intValue() == square) {
         if (!this.isMultiple && this.imageUrl != null && this.imageUrl.length() != 0) {
            // loadImage also puts a blurred copy into the background view.
            this.loadImage((AppCompatImageView) this.findCachedViewById(IdRes2.square_img));
            ((ConstraintLayout) this.findCachedViewById(IdRes2.square_layout)).setVisibility(View.VISIBLE);
            ((AppCompatImageView) this.findCachedViewById(IdRes2.square_origin_img)).setVisibility(View.GONE);
            ((AppCompatImageView) this.findCachedViewById(IdRes2.square_img)).setVisibility(View.VISIBLE);
         } else {
            // Two-picture variant: both URLs go straight to their views with no background blur.
            Glide.with(this).load(this.originUrl).into((AppCompatImageView) this.findCachedViewById(IdRes2.square_origin_img));
            Glide.with(this).load(this.imageUrl).into((AppCompatImageView) this.findCachedViewById(IdRes2.square_img));
            ((ConstraintLayout) this.findCachedViewById(IdRes2.square_layout)).setVisibility(View.VISIBLE);
            ((AppCompatImageView) this.findCachedViewById(IdRes2.square_img)).setVisibility(View.VISIBLE);
            ((AppCompatImageView) this.findCachedViewById(IdRes2.square_origin_img)).setVisibility(View.VISIBLE);
         }

         Integer type = this.showType;
         // Example: showType 0 sets and shows the description; 1 fills the square recycler; 2 or
         // null leaves both hidden.
         if (type == null || type.intValue() != 0) {
            if (type != null && type.intValue() == 1) {
               this.setupRecycler((RecyclerView) this.findCachedViewById(IdRes2.square_recycler_view));
            }
         } else {
            ((AppCompatTextView) this.findCachedViewById(IdRes2.square_description)).setText(this.description);
            ((AppCompatTextView) this.findCachedViewById(IdRes2.square_description)).setVisibility(View.VISIBLE);
            Log.d("tag---", "category = " + this.showType);
         }

         // The author label is set only for a non-empty author, prefixed with "@ ".
         if (this.author != null && this.author.length() != 0) {
            ((AppCompatTextView) this.findCachedViewById(IdRes2.square_authorTv)).setText("@ " + this.author);
         }

         ((LinearLayout) this.findCachedViewById(IdRes2.square_work_detail)).setVisibility(View.VISIBLE);
      } else {
         int vertical = ImageScale.VERTICAL.getValue();
         if (currentShape != null && currentShape.intValue() == vertical) {
            if (!this.isMultiple && this.imageUrl != null && this.imageUrl.length() != 0) {
               // Unlike square and landscape, the single vertical variant loads into
               // vertical_origin_img and hides vertical_img.
               this.loadImage((AppCompatImageView) this.findCachedViewById(IdRes2.vertical_origin_img));
               ((ConstraintLayout) this.findCachedViewById(IdRes2.vertical_layout)).setVisibility(View.VISIBLE);
               ((AppCompatImageView) this.findCachedViewById(IdRes2.vertical_img)).setVisibility(View.GONE);
               ((AppCompatImageView) this.findCachedViewById(IdRes2.vertical_origin_img)).setVisibility(View.VISIBLE);
               // In the vertical layout, showType is handled only by this single variant; the
               // two-picture vertical variant shows neither description nor grid.
               Integer type = this.showType;
               if (type == null || type.intValue() != 0) {
                  if (type != null && type.intValue() == 1) {
                     this.setupRecycler((RecyclerView) this.findCachedViewById(IdRes2.vertical_recycler_view));
                  }
               } else {
                  ((AppCompatTextView) this.findCachedViewById(IdRes2.vertical_description)).setText(this.description);
                  ((AppCompatTextView) this.findCachedViewById(IdRes2.vertical_description)).setVisibility(View.VISIBLE);
               }

               if (this.author != null && this.author.length() != 0) {
                  ((AppCompatTextView) this.findCachedViewById(IdRes2.vertical_authorTv)).setText("@ " + this.author);
               }

               ((LinearLayout) this.findCachedViewById(IdRes2.vertical_work_detail)).setVisibility(View.VISIBLE);
            } else {
               // This is the only call to loadBackground, which keeps the sharp picture out of
               // bg_img_view.
               this.loadBackground();
               Glide.with(this).load(this.originUrl).into((AppCompatImageView) this.findCachedViewById(IdRes2.vertical_origin_img));
               Glide.with(this).load(this.imageUrl).into((AppCompatImageView) this.findCachedViewById(IdRes2.vertical_img));
               ((ConstraintLayout) this.findCachedViewById(IdRes2.vertical_layout)).setVisibility(View.VISIBLE);
               ((AppCompatImageView) this.findCachedViewById(IdRes2.vertical_img)).setVisibility(View.VISIBLE);
               ((AppCompatImageView) this.findCachedViewById(IdRes2.vertical_origin_img)).setVisibility(View.VISIBLE);
               ((ConstraintLayout) this.findCachedViewById(IdRes2.share_info)).setVisibility(this.isOnlySavePic ? 8 : 0);
               // When isOnlySavePic is true the author label is left unset; the ternaries around
               // this pass View.GONE (8) or View.VISIBLE (0) to share_info and the work detail.
               if (!this.isOnlySavePic) {
                  if (this.author != null && this.author.length() != 0) {
                     ((AppCompatTextView) this.findCachedViewById(IdRes2.vertical_authorTv)).setText("@ " + this.author);
                  }
               }

               ((LinearLayout) this.findCachedViewById(IdRes2.vertical_work_detail)).setVisibility(this.isOnlySavePic ? 8 : 0);
            }
         } else {
            int landscape = ImageScale.LANDSCAPE.getValue();
            if (currentShape != null && currentShape.intValue() == landscape) {
               // Landscape mirrors square: the single variant loads into landscape_img and hides
               // the origin view.
               if (!this.isMultiple && this.imageUrl != null && this.imageUrl.length() != 0) {
                  this.loadImage((AppCompatImageView) this.findCachedViewById(IdRes2.landscape_img));
                  ((ConstraintLayout) this.findCachedViewById(IdRes2.landscape_layout)).setVisibility(View.VISIBLE);
                  ((AppCompatImageView) this.findCachedViewById(IdRes2.landscape_img)).setVisibility(View.VISIBLE);
                  ((AppCompatImageView) this.findCachedViewById(IdRes2.landscape_origin_img)).setVisibility(View.GONE);
               } else {
                  Glide.with(this).load(this.originUrl).into((AppCompatImageView) this.findCachedViewById(IdRes2.landscape_origin_img));
                  Glide.with(this).load(this.imageUrl).into((AppCompatImageView) this.findCachedViewById(IdRes2.landscape_img));
                  ((ConstraintLayout) this.findCachedViewById(IdRes2.landscape_layout)).setVisibility(View.VISIBLE);
                  ((AppCompatImageView) this.findCachedViewById(IdRes2.landscape_img)).setVisibility(View.VISIBLE);
                  ((AppCompatImageView) this.findCachedViewById(IdRes2.landscape_origin_img)).setVisibility(View.VISIBLE);
               }

               // Description or grid is chosen for both landscape variants, as in the square
               // layout.
               Integer type = this.showType;
               if (type == null || type.intValue() != 0) {
                  if (type != null && type.intValue() == 1) {
                     this.setupRecycler((RecyclerView) this.findCachedViewById(IdRes2.landscape_recycler_view));
                  }
               } else {
                  ((AppCompatTextView) this.findCachedViewById(IdRes2.landscape_description)).setText(this.description);
                  ((AppCompatTextView) this.findCachedViewById(IdRes2.landscape_description)).setVisibility(View.VISIBLE);
               }

               if (this.author != null && this.author.length() != 0) {
                  ((AppCompatTextView) this.findCachedViewById(IdRes2.landscape_authorTv)).setText("@ " + this.author);
               }

               ((LinearLayout) this.findCachedViewById(IdRes2.landscape_work_detail)).setVisibility(View.VISIBLE);
            }
         }
      }

      // Reached for every shape, including one that matches no layout; only the early
      // multiple-mode return skips it.
      FragmentActivity activity = this.getActivity();
      HostActivity host = null;
      if (activity instanceof HostActivity) {
         host = (HostActivity) activity;
      }

      if (host != null) {
         host.loadUrl((ConstraintLayout) this.findCachedViewById(IdRes2.rootView));
      }
   }

   public final void setupRecycler(RecyclerView recyclerView) {
      // Scoped to this fragment, so the same CategoryViewModel is returned when the view is
      // recreated.
      this.viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
      recyclerView.setVisibility(View.VISIBLE);
      recyclerView.setAdapter(this.adapter);
      FragmentActivity activity = this.getActivity();
      // With no activity the recycler is visible and has the adapter, but gets no layout manager
      // and no data is requested.
      if (activity != null) {
         recyclerView.setLayoutManager(new GridLayoutManager(activity, 12));
         // The view is the lifecycle owner here, so updates follow the view's lifecycle, not the
         // activity's.
         this.viewModel.getItemsLiveData().observe(this.getViewLifecycleOwner(), items -> refreshList(this, items));
         // Each emission from this load reaches refreshList through the observer above.
         this.viewModel.loadData(activity);
      }

   }

   // Loads the picture blurred into the background view
   public final void loadBackground() {
      // Returning true from onResourceReady tells Glide the resource was handled, so it does not
      // set the sharp drawable on bg_img_view; only the blurred bitmap appears there.
      Glide.with(this).load(this.imageUrl).listener(new RequestListener<Drawable>() {
         @Override
         public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
            // getContext is null once the fragment is detached, and then the blur is skipped.
            Context context = PictureShareFragment.this.getContext();
            if (context != null) {
               PictureShareFragment fragment = PictureShareFragment.this;
               if (drawable != null) {
                  // The drawable is cast to BitmapDrawable; BlurUtil.blur gets arguments 25 and
                  // false, and a null result leaves the background unchanged.
                  Bitmap blurred = BlurUtil.blur(context, ((BitmapDrawable) drawable).getBitmap(), 25, false);
                  if (blurred != null) {
                     ((ImageView) fragment.findCachedViewById(IdRes2.bg_img_view)).setImageDrawable(new BitmapDrawable(fragment.getResources(), blurred));
                     ((ImageView) fragment.findCachedViewById(IdRes2.bg_img_view)).setAlpha(0.7F);
                  }
               }
            }

            return true;
         }

         @Override
         public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide apply its normal failure handling to the target.
            return false;
         }
      }).into((ImageView) this.findCachedViewById(IdRes2.bg_img_view));
   }

   // Loads the picture into the given view and a blurred copy into the background
   public final void loadImage(AppCompatImageView imageView) {
      // Same blur listener as loadBackground, but onResourceReady returns false, so Glide also
      // sets the sharp picture on imageView while the blurred copy goes to bg_img_view.
      Glide.with(this).load(this.imageUrl).listener(new RequestListener<Drawable>() {
         @Override
         public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
            Context context = PictureShareFragment.this.getContext();
            if (context != null) {
               PictureShareFragment fragment = PictureShareFragment.this;
               if (drawable != null) {
                  Bitmap blurred = BlurUtil.blur(context, ((BitmapDrawable) drawable).getBitmap(), 25, false);
                  if (blurred != null) {
                     ((ImageView) fragment.findCachedViewById(IdRes2.bg_img_view)).setImageDrawable(new BitmapDrawable(fragment.getResources(), blurred));
                     ((ImageView) fragment.findCachedViewById(IdRes2.bg_img_view)).setAlpha(0.7F);
                  }
               }
            }

            return false;
         }

         @Override
         public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
         }
      }).into(imageView);
   }
}
