// Replacement for the in-house IAP plugin API (com.chaos.plugin.iap, no public coordinates): the
// interfaces the app implements and the plugin calls, with their local work.
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

import org.json.JSONObject;

public interface GoodsApi extends IAPCommonApi {
    void godsList(JSONObject options, IAPCallback callback);

    void buyGoods(int payChannel, String goodsId, IAPCallback callback);

    /** Not offered unless the app implements it. */
    default void freeTrial(JSONObject options, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport("freeTrial"));
    }

    default void vipStatus(JSONObject options, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport("vipStatus"));
    }

    default void customActions(String action, JSONObject args, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport(action));
    }
}
