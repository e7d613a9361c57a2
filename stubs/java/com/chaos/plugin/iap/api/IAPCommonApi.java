// Replacement for the in-house IAP plugin API (com.chaos.plugin.iap, no public coordinates): the
// interfaces the app implements and the plugin calls, with their local work.
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

public interface IAPCommonApi {
    boolean isSupport();

    boolean isInstalled();

    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
