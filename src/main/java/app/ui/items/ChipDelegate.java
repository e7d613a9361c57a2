/*
 * Binds an emoji category into a chip TextView. The chip's width is derived from the screen width,
 * it shows the category name and selected state, and a tap hands the category to the constructor's
 * callback.
 */
package app.ui.items;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.R;
import app.ai.model.EmojiCategoryBean;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChipDelegate extends ItemBinder<EmojiCategoryBean> {

    public final Function1<EmojiCategoryBean, Unit> onClick;

    public ChipDelegate(Function1<? super EmojiCategoryBean, Unit> onClickListener) {
        this.onClick = (Function1<EmojiCategoryBean, Unit>) onClickListener;
    }

    @Override
    public void bind(EmojiCategoryBean data, ItemViewHolder holder) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_item_name);

        // Each chip takes 12% of the screen width
        DisplayMetrics metrics = textView.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // With a zero width the inflated layout width is left unchanged. Otherwise, for example,
        // 1080 px × 0.12 = 129.6, which the int cast truncates to 129.
        if (width > 0) {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = (int) (((double) width) * 0.12d);
        }

        textView.setText(data.getName());
        // The selected flag drives the colour state list set below, so a selected chip takes that
        // list's selected-state colour.
        textView.setSelected(data.getSelected());
        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.selector_chip_text_color));

        // The lambda captures this bind's category, so clicks report the item currently shown.
        textView.setOnClickListener(view -> {
            onClick.invoke(data);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_chip;
    }
}
