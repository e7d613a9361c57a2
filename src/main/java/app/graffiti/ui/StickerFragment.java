package app.graffiti.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvivan.StickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import noncommercial.camerax.PhotoGenerator;
import app.media.model.Photo;
import app.media.sticker.Sticker;
import app.media.sticker.view.StickerImageView;
import app.ui.image.app.DensityUtil;

import app.ui.base.BaseBindingFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import main.ui.gallery.Drawables;
import app.ui.binding.StickerBinding;
import app.camerax.binding.StickerListItemBinding;

/**
 * Fragment for selecting and adding stickers to a photo.
 *
 * Features:
 * - Displays a horizontal RecyclerView of available stickers.
 * - Can capture the final image with stickers applied.
 */
public final class StickerFragment extends BaseBindingFragment<StickerBinding> implements PhotoGenerator {

    /**
     * Companion object for creating new instances of StickerFragment.
     */
    public static final StickerFragmentFactory FACTORY = new StickerFragmentFactory(null);

    /** FACTORY.newInstance in the static form the photo editor calls. */
    public static StickerFragment newInstance(Photo photo) {
        return FACTORY.newInstance(photo);
    }

    // View binding for sticker layout
    public StickerBinding binding;
    // Counter to assign unique IDs to StickerImageView instances
    public int stickerId;
    // List of currently applied StickerImageView views
    public final Lazy stickers = LazyKt.lazy(AppliedStickersInitializer.INSTANCE); // Lazy init ArrayList<StickerImageView>

