/*
 * Shows a mixed list whose rows are picked by each item's class: banner entries become a text row
 * with an image, promo cards become a titled card, promo actions become a full-width rounded
 * image, and anything else becomes a full-width row. getItemViewType and onCreateViewHolder must
 * keep the same type numbers, because onBindViewHolder casts each holder to the class that
 * onCreateViewHolder made for that number. updateVisibleRange stores a visible position range, and
 * bindBannerItem reads it to decide whether a composite image is visible. resizeView sizes image
 * views to half the content width, which suits a two-column grid.
 */
package app.lockscreen.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jpush.client.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import lorvivan.CompositeImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import app.ai.bean.BannerItem;
import app.ai.bean.PromoAction;
import app.ai.bean.PromoCard;
import app.ui.list.BaseListAdapter;
import app.bootstrap.Album.Album.CacheFileInfo;
import app.ui.image.app.DensityUtil;

/**
 * 多视图类型适配器：使用通用 BaseListAdapter 并传入多视图类型的 ViewHolder
 */
public final class HomeAdapter extends BaseListAdapter<Object> {

    /**
     * BannerItem maps to 0, PromoCard to 1, PromoAction to 2, and any other object, including
     * null, to 3; onCreateViewHolder inflates a holder for each of these numbers.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getData().get(position);
        return(item instanceof BannerItem ) ? 0
                : (item instanceof PromoCard) ? 1
                : (item instanceof PromoAction) ? 2  : 3;

    }

    public static final class TextItemViewHolder extends BaseViewHolder {
        public final TextView text;
        public final ImageView icon;
        public final View divider;
        public final CompositeImageView image;
        public TextItemViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_text);
            icon = itemView.findViewById(R.id.iv_icon);
            divider = itemView.findViewById(R.id.divider);
            image = itemView.findViewById(R.id.square_image);

        }

        public final View getDivider() {
            return divider;
        }

        public final TextView getTextView() {
            return text;
        }

        public final ImageView getIconView() {
            return icon;
        }

        public final CompositeImageView getImageView() {
            return image;
        }
    }

    public static final class CardViewHolder extends BaseViewHolder {
        public final ImageView background;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView iconView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.card_background);
            titleView = itemView.findViewById(R.id.tv_card_title);
            subtitleView = itemView.findViewById(R.id.tv_card_subtitle);
            iconView = itemView.findViewById(R.id.iv_card_icon);
        }

        public final TextView getSubtitleView() {
            return subtitleView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final ImageView getIconView() {
            return iconView;
        }

        public final ImageView getBackground() {
            return background;
        }
    }

    public static final class BannerViewHolder extends BaseViewHolder {
        public final ImageView bannerImage;
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.banner_image);
        }

        public final ImageView getBannerImage() {
            return bannerImage;
        }
    }

    public static final class FullSpanViewHolder extends BaseViewHolder {
        public FullSpanViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Inclusive range of visible positions, where -1 means no range is known; with the defaults,
     * no position passes the visibility test in bindBannerItem.
     */
    public int startPosition = -1;
    public int endPosition = -1;

