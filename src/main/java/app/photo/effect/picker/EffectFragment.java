/*
 * Fragment that shows one photo in a StickerView with a horizontal strip of effects under it and,
 * as a PhotoGenerator, renders the edited result to a bitmap. The photo arrives as the "Photo"
 * parcelable argument set by EffectFragmentFactory.newInstance. onBindingCreated loads the photo
 * and wraps each effect from EffectPickerFragment in a CheckedEffect, with only NORMAL-type
 * entries checked at the start. It hands that list to EffectAdapter, whose click listeners change
 * it afterwards. getBitmap composites the sticker view's capture and its drawing cache onto one
 * new bitmap.
 */
package app.photo.effect.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvivan.StickerView;

import java.util.ArrayList;
import java.util.Iterator;

import noncommercial.camerax.PhotoGenerator;
import app.camerax.binding.EffectFragmentBinding;
import app.camerax.binding.EffectItemBinding;
import app.photo.effect.Effect;
import app.photo.effect.EffectType;
import app.media.model.Photo;
import photofilter.EffectPickerFragment;
import app.ui.base.BaseBindingFragment;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EffectFragment extends BaseBindingFragment<EffectFragmentBinding> implements PhotoGenerator {

    /**
     * Shared factory instance; the null argument selects the synthetic constructor, which simply
     * delegates to the no-argument one.
     */
    public static final EffectFragmentFactory Companion = new EffectFragmentFactory(null);

    /** Companion.newInstance in the static form the album's photo editor calls. */
    public static EffectFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }

    @Override
    public EffectFragmentBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        EffectFragmentBinding binding = EffectFragmentBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public void onBindingCreated(final EffectFragmentBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        // The key must match the one EffectFragmentFactory.newInstance writes. If the fragment is
        // created without that argument, checkNotNull throws.
        Photo photo = requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        binding.stickerView.setImage(photo.getUri());
        RecyclerView recyclerView = binding.recycler;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Iterable<Effect> effects = new EffectPickerFragment().getEffects(context);
        // Capacity hint: the effects' size if they form a Collection, otherwise 10.
        ArrayList<CheckedEffect> checkedEffects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(effects, 10));
        Iterator<Effect> it = effects.iterator();
        while (it.hasNext()) {
            Effect effect = it.next();
            // Entries of type NORMAL start checked, so the plain effect appears selected before
            // any click. If more than one is NORMAL, the first click clears only the first of
            // them.
            checkedEffects.add(new CheckedEffect(effect.getType() == EffectType.NORMAL, effect));
        }
        // Horizontal strip, not reversed, so position 0 sits at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new EffectAdapter(recyclerView, checkedEffects, binding));
    }

    @Override
    public Bitmap getBitmap() {
        StickerView imageView = requireBinding().stickerView;
        Intrinsics.checkNotNullExpressionValue(imageView, "requireBinding().image");
        // The drawing cache must be enabled before getDrawingCache is read. This step sits outside
        // the try, so a failure here propagates instead of returning null.
        imageView.setDrawingCacheEnabled(true);
        final Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(image.drawingCache)");

        try {
            final Bitmap newBitmap = imageView.capture();
            Intrinsics.checkNotNullExpressionValue(newBitmap, "image.capture()");
            // The result takes the capture's size in ARGB_8888. The capture is drawn first and the
            // drawing cache is drawn over it at the origin, so anything in the cache beyond those
            // bounds is clipped. For example, a 1080x1440 capture with a 1080x1920 cache yields
            // 1080x1440 and drops the cache's bottom 480 rows.
            Bitmap result = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(
                    newBitmap,
                    0f,
                    0f,
                    null
            );
            canvas.drawBitmap(
                    bitmap,
                    0f,
                    0f,
                    null
            );
            // Both source bitmaps are recycled once drawn and must not be used afterwards. Only
            // the composite is returned.
            newBitmap.recycle();
            bitmap.recycle();
            return result;
        } catch (Throwable th) {
            return null;
        }
    }

    public static final class EffectViewHolder extends RecyclerView.ViewHolder {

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
     * Pairs an effect with a mutable checked flag. equals and hashCode include the flag, so an
     * entry's hash changes when it is toggled, and it must not be used as a hash key across
     * toggles.
     */
    public static final class CheckedEffect {

        public boolean checked;
        public final Effect effect;

        public CheckedEffect(boolean checked, Effect effect) {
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

            CheckedEffect that = (CheckedEffect) o;

            if (this.checked != that.checked) {
                return false;
            }

            if (!Intrinsics.areEqual(this.effect, that.effect)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Example: a checked entry hashes to 31 plus the effect's hash, and an unchecked one
            // to just the effect's hash.
            int result = checked ? 1 : 0;
            result = result * 31 + effect.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "WithCheckState(checked=" + checked + ", effect=" + effect + ")";
        }
    }

    public static final class EffectFragmentFactory {

        public EffectFragmentFactory() {
        }

        public final EffectFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");

            EffectFragment fragment = new EffectFragment();
            // Stores the photo under the "Photo" key that onBindingCreated reads back with
            // getParcelable.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public /* synthetic */ EffectFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
