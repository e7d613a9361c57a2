// Replacement for the in-house IAP plugin API (com.chaos.plugin.iap, no public coordinates): the
// interfaces the app implements and the plugin calls, with their local work.
package com.chaos.plugin.iap.api;

import org.json.JSONObject;

public interface WechatApi extends IAPCommonApi {
    void pay(JSONObject order, IAPCallback callback);
}
