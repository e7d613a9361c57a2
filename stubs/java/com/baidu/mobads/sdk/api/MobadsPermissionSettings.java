// Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): what the app lets it read, kept.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    public static boolean readDeviceId, location, storage, appList;

    public static void setPermissionReadDeviceID(boolean on) {
        readDeviceId = on;
    }

    public static void setPermissionLocation(boolean on) {
        location = on;
    }

    public static void setPermissionStorage(boolean on) {
        storage = on;
    }

    public static void setPermissionAppList(boolean on) {
        appList = on;
    }
}
