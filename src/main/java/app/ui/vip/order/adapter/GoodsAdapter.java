package app.ui.vip.order.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.CameraApp;
import com.ai.app.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.gallery.Decryptor;

public final class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
	public static final class TabItem {
		public final int type;
		public final String title;
		@ColorRes
		public final int colorRes;
		@DrawableRes
		public final int iconRes;

		public TabItem(int type, String title, @ColorRes int color, @DrawableRes int icon) {
			this.type = type;
			this.title = title;
			this.colorRes = color;
			this.iconRes = icon;
		}

		public final int getType() {
			return this.type;
		}

		public final String getTitle() {
			return this.title;
		}

		@ColorRes
		public final int getColorRes() {
			return this.colorRes;
		}

		@DrawableRes
		public final int getIconRes() {
			return this.iconRes;
		}

		public boolean equals(Object other) {
			if (this == other) {
				return true;
			} else if (!(other instanceof TabItem)) {
				return false;
			} else {
				TabItem that = (TabItem) other;
				if (this.type != that.type) {
					return false;
				} else if (!Intrinsics.areEqual(this.title, that.title)) {
					return false;
				} else if (this.colorRes != that.colorRes) {
					return false;
				} else {
					return this.iconRes == that.iconRes;
				}
			}
		}

		public int hashCode() {
			return ((this.type * 31 + this.title.hashCode()) * 31 + this.colorRes) * 31 + this.iconRes;
		}

		public String toString() {
			return Decryptor.decrypt("")
				+ this.type + Decryptor.decrypt("")
				+ this.title + Decryptor.decrypt("")
				+ this.colorRes + Decryptor.decrypt("")
				+ this.iconRes + ')';
		}
	}

	public int selectedIndex;
	public ArrayList<TabItem> items =
		CollectionsKt.arrayListOf(new TabItem[]{
			new TabItem(43, CameraApp.Companion.getAppContext().getString(R.string.vip_month),
				R.color.vip_tab_color_1, R.drawable.vip_tab_selector_1),
			new TabItem(52, CameraApp.Companion.getAppContext().getString(R.string.vip_year),
				R.color.vip_tab_color_2, R.drawable.vip_tab_selector_2)});

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GoodsViewHolder(
			LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false),
			new GoodsAdapter.onEvent());
	}

	public final TabItem getSelectedItem() {
		return items.get(selectedIndex);
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder holder, int position) {
		holder.bind(items.get(position), selectedIndex == position, position);
	}

	private final class onEvent extends Lambda<Unit> implements Function1<Integer, Unit> {
		onEvent() {
			super(1);
		}

		@Override
		public Unit invoke(Integer st) {
			onSelect(st);
			return Unit.INSTANCE;
		}

		private final void onSelect(int index) {
			selectedIndex = index;
			notifyDataSetChanged();
		}
	}
}
