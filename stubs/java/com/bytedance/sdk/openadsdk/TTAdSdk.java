// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served; ad services are not
// rebuilt): init keeps the configuration and reports success on the main thread; no ad is ever loaded.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isInitSuccess() {
        return config != null;
    }
}
