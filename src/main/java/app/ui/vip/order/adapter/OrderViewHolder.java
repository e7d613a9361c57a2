package app.ui.vip.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.app.CameraApp;
import com.ai.app.R;
import com.data.VipOrder;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.gallery.Decryptor;
import app.ui.list.BaseListAdapter;

public final class OrderViewHolder extends BaseListAdapter.BaseViewHolder {
	public final TextView goodsName;
	public final TextView timeRange;
	public final TextView payTime;
	public final TextView orderId;
	public final TextView price;
	public final ImageView detailIcon;

	public final ImageView statusIcon;
	public final TextView statusLabel;

	public int position;

	public OrderViewHolder(View itemView, Function1<? super Integer, Unit> listener) {
		super(itemView);

		goodsName = itemView.findViewById(R.id.goodsName);
		payTime = itemView.findViewById(R.id.payTime);
		timeRange = itemView.findViewById(R.id.timeRange);
		orderId = itemView.findViewById(R.id.orderId);

		detailIcon = itemView.findViewById(R.id.btn_detail);
		price = itemView.findViewById(R.id.price);

		statusIcon = itemView.findViewById(R.id.goods_status);
		statusLabel = itemView.findViewById(R.id.tv_status);

		if (detailIcon != null) {
			detailIcon.setOnClickListener(v -> listener.invoke(position));
		}
	}

	public final void bind(VipOrder data, int index) {
		position = index;
		if (goodsName != null) {
			goodsName.setText(data.getGoodsName());
		}
		if (timeRange != null) {
			timeRange.setText(CameraApp.Companion.getAppContext().getString(R.string.vip_time_tip)
				+ formatTime(data.getStartTime())
				+ "-" + formatTime(data.getEndTime()));
		}
		String payTimeStr =
			String.format(CameraApp.Companion.getAppContext()
				.getString(R.string.vip_order_tip_04), formatDateTime(data.getPayTime()));
		if (payTime != null) {
			payTime.setText(payTimeStr);
		}
		String orderIdTxt =
			String.format(CameraApp.Companion.getAppContext()
				.getString(R.string.vip_order_tip_02), data.getOrderId());
		if (orderId != null) {
			orderId.setText(orderIdTxt);
		}
		String priceStr =
			String.format(CameraApp.Companion.getAppContext()
				.getString(R.string.vip_take_price_tip), data.getPrice());
		if (price != null) {
			price.setText(priceStr);
		}

		// Status 5 shows the label and its own icon; otherwise the icon follows the current time against the order period
		if (data.getOrderStatus() == 5) {
			if (statusLabel != null) {
				statusLabel.setVisibility(View.VISIBLE);
			}
			if (statusIcon != null) {
				statusIcon.setImageResource(R.drawable.vip_tag_repeat);
			}
		} else {
			if (statusLabel != null) {
				statusLabel.setVisibility(View.GONE);
			}

			long currentTime = System.currentTimeMillis();
			if (currentTime < data.getStartTime()) {
				if (statusIcon != null) {
					statusIcon.setImageResource(R.drawable.vip_tag_no_start);
				}
			} else if (currentTime > data.getStartTime() && currentTime < data.getEndTime()) {
				if (statusIcon != null) {
					statusIcon.setImageResource(R.drawable.vip_tag_doing);
				}
			} else if (currentTime > data.getEndTime()) {
				if (statusIcon != null) {
					statusIcon.setImageResource(R.drawable.vip_tag_already_finished);
				}
			}
		}
	}

	public final String formatTime(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(Decryptor.decrypt(""));
		return formatter.format(new Date(timestamp));
	}

	public final String formatDateTime(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat(Decryptor.decrypt(""));
		return formatter.format(new Date(timestamp));
	}
}
