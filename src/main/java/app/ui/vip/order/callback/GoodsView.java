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
}
