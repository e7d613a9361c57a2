package app.ui.vip.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GoodsViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView title;
    public final ImageView icon;
    public int position;

    public GoodsViewHolder(View itemView, Function1<? super Integer, Unit> listener) {
        super(itemView);

        container = itemView.findViewById(R.id.row_container);
        title = itemView.findViewById(R.id.tv_tab_title);
        icon = itemView.findViewById(R.id.iv_tab_icon);

        if (container != null) {
            container.setOnClickListener(view -> listener.invoke(position));
        }
    }

    public final void bind(GoodsAdapter.TabItem item, boolean isChecked, int index) {
        position = index;

        if (container != null) {
            container.setSelected(isChecked);
        }
        if (title != null) {
            title.setText(item.getTitle());
        }
		icon.setSelected(isChecked);
		title.setTextColor(ContextCompat.getColorStateList(container.getContext(), item.getColorRes()));
		icon.setImageResource(item.getIconRes());
	}
}
