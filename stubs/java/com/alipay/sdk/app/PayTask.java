// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by a registry): there is no
// Alipay app or server here, so every payment answers "not paid" (resultStatus 4000). Only the
// members the app calls: PayTask(Activity), payV2(String, boolean).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "not paid");
        return result;
    }
}
