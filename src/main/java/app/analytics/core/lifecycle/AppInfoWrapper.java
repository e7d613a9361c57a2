package app.analytics.core.lifecycle;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.info.AppInfo;
import app.cache.store.AppContextHolder;
import app.config4.PackageUtils;
import shared.text.codec.StringDecoder;

/**
 * Wraps an {@link AppInfo} implementation, providing versioning and tag information.
 */
public class AppInfoWrapper implements AppInfo {
    /**
     * Created reflectively in the constructor and never replaced.
     */
    public final AppInfo appInfo;
    public int versionCode;
    public String versionName;
    /**
     * Instantiates the named AppInfo class and caches its version name and code.
     */
    public AppInfoWrapper(String mainClass) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // The class needs an accessible no-argument constructor and must implement AppInfo,
        // otherwise the cast throws ClassCastException.
        appInfo = (AppInfo) Class.forName(mainClass).newInstance();
        this.versionName = appInfo.getVersionName();
        this.versionCode = appInfo.getVersionCode();
    }

    /**
     * Returns the build variant or release channel.
     */
    @Override
    public String getChannel() {
        return appInfo.getChannel();
    }

    /**
     * Returns the version code, falling back to the installed package's version code.
     */
    @Override
    public int getVersionCode() {
        // A non-positive code is looked up from the installed package; if that is also
        // non-positive, the lookup repeats on the next call.
        if (versionCode <= 0) {
            versionCode = PackageUtils.getVersionCode(AppContextHolder.getContext());
        }
        return versionCode;
    }

    /**
     * Returns the version name, logging an error when none is available.
     */
    @Override
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            // Asks the wrapped AppInfo again in case the name was empty at construction.
            versionName = appInfo.getVersionName();
        }
        if (TextUtils.isEmpty(versionName)) {
            // Still empty: an error is logged, but the empty or null value is returned anyway.
            Log.e(StringDecoder.decode("AAZcLUMACVs="), StringDecoder.decode("Fw9LJgQOBHc0AARKWjQDQQRWIU0DDxkbOC0mGTofQQ9UJRkY"));
        }
        return versionName;
    }

    /**
     * Delegates to the wrapped AppInfo.
     */
    @Override
    public String getModel() {
        return appInfo.getModel();
    }

    /**
     * Delegates to the wrapped AppInfo.
     */
    @Override
    public boolean isDebugBuild() {
        return appInfo.isDebugBuild();
    }

    /**
     * Delegates to the wrapped AppInfo.
     */
    @Override
    public String getAppId() {
        return appInfo.getAppId();
    }

    /**
     * Delegates to the wrapped AppInfo.
     */
    @Override
    public String getBuildType() {
        return appInfo.getBuildType();
    }

    /**
     * Resolved through {@link AppInfoDefaults}.
     */
    @Override
    public String getAppName() {
        // Names and device model go through AppInfoDefaults rather than straight to the wrapped
        // instance.
        return AppInfoDefaults.getAppName(appInfo);
    }

    /**
     * Resolved through {@link AppInfoDefaults}.
     */
    @Override
    public String getProductName() {
        return AppInfoDefaults.getProductName(appInfo);
    }

    /**
     * Returns the wrapped AppInfo's tags.
     */
    @Override
    public List<String> getTags() {
        return appInfo.getTags();
    }

    /**
     * Resolved through {@link AppInfoDefaults}.
     */
    @Override
    public String getDeviceModel() {
        return AppInfoDefaults.getDeviceModel(appInfo);
    }

    @Override
    public String toString() {
        // Always empty, so the wrapper prints as nothing in logs and string concatenation.
        return "";
    }
}
