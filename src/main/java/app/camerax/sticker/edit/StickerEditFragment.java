/*
 * Shows the photo passed in the arguments inside the image container, lists the available stickers
 * in a horizontal strip, and turns each strip tap into a new StickerImageView placed on that
 * container. Added views are kept in a lazily created list and numbered by a running counter.
 * Callbacks from those views either remove a view from both the container and the list, or move
 * edit mode onto it. The strip's CheckedSticker items record which entry was tapped last so that
 * entry is highlighted. getBitmap renders the container's content into one bitmap, or returns null
 * if that fails.
 */
package app.camerax.sticker.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camerax.StickerListColors;
import noncommercial.camerax.PhotoGenerator;
import app.camerax.binding.StickerLayoutBinding;
import app.camerax.binding.StickerListItemBinding;
import app.media.model.Photo;
import app.media.sticker.Sticker;
import app.graffiti.ui.StickerFragment;
import app.media.sticker.view.StickerImageView;

import app.view.ui.click.ThrottleClickKt;

import app.ui.base.BaseBindingFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerEditFragment extends BaseBindingFragment<StickerLayoutBinding> implements PhotoGenerator {

    /**
     * Pairs a strip sticker with whether its entry is the selected one; the adapter flips checked
     * in place rather than replacing the item.
     */
    public static final class CheckedSticker {
        public boolean checked;

        public final Sticker sticker;


        public CheckedSticker(
                boolean checked,
                Sticker sticker
        ) {
            // Throws straight away on a null sticker, so getSticker never returns null.
            Intrinsics.checkNotNullParameter(sticker, "sticker");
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
            return checked;
        }


        /**
         * Compares both fields, so one sticker in two different checked states gives two unequal
         * items.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof CheckedSticker)) return false;

            CheckedSticker that = (CheckedSticker) other;

            if (checked != that.checked) return false;
            if (!Intrinsics.areEqual(sticker, that.sticker)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Example: checked true with a sticker hash of 5 gives 31 * 1 + 5 = 36, and unchecked
            // gives 5; because checked is mutable, the hash changes on every toggle, so an item
            // must not sit in a hash-based collection while it is toggled.
            int result = checked ? 1 : 0;
            result = 31 * result + sticker.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "WithCheckState(" +
                    "checked=" + checked +
                    ", sticker=" + sticker +
                    ")";
        }

    }

    /**
     * Keeps the item binding so onBindViewHolder reaches the image and root views without looking
     * them up.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        public final StickerListItemBinding binding;

        public Holder(@NonNull StickerListItemBinding binding) {
            // Java requires the super call first, so the root is read before the null check on
            // binding runs.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final StickerListItemBinding getBinding() {
            return binding;
        }

    }

    public static final Companion Companion = new Companion(null);

    /** Companion.newInstance in the static form the album's photo editor calls. */
    public static StickerEditFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final StickerEditFragment newInstance(@NonNull Photo photo) {
            // Stores the photo under the "Photo" key, the same key onViewCreated reads back with
            // getParcelable, so Photo must be Parcelable.
            Intrinsics.checkNotNullParameter(photo, "photo");
            StickerEditFragment fragment = new StickerEditFragment();
            fragment.setArguments(BundleKt.bundleOf(
                    TuplesKt.to("Photo", photo)
            ));
            return fragment;
        }
    }

    /**
     * Incremented before each StickerImageView is built, so ids start at 1. Removing a sticker never
     * decrements it, so ids are not reused.
     */
    public int stickerCount;

    /**
     * Holds the views currently on the container, in the order they were added; the list is
     * created on the first getStickers call and kept for the fragment's life.
     */
    public final Lazy<List<StickerImageView>> stickers = LazyKt.lazy(ListInitializer.INSTANCE);

    /**
     * Static dispatcher that the listener lambda calls with its owning fragment; any action other
     * than 1 or 2 is ignored.
     */
    public static final void onStickerEvent(
            @NonNull StickerEditFragment fragment,
            int id,
            int action,
            @NonNull StickerImageView view
    ) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // 1 removes the sticker, 2 puts it into edit mode
        switch (action) {
            case 1: {
                fragment.requireBinding().image.removeView(view);
                // Removing the view from both the container and the list keeps them in step, so
                // resetStickers no longer touches a removed view.
                fragment.getStickers().remove(view);
                break;
            }
            case 2: {
                // Clearing every view first leaves the tapped one as the only view this fragment
                // has put into edit mode.
                fragment.resetStickers();
                view.setStickEditMode(true);
                break;
            }
        }
    }

    @NonNull
    @Override
    public StickerLayoutBinding createBinding(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        StickerLayoutBinding binding = StickerLayoutBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    public final List<StickerImageView> getStickers() {
        return stickers.getValue();
    }

    /**
     * A null bitmap returns before anything else runs, so the view gets no bitmap and no listener
     * and keeps its edit mode; addSticker still adds such a view to the list and the container.
     */
    public final void applyBitmap(
            @Nullable Bitmap stickerBitmap,
            @NonNull StickerImageView stickView
    ) {
        if (stickerBitmap == null) {
            return;
        }
        stickView.setBitmap(stickerBitmap);
        setStickerListener(stickView);
        // Runs before the view is switched on, so turning off the other views cannot undo the new
        // view's edit mode.
        resetStickers();
        stickView.setStickEditMode(true);
    }

    public final void setStickerListener(
            @NonNull StickerImageView stickView
    ) {
        // The lambda captures this fragment, so events reach this instance's list and container.
        stickView.setOnStickerListener(
                (id, action, view) -> {
                    onStickerEvent(
                            this,
                            id,
                            action,
                            view
                    );
                }
        );
    }

    @Nullable
    @Override
    public Bitmap getBitmap() {
        final lorvivan.StickerView image = requireBinding().image;
        image.setDrawingCacheEnabled(true);
        // The cache is copied before destroyDrawingCache releases it, so source stays usable after
        // the next two lines.
        final Bitmap source = Bitmap.createBitmap(image.getDrawingCache());
        image.destroyDrawingCache();
        image.setDrawingCacheEnabled(false);

        Bitmap merged = null;
        try {
            Bitmap stickerMap = image.capture();
            // The output takes the captured bitmap's size, and both inputs are drawn at the
            // origin; a larger source is clipped at the edges, and a smaller one leaves captured
            // pixels showing around it.
            Bitmap bitmap = Bitmap.createBitmap(
                    stickerMap.getWidth(),
                    stickerMap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            // the drawing cache is drawn over the captured image
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(stickerMap, 0, 0, null);
            canvas.drawBitmap(source, 0, 0, null);
            // Both inputs are recycled once they are drawn, so only the merged bitmap remains
            // usable.
            stickerMap.recycle();
            source.recycle();
            merged = bitmap;
        } catch (Throwable error) {
            // ignored; null is returned
        }

        return merged;
    }

    @SuppressWarnings("ConstantConditions")
    public final void resetStickers() {
        for (final StickerImageView stickView : getStickers()) {
            stickView.setStickEditMode(false);
            stickView.invalidate();
        }
    }

    @Override
    public void onViewCreated(
            @NonNull StickerLayoutBinding binding,
            @Nullable Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        // Needs the arguments from newInstance: requireArguments throws if there are none, and
        // checkNotNull throws if the "Photo" entry is missing.
        Photo photo = requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);

        binding.image.setImage(photo.getUri());

        {
            final RecyclerView recyclerView = binding.recycler;

            // A StickerFragment is built here only to read its sticker list; it is never attached
            // in this code.
            final Iterable iterable = new StickerFragment().getStickerList();
            // The initial capacity is the source's size when it is a Collection, otherwise 10.
            final Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            for (final Object item : iterable) {
                // Every entry starts unchecked, so no entry is highlighted until the first tap.
                destination.add(new CheckedSticker(false, (Sticker) item));
            }
            final List<CheckedSticker> list = (List) destination;
            // A horizontal layout that is not reversed, so the entries run left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(new RecyclerView.Adapter<Holder>() {
                @Override
                public int getItemCount() {
                    return list.size();
                }

                @NonNull
                @Override
                public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    StickerListItemBinding binding = StickerListItemBinding.inflate(
                            LayoutInflater.from(
                                    recyclerView.getContext()
                            ),
                            parent,
                            false
                    );
                    // Only asserts that inflation returned a binding; the string is the message
                    // used if it did not.
                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n                            LayoutInflater.from(\n                                context\n                            ), parent, false\n                        )");
                    return new Holder(binding);
                }

                @Override
                public void onBindViewHolder(@NonNull Holder holder, int position) {
                    Intrinsics.checkNotNullParameter(holder, "holder");
                    final CheckedSticker checkedSticker = list.get(position);
                    final Sticker sticker = checkedSticker.getSticker();

                    ThrottleClickKt.throttleClick(
                            holder.itemView,
                            new Function1<View, Unit>() {

                                @Override
                                public Unit invoke(@NonNull View view) {
                                    Intrinsics.checkNotNullParameter(view, "it");
                                    // Every tap adds a new sticker view, even for an entry tapped
                                    // before; the checked state only affects the highlight.
                                    addSticker(sticker);

                                    // Finds the first checked entry. Example: with five entries
                                    // and entry 2 checked, tapping entry 4 unchecks and redraws 2,
                                    // then checks and redraws 4.
                                    int checkedIndex = -1;
                                    int index = 0;

                                    for (final CheckedSticker withCheckState : list) {
                                        if (withCheckState.isChecked()) {
                                            checkedIndex = index;
                                            break;
                                        }
                                        ++index;
                                    }
                                    // When the tapped entry is the one already checked, it is
                                    // unchecked here and checked again below, so it stays
                                    // highlighted.
                                    if (checkedIndex != -1) {
                                        list.get(checkedIndex)
                                                .setChecked(false);
                                        notifyItemChanged(
                                                checkedIndex
                                        );
                                    }
                                    // Uses the position captured when this holder was bound, not
                                    // the holder's current position.
                                    list.get(position)
                                            .setChecked(true);
                                    notifyItemChanged(position);
                                    return Unit.INSTANCE;
                                }
                            });
                    holder.getBinding()
                            .image
                            .setImageResource(sticker.getResId());
                    // Checked entries and unchecked entries get two different background colours,
                    // redrawn on each bind.
                    holder.getBinding()
                            .getRoot()
                            .setBackgroundColor(
                                    checkedSticker.isChecked() ? ContextCompat.getColor(
                                            recyclerView.getContext(),
                                            StickerListColors.nc_camerax_color_15114A
                                    ) : ContextCompat.getColor(
                                            recyclerView.getContext(),
                                            StickerListColors.nc_camerax_color_6C6D72
                                    )
                            );
                }
            });
        }
    }

    public final void addSticker(@NonNull Sticker sticker) {
        // Incremented before the view is built, matching the id passed to StickerImageView.
        ++stickerCount;
        StickerImageView stickView = new StickerImageView(
                getActivity(),
                stickerCount
        );

        // Decodes the sticker's drawable at full size on the calling thread.
        Bitmap icon = BitmapFactory.decodeResource(
                getResources(),
                sticker.getResId()
        );

        // Runs before the view is added to the list, so the reset inside applyBitmap only affects
        // the views added earlier.
        applyBitmap(icon, stickView);

        getStickers().add(stickView);
        // Wrap-content params size the view from its own measurement rather than stretching it
        // over the container.
        requireBinding().image
                .addView(
                        stickView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                );
    }

}
