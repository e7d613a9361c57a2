package app.ui.vip.order.callback;

public interface BaseCallback {
	void onConfirm();

	void onCancel();
}
