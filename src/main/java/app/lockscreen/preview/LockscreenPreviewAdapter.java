/*
 * Binds AiPaintRequestProvider items into lockscreen preview cards whose image width is half the
 * usable screen width and whose height follows the item's own aspect ratio. onBindItemHolder fills
 * in missing dimensions, sizes the image and loads it with Glide, then picks an overlay. Wide
 * images show only the author name. Other images follow the stored "PreviewModel" preference,
 * which selects the author name, a clock with date and lock icon, or a smaller clock with a check
 * icon. Items whose id is "-1" skip all of this and show the container tinted card_color.
 */
package app.lockscreen.preview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ai.bean.AiPaintRequestProvider;
import app.ui.bootstrap.ApiException;
import app.bootstrap.Album.Album.CacheFileInfo;
import app.ui.image.app.DensityUtil;
import app.ui.list.BaseListAdapter;
import app.ui.list.LoadMoreAdapter;
import app.common.util.DateFormatter;
import app.lockscreen.util.NumberUtils;
import app.common.util.PrefsUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class LockscreenPreviewAdapter extends LoadMoreAdapter<AiPaintRequestProvider> {
    /**
     * Fallback 9:16 ratio for items without a usable size, and also the threshold above which an
     * image counts as wide.
     */
    public final int defaultWidth = 9;
    public final int defaultHeight = 16;

    /**
     * 设置图片尺寸
     *
     * @param imageView   图片视图
     * @param itemWidth   图片宽度
     * @param itemHeight  图片高度
     */
    public final void setImageSize(ImageView imageView, int itemWidth, int itemHeight) {
        float screenWidth = CacheFileInfo.getScreenWidth();
        float dpToPx = DensityUtil.dpToPx(imageView.getContext(), (float) 10);
        float dpToPx2 = DensityUtil.dpToPx(imageView.getContext(), (float) 20);

        // The width is half of the screen after removing 2×10dp and 20dp of spacing, and the
        // height keeps the item's ratio using integer division. Example: a 1080px screen at 3x
        // density gives (1080 − 120) / 2 = 480px wide, so a 9×16 item becomes 16 × 480 / 9 = 853px
        // tall. itemWidth must be non-zero.
        float canvasWidth = (screenWidth - (2 * dpToPx + dpToPx2)) / 2;

        int round1 = MathKt.roundToInt(canvasWidth);

        int i = itemHeight * round1 / itemWidth;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = MathKt.roundToInt(canvasWidth);
        params.height = i;
        imageView.setLayoutParams(params);
    }

    @Override
    public CardViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_lockscreen, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes whenever items are inserted or
        // removed before it.
        return (long) position;
    }

    @Override
    public void onBindItemHolder(BaseListAdapter.BaseViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        AiPaintRequestProvider item = getData(position);
        if (item != null) {

            View trophy = cardHolder.getContainer();

            if (!Intrinsics.areEqual(item.getId(), "-1")) {
                trophy.setVisibility(View.GONE);
                // Non-positive sizes are overwritten in the item itself before sizing, because
                // setImageSize divides by the width and a zero would throw.
                if (item.getWidth() <= 0) {
                    item.setWidth(defaultWidth);
                }
                if (item.getHeight() <= 0) {
                    item.setHeight(defaultHeight);
                }

                setImageSize(cardHolder.getImageView(), item.getWidth(), item.getHeight());
                loadImage(cardHolder.getImageView(), position, item);

                // 比 9:16 更宽的图片只显示作者名
                if (NumberUtils.helper.normalize((float) item.getWidth() / item.getHeight())
                        > NumberUtils.helper.normalize((float) defaultWidth / (float) defaultHeight)) {

                    // Example: a 1200×900 item has a raw ratio of 1.33 against 9/16 = 0.5625; both
                    // ratios are compared after NumberUtils.helper.normalize.
                    bindNameOnly(cardHolder, item);
                } else {

                    // PreviewModel 0 shows the author, 1 shows a 32sp clock with date and lock
                    // icon, and 2 shows a 28sp clock with only the check icon. Values outside
                    // these three match no case and change no views.
                    int versionPreference = PrefsUtils.INSTANCE.getInt(cardHolder.itemView.getContext(), "PreviewModel");
                    switch (versionPreference) {
                        case 0:
                            bindNameOnly(cardHolder, item);
                            break;
                        case 1:

                            showTime(cardHolder, 32);
                            cardHolder.getDateView().setVisibility(View.VISIBLE);
                            cardHolder.getLockIcon().setVisibility(View.VISIBLE);
                            cardHolder.getNameView().setVisibility(View.GONE);
                            cardHolder.getCheckIcon().setVisibility(View.GONE);
                            break;
                        case 2:

                            showTime(cardHolder, 28);
                            // showTime has just made the date visible, so this case must hide it
                            // afterwards; swapping the order would leave the date showing.
                            cardHolder.getDateView().setVisibility(View.GONE);
                            cardHolder.getLockIcon().setVisibility(View.GONE);
                            cardHolder.getCheckIcon().setVisibility(View.VISIBLE);
                            cardHolder.getNameView().setVisibility(View.GONE);
                            break;
                    }
                }
            } else {
                // No image is loaded and no overlay is set for this item; only the container is
                // shown, filled with card_color.
                trophy.setVisibility(View.VISIBLE);
                trophy.setBackgroundColor(ContextCompat.getColor(cardHolder.getContainer().getContext(), R.color.card_color));
            }
        }
    }

    public final void bindNameOnly(CardViewHolder holder, AiPaintRequestProvider item) {
        // An empty author yields empty text instead of a lone "@ " prefix.
        holder.getNameView().setText(item.getAuthor().length() > 0 ? Intrinsics.stringPlus("@ ", item.getAuthor()) : "");

        // 0 and 8 are View.VISIBLE and View.GONE, so the name appears only while
        // ApiException.instance.isAvailable() returns true.
        int isAvailable = ApiException.instance.isAvailable() ? 0 : 8;
        holder.getNameView().setVisibility(isAvailable);

        // Hides every clock-mode view so that a recycled holder last bound in mode 1 or 2 does not
        // keep its clock or icons.
        holder.getLockIcon().setVisibility(View.GONE);
        holder.getCheckIcon().setVisibility(View.GONE);
        holder.getTimeView().setVisibility(View.GONE);
        holder.getDateView().setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    public final void loadImage(ImageView photoView, int index, AiPaintRequestProvider item) {
        // DiskCacheStrategy.DATA keeps the fetched source data on disk while the memory cache
        // stays on. vibrate_bg is shown during loading and also when the load fails.
        Glide.with(photoView.getContext())
                .load(item.getThumbnailUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(ContextCompat.getDrawable(photoView.getContext(), R.drawable.vibrate_bg))
                .placeholder(ContextCompat.getDrawable(photoView.getContext(), R.drawable.vibrate_bg))
                .into(photoView);
    }

    /**
     * 显示锁屏时间和日期
     */
    @SuppressLint("SetTextI18n")
    public final void showTime(CardViewHolder holder, float textSize) {
        PrefsUtils preferenceManager = PrefsUtils.INSTANCE;
        // The time shown is whatever string is stored under "lockscreenTime", not the live clock.
        // The date line joins DateFormatter.today() and the month/day with two spaces.
        String time = (preferenceManager.getString(holder.getTimeView().getContext(), "lockscreenTime"));
        holder.getTimeView().setText(time);
        holder.getTimeView().setTextSize(textSize);
        holder.getDateView().setText(DateFormatter.today() + "  " + DateFormatter.format("MM/dd"));
        holder.getTimeView().setVisibility(View.VISIBLE);
        holder.getDateView().setVisibility(View.VISIBLE);
    }

    public static final class CardViewHolder extends BaseListAdapter.BaseViewHolder {

        public final TextView nameView;
        public final ImageView imageView;
        public final TextView timeView;
        public final TextView dateView;
        public final ImageView lockIcon;
        public final ImageView checkIcon;
        public final View container;

        /**
         * The views are looked up once here, so binding never searches the layout again.
         */
        public CardViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.image);
            timeView = view.findViewById(R.id.timeTv);
            dateView = view.findViewById(R.id.dateTv);
            lockIcon = view.findViewById(R.id.lockIcon);
            checkIcon = view.findViewById(R.id.ckLogo);
            container = view.findViewById(R.id.containerCl);
        }

        public final TextView getDateView() {
            return dateView;
        }

        public final TextView getTimeView() {
            return timeView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final ImageView getLockIcon() {
            return lockIcon;
        }

        public final ImageView getCheckIcon() {
            return checkIcon;
        }

        public final View getContainer() {
            return container;
        }

        public final TextView getNameView() {
            return nameView;
        }
    }
}
