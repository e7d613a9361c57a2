package app.ui.vip.order.callback;

import com.data.VipOrder;

public interface OrderActionListener extends BaseCallback {
	void onOrderAction(
		VipOrder data, String title, String orderInfo,
		String btnLeft, int iconLeft, String btnRight);
}
