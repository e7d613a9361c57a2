/*
 * Binds a selectable image tile with a title, sized from the screen width, with the image loaded
 * by Glide and clicks reported with the item. Only the bind overload that takes a position does
 * this work; the two-argument bind is empty.
 */
package app.ui.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.R;
import app.ai.model.ImageItem;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageDelegate2 extends ItemBinder<ImageItem> {
    public final Function1<ImageItem, Unit> clickListener;

    public ImageDelegate2(Function1<? super ImageItem, Unit> clickListener) {
        this.clickListener = (Function1<ImageItem, Unit>) clickListener;
    }

    public static final void onItemClick(ImageDelegate2 this$0, ImageItem $item, View it) {
        this$0.clickListener.invoke($item);
    }

    @Override
    public void bind(int position, ImageItem item, ItemViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setOnClickListener(view -> onItemClick(this, item, view));
        ImageView ivAddLog = itemView.findViewById(R.id.iv_checked);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        // Sizes are fractions of the screen width. On a 1080-pixel screen the image becomes 240 by
        // 240 (1080 × 0.223 = 240.84, truncated), the title gets the same 240 width, and the start
        // margin becomes 31 (1080 × 0.0288 = 31.1).
        if (width > 0) {
            //自适应发生变化
            ivAddLog.getLayoutParams().width = (int) (width * 0.223);
            ivAddLog.getLayoutParams().height = ivAddLog.getLayoutParams().width;
            tvTitle.getLayoutParams().width = ivAddLog.getLayoutParams().width;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The start margin is set only when the row's params support margins; otherwise it is
            // left as it is.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart((int) (width * 0.0288));
            }
        }
        Glide.with(ivAddLog)
                .load(item.getUrl())
                .into(ivAddLog);
        // Image and title both carry the item's selected state, so state-based drawables and the
        // color state list set below render the selection.
        ivAddLog.setSelected(item.isSelected());
        tvTitle.setSelected(item.isSelected());
        tvTitle.setText(item.getTitle());
        tvTitle.setTextColor(ContextCompat.getColorStateList(tvTitle.getContext(), R.color.selected_text_highlight_color));
    }

    /**
     * Intentionally empty; all binding happens in the overload that takes a position.
     */
    @Override
    public void bind(ImageItem item, ItemViewHolder holder) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ads;
    }
}
