/*
 * Shows one photo in a StickerView above a horizontal strip of effect thumbnails; tapping a
 * thumbnail builds a filter for that effect, sets it on the image and moves the single checked
 * mark to the tapped item. The photo arrives in the arguments under the key "Photo", which
 * Companion.newInstance writes and onBindingCreated reads, so the fragment must be created through
 * newInstance. onBindingCreated stores the binding in mBinding, and getBitmap uses it to merge the
 * captured photo with the view's own drawing into one new bitmap. The check state lives in a list
 * of CheckedEffect owned by the adapter built in onBindingCreated.
 */
package photofilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.image.app.DensityUtil;
import noncommercial.camerax.PhotoGenerator;
import app.photo.effect.Effect;
import app.photo.effect.EffectFilterFactory;
import app.photo.effect.EffectType;
import app.media.model.Photo;
import app.ui.base.BaseBindingFragment;

import lorvivan.StickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.camera.gallery.R;
import app.ui.binding.CameraFilterFragmentBinding;
import app.ui.binding.EffectItemBinding;

/**
 * getBitmap is this fragment's side of PhotoGenerator, and it yields null until a binding has been
 * created.
 */
public final class EffectPickerFragment
    extends BaseBindingFragment<CameraFilterFragmentBinding>
    implements PhotoGenerator {
    /**
     * Built through the marker constructor with null, which just delegates to the no-argument one.
     */
    public static final Companion companion = new Companion(null);

    /** companion.newInstance in the static form the photo editor calls. */
    public static EffectPickerFragment newInstance(Photo photo) {
        return companion.newInstance(photo);
    }

    /**
     * Stays null until onBindingCreated runs; getBitmap tests it first and returns null in that
     * case.
     */
    public CameraFilterFragmentBinding mBinding;

    /**
     * Builds a new list of 18 effects on every call, with names resolved from the given context's
     * strings. The order fixes the adapter positions: NORMAL is index 0, which is the item that
     * starts checked and the only one given the wider left margin. ArraysKt.asList wraps the
     * array, so the list has a fixed size.
     */
    public final List<Effect> getEffects(Context context) {
        return ArraysKt.asList(new Effect[] {
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_normal),
                R.drawable.nc_camera_effect_normal,
                EffectType.NORMAL),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_in1977),
                R.drawable.nc_camera_effect_in1977,
                EffectType.I_1977),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_amaro),
                R.drawable.nc_camera_effect_amaro,
                EffectType.I_AMARO),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_brannan),
                R.drawable.nc_camera_effect_brannan,
                EffectType.I_BRANNAN),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_early_bird),
                R.drawable.nc_camera_effect_early_bird,
                EffectType.I_EARLYBIRD),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_hefe),
                R.drawable.nc_camera_effect_hefe,
                EffectType.I_HEFE),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_hudson),
                R.drawable.nc_camera_effect_hudson,
                EffectType.I_HUDSON),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_inkwell),
                R.drawable.nc_camera_effect_inkwell,
                EffectType.I_INKWELL),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_lomo),
                R.drawable.nc_camera_effect_lomo,
                EffectType.I_LOMO),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_lord_kelvin),
                R.drawable.nc_camera_effect_lord_kelvin,
                EffectType.I_LORDKELVIN),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_nashville),
                R.drawable.nc_camera_effect_nashville,
                EffectType.I_NASHVILLE),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_rise),
                R.drawable.nc_camera_effect_rise,
                EffectType.I_RISE),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_sierra),
                R.drawable.nc_camera_effect_sierra,
                EffectType.I_SIERRA),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_sutro),
                R.drawable.nc_camera_effect_sutro,
                EffectType.I_SUTRO),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_toaster),
                R.drawable.nc_camera_effect_toaster,
                EffectType.I_TOASTER),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_valencia),
                R.drawable.nc_camera_effect_valencia,
                EffectType.I_VALENCIA),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_walden),
                R.drawable.nc_camera_effect_walden,
                EffectType.I_WALDEN),
            new Effect(
                context.getString(app.photo.R.string.nc_camerax_effect_xproii),
                R.drawable.nc_camera_effect_xproii,
                EffectType.I_XPROII)});
    }
    
    /**
     * The container is not passed to inflate, so the root is inflated without being attached to
     * any parent.
     */
    @Override
    public CameraFilterFragmentBinding createBinding(
        LayoutInflater inflater,
        ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final CameraFilterFragmentBinding result =
            CameraFilterFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(result, "inflate(inflater)");
        return result;
    }
    
    @Override
    public Bitmap getBitmap() {
        if (this.mBinding == null) {
            return null;
        }
        CameraFilterFragmentBinding mBinding = this.mBinding;
        Intrinsics.checkNotNull(mBinding);
        final StickerView image = mBinding.image;
        Intrinsics.checkNotNullExpressionValue(image, "mBinding!!.image");
        // With the drawing cache enabled, getDrawingCache renders the current view content, which
        // is then passed to createBitmap and recycled on both the success and the failure path.
        image.setDrawingCacheEnabled(true);
        Bitmap drawingCache = image.getDrawingCache();
        Bitmap imageBitmap = Bitmap.createBitmap(drawingCache);
        Intrinsics.checkNotNullExpressionValue(imageBitmap, "createBitmap(image.drawingCache)");
        try {
            // The captured photo is drawn first, the view's own drawing on top of it.
            Bitmap background = image.capture();
            Intrinsics.checkNotNullExpressionValue(background, "image.capture()");
            // The output takes the captured photo's size, and both layers are drawn at the origin,
            // so a view drawing of a different size is clipped or leaves uncovered area. For
            // example, a 1080×1440 capture with a 1080×1200 view drawing shows the overlay only
            // over the top 1200 rows.
            Bitmap result = Bitmap.createBitmap(
                background.getWidth(),
                background.getHeight(),
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(background, 0f, 0f, null);
            canvas.drawBitmap(imageBitmap, 0f, 0f, null);
            // Both inputs are recycled once drawn, so only result keeps its pixels and the caller
            // takes ownership of it.
            background.recycle();
            imageBitmap.recycle();
            return result;
        } catch (Throwable throwable) {
            Log.w("EffectPickerFragment", "Composing the bitmap failed", throwable);
            imageBitmap.recycle();
            return null;
        }
    }
    
    @Override
    public void onBindingCreated(
        CameraFilterFragmentBinding binding,
        Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Reads the key that Companion.newInstance writes; the not-null check throws when the
        // fragment was made without that argument.
        final Photo photo = requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        // Stored before the context check below, so getBitmap works even if the effect list is
        // never set up.
        mBinding = binding;
        binding.image.setImage(photo.getUri());
        final RecyclerView view = binding.recycler;
        final Context context = view.getContext();
        // With no context, the method returns before any layout manager or adapter is set, so the
        // strip stays empty.
        if (context == null) {
            return;
        }
        Iterable<Effect> effects = getEffects(context);
        // Sized from the effects collection, which is 18 here; 10 is only the fallback for
        // iterables without a known size.
        List<EffectPickerFragment.CheckedEffect> list =
            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(effects, 10));
        // Only the normal effect starts out checked.
        for (Effect effect : effects) {
            list.add(new CheckedEffect(
                effect.getType() == EffectType.NORMAL,
                effect));
        }
        // The adapter closes over list, binding and view; its click handling keeps the rule that
        // at most one entry is checked.
        final RecyclerView.Adapter<EffectViewHolder> adapter =
            new RecyclerView.Adapter<EffectViewHolder>() {
                @Override
                public int getItemCount() {
                    return list.size();
                }
                
                @Override
                public EffectViewHolder onCreateViewHolder(
                    ViewGroup parent,
                    int viewType) {
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    return new EffectViewHolder(
                        EffectItemBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false));
                }
                
                @Override
                public void onBindViewHolder(
                    EffectViewHolder effectViewHolder,
                    int index) {
                    Intrinsics.checkNotNullParameter(
                        effectViewHolder,
                        "holder");
                    final EffectPickerFragment.CheckedEffect checkedEffect =
                        list.get(index);
                    final Effect effect = checkedEffect.getEffect();
                    // The listener is replaced on every bind and captures the bound index; this
                    // holds because list never changes size or order after creation.
                    effectViewHolder.itemView.setOnClickListener(v -> {
                        List<EffectPickerFragment.CheckedEffect> allEffects =
                            list;
                        int clickedIndex = index;
                        final CameraFilterFragmentBinding binding1 = binding;
                        final Effect effect1 = effect;
                        final RecyclerView view1 = view;
                        final RecyclerView.Adapter<EffectViewHolder> adapter1 = this;
                        Iterator<EffectPickerFragment.CheckedEffect>
                            iterator = allEffects.iterator();
                        // Linear scan for the currently checked position, ending at -1 when none
                        // is checked. Example: NORMAL checked at 0 and item 3 tapped gives
                        // checkedIndex 0, so the filter for item 3 is applied, item 0 is unchecked
                        // and redrawn, and item 3 is checked and redrawn.
                        int checkedIndex = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                checkedIndex = -1;
                                break;
                            }
                            if (iterator.next().isChecked()) {
                                break;
                            }
                            checkedIndex += 1;
                        }
                        // Tapping the item that is already checked does nothing, so the same
                        // filter is not rebuilt or reapplied.
                        if (checkedIndex == clickedIndex) {
                            return;
                        }
                        StickerView image = binding1.image;
                        EffectType effectType = effect1.getType();
                        Context context = view1.getContext();
                        Intrinsics.checkNotNullExpressionValue(
                            context,
                            "context");
                        // A filter object is created from the effect type on every accepted tap,
                        // and refresh is then called on the image.
                        image.setFilter(EffectFilterFactory.createFilter(
                            effectType,
                            context));
                        binding1.image.refresh();
                        // Guards the -1 case so that no index outside the list is read when
                        // nothing was checked.
                        if (checkedIndex != -1) {
                            allEffects.get(checkedIndex).setChecked(false);
                            adapter1.notifyItemChanged(checkedIndex);
                        }
                        allEffects.get(clickedIndex).setChecked(true);
                        adapter1.notifyItemChanged(index);
                    });
                    final EffectItemBinding effectItemBinding =
                        effectViewHolder.getBinding();
                    effectItemBinding.image.setImageResource(
                        effect.getResId());
                    effectItemBinding.text.setText(effect.getName());
                    // The checked item gets a solid color background, every other item the normal
                    // drawable; rebinding after notifyItemChanged is what moves the highlight.
                    effectItemBinding.text.setBackgroundResource(checkedEffect.isChecked() ? R.color.nc_camera_color_353535 : R.drawable.nc_camera_bg_lvjing_normal);
                    // The first item gets a 20 dp left margin and a 5 dp right margin; all others
                    // get 5 dp on both sides, so neighbouring items sit 10 dp apart. The else
                    // branch also resets margins on recycled holders, so a holder that last showed
                    // item 0 does not keep the 20 dp left margin.
                    if (index == 0) {
                        int letPadding = DensityUtil.dpToPx(
                            context,
                            20.0f);
                        int rightPadding = DensityUtil.dpToPx(
                            context,
                            5.0f);
                        ViewGroup.LayoutParams layoutParams =
                            effectViewHolder.itemView.getLayoutParams();
                        // Margins are only changed when the item's layout params support them;
                        // otherwise both assignments are skipped.
                        ViewGroup.MarginLayoutParams marginLayoutParams =
                            layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        if (marginLayoutParams != null) {
                            marginLayoutParams.leftMargin = letPadding;
                        }
                        if (marginLayoutParams != null) {
                            marginLayoutParams.rightMargin = rightPadding;
                        }
                    } else {
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(
                            context,
                            "context");
                        int padding = DensityUtil.dpToPx(context, 5.0f);
                        ViewGroup.LayoutParams layoutParams =
                            effectViewHolder.itemView.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams =
                            layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        if (marginLayoutParams != null) {
                            marginLayoutParams.leftMargin = padding;
                        }
                        if (marginLayoutParams != null) {
                            marginLayoutParams.rightMargin = padding;
                        }
                    }
                }
            };
        // Horizontal and not reversed, so index 0 (NORMAL) sits at the start edge.
        view.setLayoutManager(
            new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        view.setAdapter(adapter);
    }
    
    /**
     * Pairs an effect with a mutable checked flag for the adapter. equals and hashCode both
     * include the flag, so toggling it changes equality and hash; an instance should not sit in a
     * hash-based collection while it is toggled.
     */
    public static final class CheckedEffect {
        public boolean checked;
        public final Effect effect;
        
        public CheckedEffect(
            boolean checked,
            Effect effect) {
            Intrinsics.checkNotNullParameter(effect, "effect");
            this.checked = checked;
            this.effect = effect;
        }
        
        public final Effect getEffect() {
            return effect;
        }
        
        public final void setChecked(boolean checked) {
            this.checked = checked;
        }
        
        public final boolean isChecked() {
            return checked;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CheckedEffect)) {
                return false;
            }
            CheckedEffect other = (CheckedEffect) o;
            if (checked != other.checked) {
                return false;
            }
            return Intrinsics.areEqual(effect, other.effect);
        }
        
        @Override
        public int hashCode() {
            // For an effect hash h, the result is h when unchecked and h + 31 when checked.
            return (checked ? 1 : 0) * 31 + effect.hashCode();
        }
        
        @Override
        public String toString() {
            return "WithCheckState(checked=" + checked + ", effect=" + effect + ")";
        }
    }
    
    /**
     * Keeps the item binding so that onBindViewHolder can reach the thumbnail image and the label
     * without looking up views.
     */
    public static final class EffectViewHolder
        extends RecyclerView.ViewHolder {
        public final EffectItemBinding binding;
        
        public EffectViewHolder(EffectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        public final EffectItemBinding getBinding() {
            return binding;
        }
    }
    
    /**
     * Creates the fragment with the arguments that onBindingCreated requires.
     */
    public static final class Companion {
        public Companion() {
        }
        
        /**
         * Stores the photo under "Photo", the exact key onBindingCreated reads back; a null photo
         * is rejected here by the parameter check.
         */
        public final EffectPickerFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            final EffectPickerFragment fragment = new EffectPickerFragment();
            fragment.setArguments(
                BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }
        
        /**
         * The marker is ignored; this is the form used by the static companion field, which passes
         * null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
}
