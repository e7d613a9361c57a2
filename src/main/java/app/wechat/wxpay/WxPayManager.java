/*
 * Starts a WeChat app payment for an order. pay stores the order's app id and secret in AppConfig,
 * registers an IWXAPI, and sends the request that buildPayReq assembles and signs. The payment
 * outcome arrives later through WxPayEntryActivity to the static payCallback, so setPayCallback
 * should come before pay. The listener hears only of failures that happen before the request is
 * sent.
 */
package app.wechat.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public final class WxPayManager {
    public static PayCallback payCallback;

    public static final WxPayManager INSTANCE;

    public final PayCallback getPayCallback() {
        return payCallback;
    }

    public final void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    public final void pay(Context context, WxPayOrder order,  WxPayListener listener) {
        AppConfig.INSTANCE.setWechatId(order.getWechatId());
        AppConfig.INSTANCE.setAppSecret(order.getWechatSecret());
        // Exceptions from creating or registering the api fall outside the try and reach the
        // caller, not the listener.
        IWXAPI api = WXAPIFactory.createWXAPI(context, order.getWechatId(), false);
        api.registerApp(order.getWechatId());
        try {
            if (api.isWXAppInstalled()) {
                api.sendReq(buildPayReq(order));
                // Returns without notifying the listener, since the outcome comes through
                // PayCallback.
                return;
            }
            if (listener != null) {
                listener.onNotInstalled();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public final PayReq buildPayReq(WxPayOrder order) {
        // Whole seconds, e.g. 1234567 ms gives "1234".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = SignUtils.getNonceStr();
        String prepayId = order.getPrepayId();
        // Sorted by key for signing
        TreeMap<String, String> params = new TreeMap<>();
        // The TreeMap iterates these keys as appid, noncestr, package, partnerid, prepayid,
        // timestamp.
        params.put("appid", order.getWechatId());
        params.put("prepayid", prepayId);
        params.put("partnerid", order.getPartnerId());
        params.put("package", "Sign=WXPay");
        params.put("timestamp", timeStamp);
        params.put("noncestr", nonceStr);
       AppConfig.INSTANCE.savePrepayId(prepayId);
        // Each PayReq field must equal its map entry, because the sign covers the map but the
        // request sends these fields; the order's own nonceStr, timeStamp and sign are not used.
        PayReq payReq = new PayReq();
        payReq.appId = order.getWechatId();
        payReq.nonceStr = nonceStr;
        payReq.packageValue = "Sign=WXPay";
        payReq.partnerId = order.getPartnerId();
        payReq.prepayId = prepayId;
        payReq.sign = SignUtils.createSign(params);
        payReq.timeStamp = timeStamp;
        return payReq;
    }

    static {
        INSTANCE = new WxPayManager();
    }

    /** The name the web screen uses for INSTANCE (assigned after it). */
    public static final WxPayManager instance;

    static {
        instance = INSTANCE;
    }
}
