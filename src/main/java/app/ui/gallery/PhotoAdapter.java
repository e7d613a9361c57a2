/*
 * Shows a fixed list of Photo items in a RecyclerView, one rounded, center-cropped image per row.
 * Rows are PhotoViewHolder instances exposing their image view, into which onBindViewHolder loads
 * the photo URL through loadImage. A tap opens WallpaperSetActivity through its launcher with that
 * URL and the image view's context.
 */
package app.ui.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import lorvivan.WallpaperSetActivity;

import java.util.List;

import model.Photo;

import app.ui.binding.WorkItemBinding;

import kotlin.jvm.internal.Intrinsics;

import app.toolkit.util.screen.SizeUtils;

public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as given; getItemCount and onBindViewHolder both read it directly.
     */
    public final List<Photo> album;

    public PhotoAdapter(List<Photo> album) {
        super();
        Intrinsics.checkNotNullParameter(album, "album");
        this.album = album;
    }


    @Override
    public int getItemCount() {
        return this.album.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder only returns PhotoViewHolder.
        PhotoAdapter.PhotoViewHolder photoHolder = ((PhotoAdapter.PhotoViewHolder) holder);
        Photo works = this.album.get(position);
        Uri uri = Uri.parse(works.getUrl());
        this.loadImage(uri, photoHolder.getPhoto());
        // The lambda captures this bind's holder and Photo; rebinding the holder replaces it with
        // one for the new item.
        holder.itemView.setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(works, "$works");
            WallpaperSetActivity.Launcher launcher = WallpaperSetActivity.INSTANCE;
            Context context = ((PhotoAdapter.PhotoViewHolder)holder).getPhoto().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.mPhoto.context");
            // The URL is parsed again rather than reusing uri; the last two arguments are fixed at
            // null and true.
            launcher.launch(context, Uri.parse(works.getUrl()), null, true);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent so layout parameters resolve for the RecyclerView, but not
        // attached, since RecyclerView attaches item views itself.
        WorkItemBinding binding = WorkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context), parent, false)");
        return new PhotoAdapter.PhotoViewHolder(binding);
    }


    public final void loadImage(Uri uri, ImageView view) {
        RequestOptions requestOptions = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Order matters: CenterCrop first fills the view's size, then RoundedCorners rounds the
        // cropped result with a 16dp radius converted to pixels.
        BaseRequestOptions options = requestOptions.transform(new Transformation[]{new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(16F))});
        Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)\n            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(16F)))");
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
        // earlier request on that view.
        Glide.with(view).load(uri).apply((RequestOptions) options).into(view);
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final ImageView photo;

        public PhotoViewHolder(@NonNull WorkItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(PhotoAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView imageView = binding.ivPhoto;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivPhoto");
            photo = imageView;
        }

        @NonNull
        public final ImageView getPhoto() {
            return photo;
        }
    }
}