    /**
     * Shows the photo and sets up the list of available stickers.
     *
     * @param binding            the inflated layout binding
     * @param savedInstanceState saved state of the fragment
     */
    @Override
    public void onBindingCreated(StickerBinding binding, Bundle savedInstanceState) {
        this.binding = binding;

        // The "Photo" key must match the one written by StickerFragmentFactory.newInstance.
        // Without that argument, photo is null and the next line throws.
        Photo photo = requireArguments().getParcelable("Photo");
        binding.stickerView.setImage(photo.getUri());

        RecyclerView recyclerView = binding.recyclerView;
        Context ctx = recyclerView.getContext();
        // With no context, the sticker list is never set up and the strip stays empty.
        if (ctx != null) {
            List<Sticker> stickerList = getStickerList();

            // Helper data class tracks the selection state of each sticker
            List<CheckedSticker> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stickerList, 10));
            for (Sticker sticker : stickerList) {
                list.add(new CheckedSticker(false, sticker));
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new RecyclerView.Adapter<StickerViewHolder>() {
                        @NonNull
                        @Override
                        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                            StickerListItemBinding binding = StickerListItemBinding.inflate(
                                    LayoutInflater.from(recyclerView.getContext()),
                                    parent, false);

                            return new StickerViewHolder(binding);
                        }

                        @Override
                        public void onBindViewHolder(StickerViewHolder holder, int position) {

                            Sticker sticker = list.get(position).getSticker();

                            // Every tap adds another overlay, even on the item already checked, so
                            // the same sticker can be placed many times.
                            holder.itemView.setOnClickListener((v) -> {

                                addStickerView(sticker);

                                // Find the previously checked sticker, if any
                                int oldPos = -1;
                                int index = 0;
                                // Only the first checked entry is looked for. This is enough
                                // because each tap unchecks the old entry before checking the new
                                // one, so at most one entry is ever checked.
                                for (Iterator<CheckedSticker> iterator = list.iterator(); iterator.hasNext(); index++) {
                                    CheckedSticker cs = iterator.next();
                                    if (cs.isChecked()) {
                                        oldPos = index;
                                        break;
                                    }
                                }

                                // Tapping the checked item again finds oldPos == position. The
                                // item is unchecked and rechecked, so it is notified twice.
                                if (oldPos != -1) {
                                    list.get(oldPos).setChecked(false);
                                    notifyItemChanged(oldPos);
                                }

                                list.get(position).setChecked(true);
                                notifyItemChanged(position);

                            });

                            // Set image
                            holder.getBinding().image.setImageResource(sticker.getResId());

                            // Holders are recycled between positions, so both branches set both
                            // margins. Otherwise a holder reused from position 0 would keep its
                            // wide left margin.
                            if (position == 0) {
                                // First item gets a wider left margin

                                int centerMargin = DensityUtil.dpToPx(
                                        recyclerView.getContext(),
                                        20f
                                );

                                // Gaps between items come to 5 + 5 = 10 in toPx units, the same
                                // after the first item as between any others.
                                int smallMargin = DensityUtil.dpToPx(
                                        recyclerView.getContext(),
                                        5f // small space
                                );

                                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                                // When the parent's layout params carry no margins, the item keeps
                                // whatever spacing it had.
                                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams lp =
                                            (ViewGroup.MarginLayoutParams) layoutParams;

                                    lp.leftMargin = centerMargin;
                                    lp.rightMargin = smallMargin;
                                }
                            } else {
                                // All other items get small gap
                                int gap = DensityUtil.dpToPx(
                                        recyclerView.getContext(),
                                        5f // small space
                                );

                                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams lp =
                                            (ViewGroup.MarginLayoutParams) layoutParams;

                                    lp.leftMargin = gap;
                                    lp.rightMargin = gap;
                                }
                            }
                        }


                        @Override
                        public int getItemCount() {
                            return list.size();
                        }
                    }

            );
        }
    }

    /**
     * Sets the sticker bitmap on a StickerImageView and puts it into edit mode.
     *
     * @param bitmap           The sticker bitmap to display
     * @param stickerImageView The StickerImageView to apply the bitmap to
     */
    public final void setStickerBitmap(Bitmap bitmap, StickerImageView stickerImageView) {

        // A failed decode leaves the view with no bitmap, no listener and no edit mode.
        if (bitmap == null) {

            return;
        }

        // Apply bitmap to the sticker image view
        stickerImageView.setBitmap(bitmap);

        // Set listener to handle interactions with the sticker view
        setStickerListener(stickerImageView);

        // Reset edit mode for all stickers and activate for the current sticker view
        resetEditModes();
        stickerImageView.setStickEditMode(true);
    }

    /**
     * Inflates the sticker layout binding.
     */
    @Override
    public StickerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return StickerBinding.inflate(inflater);
    }

    /**
     * Builds a new list on each call. The order here fixes the adapter positions.
     */
    public final List<Sticker> getStickerList() {
        return CollectionsKt.listOf(
                new Sticker(Drawables.nc_camera_sticker_1),
                new Sticker(Drawables.nc_camera_sticker_2),
                new Sticker(Drawables.nc_camera_sticker_3),
                new Sticker(Drawables.nc_camera_sticker_4),
                new Sticker(Drawables.nc_camera_sticker_5),
                new Sticker(Drawables.nc_camera_sticker_6),
                new Sticker(Drawables.nc_camera_sticker_7),
                new Sticker(Drawables.nc_camera_sticker_8));
    }

    /**
     * Attaches a listener to a StickerImageView to handle:
     * - Removal
     * - Edit mode activation
     *
     * @param stickerImageView the StickerImageView to attach the listener to
     */
    public final void setStickerListener(StickerImageView stickerImageView) {

        // Only action codes 2 and 1 are handled; any other code is ignored. The first lambda
        // argument is unused.
        stickerImageView.setOnStickerListener((i, action, stickerView) -> {
            switch (action) {
                case 2:
                    // Put only this sticker into edit mode
                    resetEditModes();
                    stickerView.setStickEditMode(true);
                    break;
                case 1:
                    // Remove the sticker view from the layout
                    if (binding != null) {
                        FrameLayout layout = binding.stickerView;
                        if (layout != null) {
                            layout.removeView(stickerView);
                        }
                    }
                    // Removed from the tracking list even when no layout is left to remove it
                    // from.
                    getStickerViews().remove(stickerView);
                    break;
            }

        });
    }

    @Override
    public Bitmap getBitmap() {

        // Before onBindingCreated has run, there is nothing to capture.
        if (binding == null) {

            return null;
        }

        // Prepare to capture the current sticker view and image
        Bitmap bitmap;

        StickerView image = StickerFragment.this.binding.stickerView;
        image.setDrawingCacheEnabled(true);
        // Copies the drawing cache into a bitmap of its own, separate from the cache itself.
        Bitmap cache = image.getDrawingCache();
        Bitmap bitmap2 = cache == null ? null : Bitmap.createBitmap(cache);
        image.setDrawingCacheEnabled(false);
        if (bitmap2 == null) {
            return null;
        }

        // Any failure while composing, out-of-memory included, makes the whole capture return
        // null.
        try {
            // Capture sticker view bitmap
            Bitmap bitmap3 = image.capture();
            // Create new bitmap to combine both captures
            bitmap = Bitmap.createBitmap(bitmap3.getWidth(), bitmap3.getHeight(), Bitmap.Config.ARGB_8888);
            // Draw the captured image onto the new bitmap
            Canvas canvas = new Canvas(bitmap);
            // Drawing order matters: capture() goes underneath and the view's drawing cache goes
            // on top.
            canvas.drawBitmap(bitmap3, 0.0f, 0.0f, null);
            // Draw the view's drawing cache on top of it
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
            // Both sources are recycled once drawn, so only the new composite stays usable.
            bitmap3.recycle();
            bitmap2.recycle();
        } catch (Throwable e) {

            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Returns the list of StickerImageViews currently in the layout.
     */
    public final List<StickerImageView> getStickerViews() {
        // Created on the first call and reused afterwards, one list per fragment.
        return (List<StickerImageView>) this.stickers.getValue();
    }

    /**
     * Resets edit mode for all sticker views.
     */
    public final void resetEditModes() {
        int i = 0;
        // size holds the last index. For an empty list it is -1 and the loop is skipped.
        int size = getStickerViews().size() - 1;
        if (size >= 0) {
            while (true) {
                getStickerViews().get(i).setStickEditMode(false);
                // Invalidated so the view redraws without its edit state.
                getStickerViews().get(i).invalidate();
                if (i == size) {
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Adds a new sticker view to the layout.
     *
     * @param sticker Sticker object containing resource ID.
     */
    public final void addStickerView(Sticker sticker) {
        // Increment sticker ID for unique reference
        stickerId++;
        // Create a new StickerImageView for the given sticker
        StickerImageView stickerImageView = new StickerImageView(getActivity(), stickerId);
        // Decode sticker bitmap from resources
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), sticker.getResId());
        // Set the sticker bitmap to the image view and configure its behavior
        setStickerBitmap(decodeResource, stickerImageView);
        // Tracked before it is attached, so the list stays up to date even when binding or its
        // layout is null.
        getStickerViews().add(stickerImageView);
        // Add the new sticker view to the FrameLayout container
        if (binding != null) {
            FrameLayout layout = binding.stickerView;
            if (layout != null) {
                // WRAP_CONTENT lets the sticker view size itself to its bitmap.
                layout.addView(stickerImageView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Holds the binding of one sticker item in the list.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder {

        public final StickerListItemBinding binding;

        public StickerViewHolder(StickerListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final StickerListItemBinding getBinding() {
            return binding;
        }

    }

    /**
     * Pairs a sticker with its selection state in the strip. Only one entry at a time should have
     * checked set.
     */
    public static final class CheckedSticker {

        public final Sticker sticker;
        public boolean checked;

        public CheckedSticker(boolean checked, Sticker sticker) {
            this.checked = checked;
            this.sticker = sticker;
        }

        public final Sticker getSticker() {
            return sticker;
        }

        public final void setChecked(boolean checked) {
            this.checked = checked;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof CheckedSticker)) return false;
            final CheckedSticker other = (CheckedSticker) o;
            // checked takes part in equality, so toggling it changes equals and hashCode.
            if (this.checked != other.checked) return false;
            if (!Intrinsics.areEqual(this.sticker, other.sticker)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // For example, checked with a sticker hash of 7 gives 1 * 31 + 7 = 38; unchecked gives
            // 7.
            return (this.checked ? 1 : 0) * 31 + this.sticker.hashCode();
        }

        @Override
        public String toString() {
            return "WithCheckState(checked=" + checked + ", sticker=" + sticker + ")";
        }
    }

    public static final class StickerFragmentFactory {

        public StickerFragmentFactory() {
        }

        /**
         * Only this method writes the "Photo" argument that onBindingCreated reads.
         */
        public final StickerFragment newInstance(Photo photo) {

            StickerFragment instance = new StickerFragment();
            instance.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));

            return instance;
        }

        /**
         * Used only to build FACTORY. The marker is ignored.
         */
        public StickerFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Creates the list of currently applied StickerImageView views.
     */
    public static final class AppliedStickersInitializer extends Lambda<List<StickerImageView>>
            implements Function0<List<StickerImageView>> {

        /**
         * One shared instance serves every StickerFragment's lazy list.
         */
        public static final AppliedStickersInitializer INSTANCE = new AppliedStickersInitializer();

        @Override
        public final List<StickerImageView> invoke() {
            // Each call returns a new empty list, so fragments never share applied stickers.
            return new ArrayList<>();
        }

        public AppliedStickersInitializer() {
            // Zero arity, since invoke takes no arguments.
            super(0);
        }
    }
}
