package app.ui.vip.order.callback;

public interface VipListener extends VipOrderCallback {
	void onVipChanged(boolean isVip);
}
