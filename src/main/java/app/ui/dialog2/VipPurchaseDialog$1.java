/*
 * Supplies the initializer for the dialog's lazy adapter: one shared zero-argument function whose
 * every invoke builds a new GoodsAdapter.
 */
package app.ui.dialog2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.ui.vip.order.adapter.GoodsAdapter;

public final class VipPurchaseDialog$1 extends Lambda<GoodsAdapter>
        implements Function0<GoodsAdapter> {
    public static final VipPurchaseDialog$1 INSTANCE = new VipPurchaseDialog$1();

    public VipPurchaseDialog$1() {
        super(0);
    }

    @Override
    public final GoodsAdapter invoke() {
        return new GoodsAdapter();
    }
}
