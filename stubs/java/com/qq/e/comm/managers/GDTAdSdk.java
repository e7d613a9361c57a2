// Stand-in for the GDT ad SDK's entry (com.qq.e, not served; ad services are not rebuilt): init
// keeps the app id; no ad is ever loaded.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
