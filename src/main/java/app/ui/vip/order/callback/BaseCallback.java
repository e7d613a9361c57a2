package app.ui.vip.order.callback;

public interface BaseCallback {
	void onConfirm();

	void onCancel();

	/** The first page again (the member centre's name for onCancel). */
	default void loadFirstPage() {
		onCancel();
	}
}