    /**
     * Stores the range first, so rebinds triggered here already see it. It then asks for each
     * position in the range to be rebound, passing the position itself as the payload. For
     * example, (2, 4) rebinds positions 2, 3 and 4, while a negative start or start > end only
     * stores the values.
     */
    public final void updateVisibleRange(int start, int end) {
        this.startPosition = start;
        this.endPosition = end;
        if (startPosition < 0) return; // 无可见项
        if (startPosition >= 0 && startPosition <= endPosition) {
            for (int i = startPosition; i <= endPosition; i++) {
                notifyItemChanged(i, i);
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gives the TextItemViewHolder that bindBannerItem casts to, type 1 the
        // CardViewHolder for bindPromoCard, and type 2 the BannerViewHolder for PromoAction items;
        // every other type gets a row with no bound views.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558465, parent, false);
                return new TextItemViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131559382, parent, false);
                return new CardViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131559381, parent, false);
                BannerViewHolder holder = new BannerViewHolder(view);
                // Under a staggered or plain grid layout manager, the row gets staggered-grid
                // params marked full span, so it stretches across every column instead of taking
                // one cell.
                if (getRecyclerView()!= null && getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager || getRecyclerView()!= null && getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setFullSpan(true);
                    view.setLayoutParams(layoutParams);
                }
                return holder;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131559330, parent, false);
                FullSpanViewHolder holder = new FullSpanViewHolder(view);
                // Same full-span params as the type 2 row, so the fallback row also spans the
                // whole width.
                if (getRecyclerView()!= null && getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager || getRecyclerView()!= null && getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setFullSpan(true);
                    view.setLayoutParams(layoutParams);
                }
                return holder;
            }
        }
    }

    /**
     * Ids are the positions themselves, so an item's id changes whenever items are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // BaseListAdapter wires the item click the fragment listens to.
        super.onBindViewHolder(holder, position);
        // A null item leaves the recycled holder showing whatever it last displayed.
        Object item = getData(position);
        if (item == null) return;

        if (item instanceof BannerItem) {
            bindBannerItem((TextItemViewHolder) holder, (BannerItem) item, position);
        } else if (item instanceof PromoCard) {
            bindPromoCard(holder, (PromoCard) item);
        }else if (item instanceof PromoAction){
            // Loads the action's icon as a bitmap, center-cropped and then rounded with a 10 dp
            // corner radius converted to pixels for this context.
            ImageView bannerImage = ((BannerViewHolder) holder).getBannerImage();
            Glide.with(bannerImage.getContext())
                    .asBitmap()
                    .load(((PromoAction)item).getIconUrl())
                    .transform(
                           new CenterCrop(),
                            new RoundedCorners(DensityUtil.dpToPx(bannerImage.getContext(),10f))
                    )
                    .into(bannerImage);
        }

    }

    /**
     * Fills a CardViewHolder with the card's texts, a bundled icon chosen by the card's local icon
     * code, and a background that is either a remote image or a plain color.
     */
    public final void bindPromoCard(@NonNull BaseViewHolder holder, PromoCard promoCard) {
        CardViewHolder cs = ((CardViewHolder) holder);
        cs.getTitleView().setText(promoCard.getTitle());
        cs.getSubtitleView().setText(promoCard.getSubTitle());
        ImageView iconView = cs.getIconView();
        Context ctx = cs.getIconView().getContext();
        int resId;
        String s = promoCard.getIconLocal();
        // The code is trimmed before matching, so " 2 " selects the same icon as "2"; null or any
        // code outside "0" to "3" gives resId 0, which clears the icon.
        switch (s != null ? StringsKt.trim(s).toString() : "") {
            case "0": {
                resId = 2131231499;
                break;
            }
            case "1": {
                resId = 2131231502;
                break;
            }
            case "2": {
                resId = 2131231501;
                break;
            }
            case "3": {
                resId = 2131231500;
                break;
            }
            default: {
                resId = 0;
                break;
            }
        }
        // 无匹配图标时清空
        iconView.setImageDrawable(resId != 0 ? ContextCompat.getDrawable(ctx, resId) : null);
        ImageView bg = cs.getBackground();
        // With no background URL, any pending Glide load into this view is cleared so an earlier
        // card's image cannot arrive later. The color is applied only when it is non-zero, so a
        // zero color keeps the view's previous background.
        if (promoCard.getIconUrl() == null || promoCard.getIconUrl().length() == 0) {
            Glide.with(bg).clear(bg);
            if (promoCard.getBgColor() != 0) bg.setBackgroundColor(promoCard.getBgColor());
        } else {
            // 加载背景图
            Glide.with(cs.getBackground())
                    .load(promoCard.getIconUrl())
                    .into(cs.getBackground());
        }

    }



    /**
     * Binds a BannerItem into a TextItemViewHolder. An activity id of -1 marks a divider row. Any
     * other id, including null, shows content: a composite image when both a banner URL and an
     * icon are present, a single image when only the banner URL is present, and otherwise just the
     * title.
     */
    public final void bindBannerItem(@NonNull TextItemViewHolder vs, BannerItem item, int position) {
        View divider = vs.getDivider();
        // For example, a null id and an id of 7 both count as content, while -1 selects the
        // divider branch.
        boolean  has = item.getBannerActivityId() == null || item.getBannerActivityId() != -1;
        if (has) {
            divider.setVisibility(View.GONE);
            // isBitmap needs a non-empty banner URL and a non-empty icon; isPicture needs only the
            // banner URL, so it is reached only when the icon is missing or empty.
            boolean isBitmap = item.getBannerUrl() != null && item.getBannerUrl().length() > 0
                    && item.getIcon() != null && item.getIcon().length() > 0;
            boolean isPicture = item.getBannerUrl() != null && item.getBannerUrl().length() > 0;
            // True only inside the stored inclusive range; with a range of 3 to 6, position 6 is
            // visible and position 7 is not.
            boolean isVisible = position <= endPosition && startPosition <= position;
            if (isBitmap) {
                CompositeImageView img = vs.getImageView();
                resizeView(img, item.getRatio());
                img.setBackgroundColor(
                        ContextCompat.getColor(img.getContext(), 2131099818)
                );
                // The tag holds the activity id of the item last bound to this view. When a
                // recycled view held a different item, its side drawables are cleared before the
                // new load, so the old images do not show meanwhile.
                if (img.getTag() != null && !Intrinsics.areEqual(item.getBannerActivityId(), img.getTag())) { // 避免复用错乱
                    img.setDrawableLeft(null);
                    img.setDrawableRight(null);
                }
                // getWidth and getHeight report the view's last layout, not the params resizeView
                // just set, and both are 0 before the view's first layout.
                img.loadImages(item.getBannerUrl(),item.getIcon(),img.getWidth(),img.getHeight(),isVisible);
                img.setTag(item.getBannerActivityId());
                img.setVisibility(View.VISIBLE);
                vs.getIconView().setVisibility(View.GONE);
                vs.getTextView().setText(item.getTitle());
            } else if (isPicture) {
                ImageView icon = vs.getIconView();
                resizeView(icon, item.getRatio());
                // 避免复用同一 ImageView 导致图片错乱：先清空旧图
                if (icon.getTag() != null && !Intrinsics.areEqual(item.getBannerActivityId(), icon.getTag())) {
                    icon.setImageDrawable(null);
                }
                icon.setVisibility(View.VISIBLE);
                Glide.with(icon.getContext())
                        .load(item.getBannerUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(ContextCompat.getDrawable(icon.getContext(), 2131230863))
                        .placeholder(ContextCompat.getDrawable(icon.getContext(), 2131230863)) // 可选占位
                        .into(icon);
                // Recorded after the load starts, so the next bind can tell whether this view is
                // being reused for another item.
                icon.setTag(item.getBannerActivityId());
                vs.getImageView().setVisibility(View.GONE);
                vs.getTextView().setText(item.getTitle());
            }else {
                // Only the title changes here; the visibility of both image views stays as a
                // previous bind left it.
                vs.getTextView().setText(item.getTitle());
            }
        } else {
            // Divider rows show the colored divider and hide both image views, and leave the title
            // text as it was.
            divider.setBackgroundColor(ContextCompat.getColor(vs.getDivider().getContext(),2131099818));
            divider.setVisibility(View.VISIBLE);
            vs.getImageView().setVisibility(View.GONE);
            vs.getIconView().setVisibility(View.GONE);
        }
    }
    /**
     * 在 Adapter 中计算 View 的宽高
     * @param view 要调整尺寸的 View
     */
    public final void resizeView(View view,@Nullable Float aspectRatio) {

        // 1. 获取屏幕宽度和内容区域宽度
        float screenWidth = CacheFileInfo.getScreenWidth();
        // The padding counts 10 dp on each side. If dpToPx returns 30 for 10 dp and 60 for 20 dp
        // on a 1080 px screen, the content width is 1080 - (60 + 60) = 960 and each item is 480 px
        // wide.
        float paddingHorizontal = DensityUtil.dpToPx(view.getContext(), 10) * 2;
        float marginHorizontal = DensityUtil.dpToPx(view.getContext(), 20);
        float contentWidth = screenWidth - (paddingHorizontal + marginHorizontal);

        // 2. 计算单个 View 的宽度（假设每行 2 个 View）
        float itemWidth = contentWidth / 2;

        // 3. 计算高度（默认宽高比为 1:1）
        float ratio = (aspectRatio != null) ? aspectRatio : 1f;
        int width = MathKt.roundToInt(itemWidth); // 四舍五入计算
        // Height comes from the rounded width. Continuing the example, a ratio of 1.5 gives 480 /
        // 1.5 = 320 px, and a null ratio gives a 480 × 480 square.
        float itemHeight = width / ratio;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = MathKt.roundToInt(itemWidth);  // 四舍五入计算
        params.height = MathKt.roundToInt(itemHeight);  // 四舍五入计算
        view.setLayoutParams(params);
    }

}
