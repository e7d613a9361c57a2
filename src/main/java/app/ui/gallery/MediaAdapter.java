/*
 * Feeds a RecyclerView from the shared MediaRepository cache. The item count and each bound Media
 * both come from MediaRepository.INSTANCE.cachedEntries(), so positions index that list directly.
 * Each holder loads the media URL into an image view with Glide and clears it on recycling. A tap
 * forwards the row's Media to the optional listener.
 */
package app.ui.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.cache.MediaRepository;
import app.ui.binding.CameraImageItemBinding;

import app.ui.gallery.data.album.model.Media;

public final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    @NonNull
    public final Context context;
    /**
     * Read at tap time through getListener rather than captured at bind time, so a newly assigned
     * listener also serves rows already on screen; null makes taps do nothing.
     */
    @Nullable
    public Function1<? super Media, Unit> listener;

    public static final void onMediaItemClick(MediaAdapter adapter, Media media, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(media, "$media");
        Function1<Media, Unit> listener = adapter.getListener();
        if (listener != null) {
            listener.invoke(media);
        }
    }

    public MediaAdapter(@NonNull Context context, @Nullable Function1<? super Media, Unit> listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        // Counted from the repository's list on every call, not from a copy held here, so it stays
        // in step with the list read in onBindViewHolder.
        return MediaRepository.INSTANCE.cachedEntries().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Media media = (Media) MediaRepository.INSTANCE.cachedEntries().get(position);
        Uri uri = Uri.parse(media.getUrl());
        Intrinsics.checkNotNullExpressionValue(uri, "parse(media.url)");
        holder.loadImage(uri);
        // Each bind installs a new listener capturing this position's Media, replacing the one
        // from the holder's previous item.
        holder.itemView.setOnClickListener(view -> onMediaItemClick(this, media, view));
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent and view type are not used; every row comes from the companion factory,
        // inflated with the adapter's context and without a parent.
        return MediaViewHolder.Companion.create(this.context);
    }

    @Override
    public void onViewRecycled(MediaViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Cancels any pending load and releases the image so a reused row does not briefly show
        // the previous item's picture.
        holder.clear();
    }

    @Nullable
    public final Function1<Media, Unit> getListener() {
        return (Function1<Media, Unit>) this.listener;
    }


    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public static final Companion Companion = new Companion(null);
        public final CameraImageItemBinding binding;

        public MediaViewHolder(final CameraImageItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void loadImage(Uri uri) {
            Intrinsics.checkNotNullParameter(uri, "uri");
            Glide.with(this.binding.ivPhoto).load(uri).into(binding.ivPhoto);
        }

        public final void clear() {
            Glide.with(this.binding.ivPhoto).clear(binding.ivPhoto);
        }

        public static final class Companion {
            public Companion() {
            }

            public final MediaViewHolder create(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                CameraImageItemBinding inflate = CameraImageItemBinding.inflate(LayoutInflater.from(context));
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context))");
                return new MediaViewHolder(inflate);
            }


            /**
             * Used by the static Companion field, which passes null; the marker is ignored.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
