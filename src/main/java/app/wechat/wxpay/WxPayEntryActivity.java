/*
 * Receives WeChat's reply after a payment request and forwards pay results to the callback stored
 * in WxPayManager. The activity builds its own IWXAPI from the app id that WxPayManager.pay saved
 * in AppConfig, so pay must have run earlier in the same process. Both onCreate and onNewIntent
 * hand the incoming intent to that api, which calls back onReq or onResp, and every response
 * closes the activity.
 */
package app.wechat.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        api = WXAPIFactory.createWXAPI(this, AppConfig.INSTANCE.getWechatId(), false);

        if (api != null) {
            try {
                api.handleIntent(getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replaces the stored intent so later getIntent calls return this one.
            setIntent(intent);
            if (api != null) {
                api.handleIntent(intent, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 5 is a pay response
        if (baseResp != null && baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // With no callback set through WxPayManager.setPayCallback, each branch drops
                    // the result.
                    PayCallback payCallback = WxPayManager.INSTANCE.getPayCallback();
                    if(payCallback != null){
                        payCallback.onSuccess();
                    }
                    break;
                // User cancel and any other error take the same path and pass the numeric code as
                // text, so the callback can tell them apart only by that value.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    PayCallback payCallback1 = WxPayManager.INSTANCE.getPayCallback();
                    if(payCallback1 != null){
                        payCallback1.onFailure(String.valueOf(baseResp.errCode));
                    }
                    break;
                default:
                    PayCallback payCallback2 = WxPayManager.INSTANCE.getPayCallback();
                    if(payCallback2 != null){
                        payCallback2.onFailure(String.valueOf(baseResp.errCode));
                    }
                    break;
            }
        }

        finish();
    }
}
