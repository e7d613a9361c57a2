/*
 * Routes action strings from a web bridge to payment and goods handlers, which are registered
 * through the static registerApi calls and stored in the IAPPluginConfig singleton. exec matches
 * the action name, and each handler fetches its API from the config. checkApiUnavailable rejects a
 * missing, uninstalled or unsupported API; otherwise the request is forwarded with a callback.
 * Every result, whether immediate or delivered later, reaches the page through callback, which
 * maps the status to an OK or ERROR response.
 */
package com.chaos.plugin.iap;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.chaos.plugin.iap.api.AlipayApi;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.api.WechatApi;
import com.chaos.plugin.iap.config.IAPPluginConfig;
import com.chaos.plugin.iap.model.IAPResult;
import com.chaos.plugin.iap.model.IAPResultStatus;

import org.json.JSONObject;

import app.web.bridge.PluginCallback;
import app.web.bridge.PluginResponse;
import app.web.bridge.BasePlugin;
import app.web.bridge.engine.EngineBase;

@Keep
public class IAPPlugin extends BasePlugin {

    public static final String TAG = "IAPChaosPlugin";

    /**
     * exec compares each constant's name with the incoming action string, so renaming a constant
     * changes the string the page must send.
     */
    public enum Action {
        buyGoods,       // 购买商品
        godsList,       // 获取商品列表
        payWithWechat,  // 程序内，微信支付

        payWithAlipay,  // 程序内，支付宝支付

        freeTrial,      // 商品试用

        vipStatus,      // 获取vip 和商品状态

        customMethod,   // 自定义动作
    }

    public IAPPlugin(Context context, EngineBase engine) {
        super(context, engine);
    }

