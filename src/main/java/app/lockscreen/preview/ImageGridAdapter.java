/*
 * Shows a grid of thumbnails for a list of paint requests. Each cell is sized to half the content
 * width with a fixed 9:16 width-to-height shape. A tap on a row reports the position it was bound
 * at to the callback given in the constructor.
 */
package app.lockscreen.preview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.jpush.client.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import app.ai.bean.AiPaintRequestProvider;
import app.ui.widget.ClickHelper;
import app.ui.list.BaseListAdapter;
import app.live.common.util.ScreenUtils;
import app.ui.image.app.DensityUtil;

public final class ImageGridAdapter extends BaseListAdapter<AiPaintRequestProvider> {

    public static final class ImageViewHolder extends BaseViewHolder {
        public final ImageView image;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_icon);
        }

        public final ImageView getImage() {
            return image;
        }
    }

    /**
     * Receives the adapter position from the row's most recent bind, so a row that moves without
     * being rebound reports its old position.
     */
    public final Function1<Integer, Unit> callback;
    public ImageGridAdapter(@NonNull Function1<? super Integer, Unit> callback) {
        this.callback = (Function1<Integer, Unit>) callback;
    }
    /**
     * Width and height parts of the cell shape, passed to resizeImage as w = 9 and h = 16.
     */
    public final int  ratioWidth = 9;
    public final int  ratioHeight = 16;
    /**
     * Ids equal positions, so they change whenever the list shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558495, parent, false);
        return new ImageViewHolder(view);
    }



    /**
     * Uses the same width math as the home list. If dpToPx returns 30 and 60 on a 1080 px screen,
     * the content width is 960 and each cell is 480 px wide.
     */
    public final void resizeImage(ImageView view,int w,int h) {

        float screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        float paddingHorizontal = DensityUtil.dpToPx(view.getContext(), 10) * 2; //左右 padding 各 10f
        float marginHorizontal = DensityUtil.dpToPx(view.getContext(), 20); // item之间的 margin 20f
        float contentWidth = screenWidth - (paddingHorizontal + marginHorizontal);

        float itemWidth = contentWidth / 2;
        int width = MathKt.roundToInt(itemWidth); // 四舍五入计算
        // Integer arithmetic truncates: 480 × 16 / 9 = 7680 / 9 = 853.33, giving a height of 853;
        // a w of 0 would throw an ArithmeticException.
        int itemHeight = width * h / w;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = MathKt.roundToInt(itemWidth);  // 四舍五入计算
        params.height = itemHeight;
        view.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageViewHolder holder1 = ((ImageViewHolder) holder);
        AiPaintRequestProvider data = getData(position);
        if (data != null) {
            // The listener is replaced on every bind, so a recycled row reports its new position,
            // not the one from its earlier item.
            ClickHelper.bindClick(holder1.itemView, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View v) {
                    callback.invoke(position);
                    return Unit.INSTANCE;
                }
            });
                resizeImage(holder1.getImage(),ratioWidth,ratioHeight);
                String imageName = data.getThumbnailUrl();
                // An empty thumbnail cancels any Glide load still heading for this view and
                // removes its drawable, so a recycled cell cannot show another item's picture, and
                // sets a color background in its place.
                if (imageName.length() == 0){
                    Glide.with(holder1.getImage().getContext()).clear(holder1.getImage());
                    holder1.getImage().setImageDrawable(null);
                    holder1.getImage().setBackgroundColor(ContextCompat.getColor(holder1.getImage().getContext(), 2131099818)); // 可选占位
                }else {
                    // Clears any color background left by an empty thumbnail in an earlier bind
                    // before the new image loads.
                    holder1.getImage().setBackgroundColor(Color.TRANSPARENT);
                    Glide.with(holder1.getImage().getContext())
                            .load(imageName)
                            .centerCrop()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.DATA) // 只缓存原始数据（可选）
                            .error(ContextCompat.getDrawable(holder1.getImage().getContext(), 2131230863))
                            .placeholder(ContextCompat.getDrawable(holder1.getImage().getContext(), 2131230863)) // 可选占位
                            .into(holder1.getImage());



                }

        }
    }
}
