package app.ui.vip.order.callback;

import com.data.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface VipOrderCallback {
	void onLoadData(boolean useHttps, boolean isLoadMore, List<VipOrder> items) throws JSONException;

	void onLoadFinished(boolean isEmpty);
}