    @Override
    public String exec(String action, JSONObject data, final PluginCallback pluginCallback) {

        // Comparing from the constant side means a null action matches nothing without throwing
        // and ends at the fail result below.
        if (Action.buyGoods.toString().equals(action)) {

            return this.buyGoods(data, pluginCallback);

        } else if (Action.godsList.toString().equals(action)) {
            return this.godsList(data, pluginCallback);
        } else if (Action.payWithWechat.toString().equals(action)) {

            return this.payWithWechat(data, pluginCallback);

        } else if (Action.payWithAlipay.toString().equals(action)) {

            return this.payWithAlipay(data, pluginCallback);

        } else if (Action.freeTrial.toString().equals(action)) {

            return this.freeTrial(data, pluginCallback);

        } else if (Action.vipStatus.toString().equals(action)) {
            return this.vipStatus(data, pluginCallback);
        } else if (Action.customMethod.toString().equals(action)) {
            return this.customMethod(data, pluginCallback);
        }
        // Only an unknown action gets a synchronous JSON result; every matched action returns null
        // and reports through the PluginCallback.
        return IAPResult.fail("no such action").toJsonString();
    }
    /**
     * Returns true after it has already sent a failure to the page, so callers must stop at once.
     * The checks run null, then installed, then supported, so an uninstalled API reports
     * notInstall even if it is also unsupported.
     */
    private boolean checkApiUnavailable(IAPCommonApi commonApi, PluginCallback pluginCallback) {

        if (commonApi == null) {
            Log.e(TAG, "IAPPlugin is not registered!");
            callback(IAPResult.notSupport("IAPPlugin is not registered!"), pluginCallback);
            return true;
        }

        if (!commonApi.isInstalled()) {
            Log.v(TAG, "IAP not support! App not install! ");
            callback(IAPResult.notInstall("App not install!"), pluginCallback);
            return true;
        }
        if (!commonApi.isSupport()) {
            Log.v(TAG, "IAP not support!");
            callback(IAPResult.notSupport("IAP not support! response by implement code"), pluginCallback);
            return true;
        }

        return false;
    }
    /**
     * 购买商品
     */
    private String buyGoods(final JSONObject data, final PluginCallback pluginCallback) {
        // optString and optInt fall back to an empty string and 0 when the keys are absent, so a
        // bare request still reaches buyGoods with those defaults.
        String goodId = data.optString("goods_id");
        int payType = data.optInt("pay_channel");

        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, pluginCallback)) return null;

        // The goods implementation decides when onResult runs; the result is passed to the page
        // unchanged.
        goodsApi.buyGoods(payType, goodId, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, pluginCallback);
            }
        });
        return null;
    }


    /**
     * 获取商品信息
     */
    private String godsList(final JSONObject data, final PluginCallback pluginCallback) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, pluginCallback)) return null;

        // The whole request object is passed through, so the goods implementation decides which
        // keys it reads.
        goodsApi.godsList(data, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, pluginCallback);
            }
        });

        return null;
    }


    /**
     * 微信支付
     */
    private String payWithWechat(final JSONObject data, final PluginCallback pluginCallback) {

        WechatApi wechatApi = IAPPluginConfig.getInstance().getWechatApi();

        if (checkApiUnavailable(wechatApi, pluginCallback)) return null;

        //微信应用内支付
        wechatApi.pay(data, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, pluginCallback);
            }
        });

        return null;

    }


    /**
     * 支付宝支付
     */
    private String payWithAlipay(final JSONObject data, final PluginCallback pluginCallback) {
        AlipayApi alipayApi = IAPPluginConfig.getInstance().getAlipayApi();

        if (checkApiUnavailable(alipayApi, pluginCallback)) return null;

        //支付宝应用内支付
        alipayApi.pay(data.optString("pay_id"), new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, pluginCallback);
            }
        });

        return null;

    }


    /**
     * 试用商品
     */
    private String freeTrial(final JSONObject data, final PluginCallback pluginCallback) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, pluginCallback)) return null;

        goodsApi.freeTrial(data, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, pluginCallback);
            }
        });

        return null;
    }

    /**
     * 获取VIP 和商品相关详细状态数据
     */
    private String vipStatus(final JSONObject data, final PluginCallback pluginCallback) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, pluginCallback)) return null;

        goodsApi.vipStatus(data, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, pluginCallback);
            }
        });

        return null;
    }

    /**
     * 自定义动作，交给商品接口处理
     */
    private String customMethod(final JSONObject data, final PluginCallback pluginCallback) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, pluginCallback)) return null;

        // optJSONObject yields null when args is missing or is not an object, so customActions can
        // receive null here.
        JSONObject argsObj = data.optJSONObject("args");

        // This inner action key names the custom operation; it is separate from the bridge action
        // customMethod that routed the call here.
        goodsApi.customActions(data.optString("action"), argsObj, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, pluginCallback);
            }
        });

        return null;
    }

    /**
     * androidapp，通知 h5 调用
     */
    public String callback(IAPResult iapResult, PluginCallback callbackContext) {
        // Any status other than SUCCESS, including the notInstall and notSupport results, is sent
        // as ERROR. The same JSON text is both sent and returned.
        String result = iapResult.toJsonString();
        if (iapResult.getStatus() == IAPResultStatus.SUCCESS) {
            callbackContext.send(new PluginResponse(PluginResponse.Album.OK, result));
        } else {
            callbackContext.send(new PluginResponse(PluginResponse.Album.ERROR, result));
        }
        return result;
    }

    /**
     * Overwrites all three slots. Passing null for one clears an earlier registration of that
     * kind, and later actions needing it then report notSupport.
     */
    public static void registerApi(AlipayApi AlipayApi, WechatApi WechatApi, GoodsApi GoodsApi) {
        IAPPluginConfig.getInstance().setAlipayApi(AlipayApi);
        IAPPluginConfig.getInstance().setWechatApi(WechatApi);
        IAPPluginConfig.getInstance().setGoodsApi(GoodsApi);
    }

    public static void registerApi(IAPCommonApi commonApi) {
        // Alipay is checked first, then Wechat, then Goods, so an object implementing several of
        // these is stored only in the first matching slot; anything else is only logged.
        if (commonApi instanceof AlipayApi) {
            IAPPluginConfig.getInstance().setAlipayApi((AlipayApi) commonApi);
        } else if (commonApi instanceof WechatApi) {
            IAPPluginConfig.getInstance().setWechatApi((WechatApi) commonApi);
        } else if (commonApi instanceof GoodsApi) {
            IAPPluginConfig.getInstance().setGoodsApi((GoodsApi) commonApi);
        } else {
            Log.e(TAG, "registerApi: unknown api");
        }
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }
}
