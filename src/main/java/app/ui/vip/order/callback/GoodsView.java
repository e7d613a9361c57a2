package app.ui.vip.order.callback;

import com.data.VipGoods;

import java.util.List;

import core.ContextHost;

public interface GoodsView extends ContextHost {
	void onTabSelected(int position);

	void showGoods(List<VipGoods> items);

	void showLoading();

	void hideLoading();

	void showEmpty();

	void hideEmpty();

	/** The goods loaded (the purchase prompt's first group). */
	void setGoods(List<VipGoods> items);

	/** A payment is over, whatever its result: the page may pay again. */
	void refresh();

	/** The payment was cancelled. */
	void showFailure();

	/** The payment failed. */
	void showError();
}
