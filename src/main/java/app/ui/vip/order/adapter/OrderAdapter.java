package app.ui.vip.order.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ai.app.R;
import com.data.VipOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.list.BaseListAdapter;
import app.ui.list.LoadMoreAdapter;

public final class OrderAdapter extends LoadMoreAdapter<VipOrder> {
	public final Function1<Integer, Unit> clickListener;

	@SuppressWarnings("unchecked")
	public OrderAdapter(Function1<? super Integer, Unit> listener) {
		super();

		this.clickListener = (Function1<Integer, Unit>) listener;
	}

	@Override
	public BaseListAdapter.BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
		return new OrderViewHolder(
			LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_vip_order, parent, false), clickListener);
	}

	@Override
	public void onBindItemHolder(BaseListAdapter.BaseViewHolder holder, int position) {
		final VipOrder data = getData(position);
		if (data == null) return;

		if (holder instanceof OrderViewHolder) {
			((OrderViewHolder) holder).bind(data, position);
		}
	}
}
