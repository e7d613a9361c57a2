/*
 * Binds an aspect-ratio choice row. Three preview images are sized from the screen width and all
 * hidden, then the one matching the item's ratio is shown with the item's selected state. The
 * title mirrors that state, and a click passes the item to the listener through onItemClick.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.R;
import app.ai.model.RatioItem;
import app.view.adapter.ItemBinder;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RatioDelegate extends ItemBinder<RatioItem> {
    public final Function1<RatioItem, Unit> clickListener;

    public RatioDelegate(Function1<? super RatioItem, Unit> _clickListener) {
        clickListener = (Function1<RatioItem, Unit>) _clickListener;
    }

    @Override
    public void bind(final RatioItem item, final ItemViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setOnClickListener(view -> onItemClick(RatioDelegate.this, item, view));
        ImageView ivSquare = itemView.findViewById(R.id.iv_square);
        ImageView ivPr = itemView.findViewById(R.id.iv_pr);
        ImageView ivLs = itemView.findViewById(R.id.iv_lnd);
        ivSquare.setImageResource(R.drawable.ratio_square);
        ivPr.setImageResource(R.drawable.ratio_portrait);
        ivLs.setImageResource(R.drawable.ratio_landscape);
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        // Worked for a 1080-pixel screen: the square is 140 by 140 (1080 × 0.13 = 140.4,
        // truncated). The portrait is 108 wide and 192 high, the landscape is 192 by 108, and the
        // row is 192 high.
        if (width > 0) {
            //自适应发生变化
            ivSquare.getLayoutParams().width = (int) (width * 0.13f);
            ivSquare.getLayoutParams().height = ivSquare.getLayoutParams().width;
            // Integer division truncates, so for example 1079 gives 107.
            ivPr.getLayoutParams().width = (int) (width / 10);
            // Multiplying before dividing keeps precision: 108 × 16 = 1728, and 1728 / 9 = 192.
            ivPr.getLayoutParams().height = ivPr.getLayoutParams().width * 16 / 9;
            //x轴方向
            ivLs.getLayoutParams().width = ivPr.getLayoutParams().height;
            ivLs.getLayoutParams().height = ivPr.getLayoutParams().width;
            // The row height follows the portrait height.
            itemView.getLayoutParams().height = ivPr.getLayoutParams().height;
        }
        // All three are hidden first because a recycled row may still show another ratio's
        // preview.
        ivSquare.setVisibility(View.GONE);
        ivPr.setVisibility(View.GONE);
        ivLs.setVisibility(View.GONE);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        // A ratio value other than these three cases leaves all previews hidden and shows only the
        // title.
        switch (item.getRatio()) {
            case SQUARE:
                ivSquare.setVisibility(View.VISIBLE);
                ivSquare.setSelected(item.isSelected());
                break;
            case VERTICAL:
                ivPr.setVisibility(View.VISIBLE);
                ivPr.setSelected(item.isSelected());
                break;
            case LANDSCAPE:
                ivLs.setVisibility(View.VISIBLE);
                ivLs.setSelected(item.isSelected());
                break;
        }
        tvTitle.setText(item.getText());
        tvTitle.setSelected(item.isSelected());
        tvTitle.setTextColor(ContextCompat.getColorStateList(tvTitle.getContext(), R.color.selected_text_highlight_color));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ratio;
    }

    public static final void onItemClick(RatioDelegate this$0, RatioItem $item, View it) {
        this$0.clickListener.invoke($item);
    }
}
