package app.info.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An app update as the update service describes it: what the prompt shows, the rules of the prompt
 * (forced, minimizable, alert style) and its target (the store's page, a web page, a deep link, an APK
 * to download, an APK on the device). It travels to the prompt's screen in the intent.
 */
public class AppInfo implements Serializable {
    public String packageName;
    /** The package the installer works on (the update's package). */
    public String hostName;
    /** The APK's file name in the download folder. */
    public String fileName;
    public String label;
    public String title;
    public String message;
    public String imageUrl;
    public String iconUrl;
    /** The target's address: the APK's, the page's, the deep link or the store's page. */
    public String url;
    /** store, web, deeplink, apk or local. */
    public String target;
    /** alert: the platform's alert dialog; else the update dialog. */
    public String style;
    public String versionName;
    @SerializedName("versionCode")
    public int storedVersionCode;
    public boolean forced;
    public boolean minimizable;
    public boolean special;
    /** The prompt-frequency keys (FrequencyGate): the app and the place it is shown in. */
    public String appId;
    public String placement;

    public AppInfo() {
    }

    public AppInfo(AppInfo other) {
        packageName = other.packageName;
        hostName = other.hostName != null ? other.hostName : other.packageName;
        fileName = other.fileName;
        label = other.label;
        title = other.title;
        message = other.message;
        imageUrl = other.imageUrl;
        iconUrl = other.iconUrl;
        url = other.url;
        target = other.target;
        style = other.style;
        versionName = other.versionName;
        storedVersionCode = other.storedVersionCode;
        forced = other.forced;
        minimizable = other.minimizable;
        special = other.special;
        appId = other.appId != null ? other.appId : other.packageName;
        placement = other.placement;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isMinimizable() {
        return minimizable;
    }

    public boolean isAlertStyle() {
        return "alert".equals(style);
    }

    public boolean isSpecialType() {
        return special;
    }

    public boolean isGooglePlay() {
        return "store".equals(target);
    }

    public boolean isWebView() {
        return "web".equals(target);
    }

    public boolean isDeepLink() {
        return "deeplink".equals(target);
    }

    public boolean isRemote() {
        return "apk".equals(target);
    }

    public boolean isLocal() {
        return "local".equals(target);
    }

    /** The store's page of the package, unless the description names another. */
    public String getResolvedUri() {
        return TextUtils.isEmpty(url) ? "market://details?id=" + packageName : url;
    }

    /** The version code of the package as installed, or -1 when it is not installed. */
    public int getInstalledVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return -1;
        }
    }
}
