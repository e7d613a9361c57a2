/*
 * Builds a non-cancelable purchase dialog for one VIP goods item and routes its buy and close
 * buttons to callbacks set by the caller. The constructor stores the goods and the full list, sets
 * the layout and prepares a lazy adapter. onCreate then runs bindViews, which marks the item as
 * cycle goods when its extra carries a non-empty bind goods id. That flag decides whether show
 * displays the pay-type grid or a tip text, and onBuyClick reads it to choose the pay type. Clicks
 * before a callback is set do nothing beyond the throttle check.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.data.GoodsExtra;
import com.data.VipGoods;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.cache.image.view.BaseDialog;
import app.ui.gallery.IdRes2;
import app.ui.gallery.StringDecoder;
import app.common.util.ClickThrottle;
import app.ui.vip.order.adapter.GoodsAdapter;

public final class VipPurchaseDialog
        extends BaseDialog {
    /**
     * Shared factory instance; its create method takes the same three arguments as the
     * constructor.
     */
    public static final Album Album;
    public final VipGoods goods;
    public final List<VipGoods> goodsList;
    /**
     * Holds the GoodsAdapter, built on the first getAdapter call; on the cycle-goods path neither
     * binding nor buying calls it.
     */
    public final Lazy adapterLazy;
    /**
     * Set only in bindViews, so it reads false until onCreate has run; show and onBuyClick both
     * depend on it.
     */
    public boolean isCycleGoods;
    public Function0<Unit> closeAction;
    /**
     * Receives goods id, pay type and parsed price when buy is clicked; while null, the click has
     * no effect.
     */
    public Function3<? super String, ? super Integer, ? super Double, Unit> payCallback;

    static {
        StringDecoder.decode("NwNJEBwUA00sPwQeWDwDJQNYOQIG");
        Album = new Album(null);
    }

    public VipPurchaseDialog(Context context, VipGoods goods, List<VipGoods> list) {
        super(context);
        this.goods = goods;
        this.goodsList = list;
        // layout resource of the pay dialog
        this.setContentView(2131559318);
        // Back presses and taps outside the dialog do not cancel it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.adapterLazy = LazyKt.lazy(VipPurchaseDialog$1.INSTANCE);
    }

    public static final void onBuyClick(VipPurchaseDialog this$0, View it) {
        // Returns without any callback when the throttle refuses the click.
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        // cycle goods are always paid with the fixed type 52
        int type = this$0.isCycleGoods ? 52 : this$0.getAdapter().getSelectedItem().getType();
        double price = 0.0;
        try {
            // The price is a string on the goods, so "12.5" gives 12.5; a null price makes
            // parseDouble throw NullPointerException, which the catch also absorbs.
            price = Double.parseDouble(this$0.goods.getPrice());
        } catch (Throwable e) {
            // an unparsable price is passed on as 0.0
        }
        Function3<? super String, ? super Integer, ? super Double, Unit> function3 = this$0.payCallback;
        if (function3 != null) {
            // Id and price always come from this dialog's goods, even when the pay type comes from
            // the adapter's selection.
            function3.invoke(this$0.goods.getGoodsId(), type, price);
        }
    }

    public static final void onCloseClick(VipPurchaseDialog this$0, View it) {
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        Function0<Unit> function0 = this$0.closeAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bindViews();
    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate, and with it bindViews, has set the flag before
        // the views are toggled.
        super.show();
        // Cycle goods hide the pay-type list (GONE) and show the tip; otherwise the list shows and
        // the tip keeps its space as INVISIBLE.
        if (this.isCycleGoods) {
            ((RecyclerView) this.findViewById(IdRes2.rv_pay_type)).setVisibility(8);
            ((TextView) this.findViewById(IdRes2.tv_cycle_goods_tip)).setVisibility(0);
        } else {
            ((RecyclerView) this.findViewById(IdRes2.rv_pay_type)).setVisibility(0);
            ((TextView) this.findViewById(IdRes2.tv_cycle_goods_tip)).setVisibility(4);
        }
    }

    public final void setPayCallback(Function3<? super String, ? super Integer, ? super Double, Unit> payCallback) {
        this.payCallback = payCallback;
    }

    public final void setCloseAction(Function0<Unit> closeAction) {
        this.closeAction = closeAction;
    }

    public final void bindViews() {
        GoodsExtra extra = this.goods.getExtra();
        String description = null;
        CharSequence bindGoodsId = extra == null ? null : extra.getBindGoodsId();
        // A bind goods id counts only when non-null and non-empty; an empty string leaves the item
        // as ordinary goods.
        if (bindGoodsId != null && bindGoodsId.length() != 0) {
            this.isCycleGoods = true;
            GoodsExtra goodsExtra = this.goods.getExtra();
            String bindId = goodsExtra == null ? null : goodsExtra.getBindGoodsId();
            // find the goods this one is bound to; without a match no tip is shown
            VipGoods boundGoods = null;
            for (VipGoods candidate : this.goodsList) {
                // Ids are compared with null-tolerant equality, and the first match in the list
                // wins.
                if (Intrinsics.areEqual(candidate.getGoodsId(), bindId)) {
                    boundGoods = candidate;
                    break;
                }
            }
            if (boundGoods != null) {
                TextView tipView = (TextView) this.findViewById(IdRes2.tv_cycle_goods_tip);
                if (tipView != null) {
                    String format = tipView.getContext().getString(2131886880);
                    Object[] objectArray = new Object[1];
                    // The tip argument is the yuan sign, bound price, slash and unit suffix; price
                    // "30" with suffix "month" gives ¥30/month, and a missing extra gives
                    // ¥30/null.
                    StringBuilder stringBuilder = new StringBuilder().append('\u00a5').append(boundGoods.getPrice()).append('/');
                    GoodsExtra boundExtra = boundGoods.getExtra();
                    objectArray[0] = stringBuilder.append(boundExtra == null ? null : boundExtra.getUnitSuffix()).toString();
                    // The format resource takes one placeholder, filled with the text built above.
                    String tip = String.format(format, Arrays.copyOf(objectArray, 1));
                    tipView.setText(tip);
                }
            }
        } else {
            RecyclerView payTypeView = (RecyclerView) this.findViewById(IdRes2.rv_pay_type);
            // Ordinary goods list their pay types in a two-column grid backed by the lazy adapter.
            payTypeView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
            payTypeView.setAdapter(this.getAdapter());
        }
        ((TextView) this.findViewById(IdRes2.tv_pay_title)).setText(this.goods.getGoodsName());
        GoodsExtra tagExtra = this.goods.getExtra();
        CharSequence tag = tagExtra == null ? null : tagExtra.getTag();
        // A missing or empty tag falls back to a string resource; otherwise the tag itself is the
        // description.
        if (tag == null || tag.length() == 0) {
            description = ((TextView) this.findViewById(IdRes2.tv_pay_des)).getContext().getString(2131887161);
        } else {
            GoodsExtra descriptionExtra = this.goods.getExtra();
            if (descriptionExtra != null) {
                description = descriptionExtra.getTag();
            }
        }
        ((TextView) this.findViewById(IdRes2.tv_pay_des))
                .setText(description + StringDecoder.decode("Qaic") + this.goods.getPrice());
        ((ImageView) this.findViewById(IdRes2.close_btn)).setOnClickListener(view -> onCloseClick(this, view));
        ((TextView) this.findViewById(IdRes2.tv_buy_vip)).setOnClickListener(view -> onBuyClick(this, view));
    }

    public final GoodsAdapter getAdapter() {
        // The first call triggers the shared initializer; later calls return the same adapter.
        return (GoodsAdapter) this.adapterLazy.getValue();
    }

    public static final class Album {
        public Album() {
        }

        /**
         * Builds a new dialog on each call; callbacks still have to be set on the result.
         */
        public final VipPurchaseDialog create(Context context, VipGoods goods, List<VipGoods> list) {
            return new VipPurchaseDialog(context, goods, list);
        }

        public Album(DefaultConstructorMarker marker) {
            this();
        }
    }

}
