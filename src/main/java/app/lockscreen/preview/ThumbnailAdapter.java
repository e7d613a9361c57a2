/*
 * Shows thumbnails for one SubscriptionItem in cells of a fixed 9:16 shape, each about a third of
 * the screen width. Tapping any cell passes the same subscription, given to the constructor, to
 * clickListener, whichever item the cell shows. Items with an empty image URL get a blank cell
 * tinted card_color. All other items are loaded with Glide and center-cropped to fill the cell.
 */
package app.lockscreen.preview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ai.bean.AiPaintRequestProvider;
import app.ai.bean.SubscriptionItem;
import app.lockscreen.ext.AppInitializer;
import app.lockscreen.image.app.DensityUtil;
import app.lockscreen.image.app.ScreenUtils;
import app.ui.list.BaseListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class ThumbnailAdapter extends BaseListAdapter<AiPaintRequestProvider> {

    /**
     * May be null; the click handler checks for that before invoking it.
     */
    public final Function1<SubscriptionItem, Unit> clickListener;
    public final SubscriptionItem subscription;
    public final int defaultWidth = 9;
    public final int defaultHeight = 16;

    public ThumbnailAdapter(Function1<? super SubscriptionItem, Unit> clickListener, SubscriptionItem subscription) {
        this.clickListener = (Function1<SubscriptionItem, Unit>) clickListener;
        this.subscription = subscription;
    }

    /**
     * Static accessor that the local click handler uses to reach the listener.
     */
    public static final Function1 getClickListener(ThumbnailAdapter adapter) {
        return adapter.clickListener;
    }

    public final SubscriptionItem getItem() {
        return this.subscription;
    }

    @Override
    public ThumbnailHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subscription, parent, false);
        return new ThumbnailHolder(view);
    }

    @Override
    public void onBindItemHolder(BaseListAdapter.BaseViewHolder holder, int position) {
        ThumbnailHolder fragmentHolder = (ThumbnailHolder) holder;
        AiPaintRequestProvider item = getData(position);
        if (item != null) {

            /**
             * 设置点击事件
             */
            final class OnClickHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    onClick((View) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Passes the adapter's subscription, not the item at this position, so every cell
                 * produces the same callback argument.
                 */
                public final void onClick(View it) {
                    Function1 listener = ThumbnailAdapter.getClickListener(ThumbnailAdapter.this);
                    if (listener != null) {
                        listener.invoke(ThumbnailAdapter.this.getItem());
                    }
                }

                public OnClickHandler() {
                    super(1);
                }
            }

            AppInitializer.helper.bindClick(fragmentHolder.itemView, new OnClickHandler());

            // Every cell uses the 9:16 default and ignores the item's own width and height.
            setItemSize(fragmentHolder.getImageView(), defaultWidth, defaultHeight);

            String imageUrl = item.getImageUrl();
            // Clearing the drawable stops a recycled view from showing the previous item's
            // picture. The else branch sets the background back to transparent to undo this tint.
            if (imageUrl.length() == 0) {
                fragmentHolder.getImageView().setImageDrawable(null);
                fragmentHolder.getImageView().setBackgroundColor(ContextCompat.getColor(fragmentHolder.getImageView().getContext(), R.color.card_color));
            } else {
                fragmentHolder.getImageView().setBackgroundColor(Color.TRANSPARENT);
                Glide.with(fragmentHolder.getImageView().getContext())
                        .load(imageUrl)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(ContextCompat.getDrawable(fragmentHolder.getImageView().getContext(), R.drawable.vibrate_bg))
                        .placeholder(ContextCompat.getDrawable(fragmentHolder.getImageView().getContext(), R.drawable.vibrate_bg))
                        .into(fragmentHolder.getImageView());
            }
        }
    }

    public final void setItemSize(ImageView thumbnail,  int itemWidth, int itemHeight) {
        float screenWidth = ScreenUtils.getScreenWidth(thumbnail.getContext());

        float dpToPx = DensityUtil.dpToPx(thumbnail.getContext(), (float) 10);

        float dpToPx2 = DensityUtil.dpToPx(thumbnail.getContext(), (float) 30);

        // This is a third of the screen after removing 2×10dp and 30dp of spacing, plus 10 raw
        // pixels, and the height keeps the given ratio using integer division. Example: a 1080px
        // screen at 3x density gives (1080 − 150) / 3 + 10 = 320px wide, so 9:16 yields 16 × 320 /
        // 9 = 568px tall.
        float computedWidth = (screenWidth - (2 * dpToPx + dpToPx2)) / 3 + 10;

        int round = MathKt.roundToInt(computedWidth);

        int computedHeight = itemHeight * round / itemWidth;

        ViewGroup.LayoutParams thumbnailLayoutParams = thumbnail.getLayoutParams();
        thumbnailLayoutParams.width = MathKt.roundToInt(computedWidth);
        thumbnailLayoutParams.height = computedHeight;

        thumbnail.setLayoutParams(thumbnailLayoutParams);
    }

    public static final class ThumbnailHolder extends BaseListAdapter.BaseViewHolder {

        public final ImageView imageView;

        /**
         * Only the image view is kept here, because clicks are bound to the whole itemView.
         */
        public ThumbnailHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }

        public final ImageView getImageView() {
            return imageView;
        }
    }
}
