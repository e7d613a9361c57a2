// Replacement for the in-house IAP plugin API (com.chaos.plugin.iap, no public coordinates): the
// interfaces the app implements and the plugin calls, with their local work.
package com.chaos.plugin.iap.api;

public interface AlipayApi extends IAPCommonApi {
    void pay(String payId, IAPCallback callback);
}
