package app.iap.ui.vip;

import android.content.Context;

import app.common.util.ToastUtils2;
import com.mellaria.hygptcts.R;

/** Tells the user the goods they paid for are theirs. */
public final class PurchaseToast {
    public static final PurchaseToast INSTANCE = new PurchaseToast();

    private PurchaseToast() {
    }

    public final void showToast(Context context, String goods) {
        ToastUtils2.showToastAsync(context, context.getString(R.string.vip_purchase_done, goods));
    }
}
