package app.settings2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import app.cache.store.AppContextHolder;
import app.ui.gallery.Decryptor;

/**
 * Legacy configuration providing string and integer value access.
 * Reads from Properties when set, otherwise from the shared configuration.
 */
@Deprecated
public class LegacyConfig implements AppContextHolder.RuleCallback {

    public String appName;
    public Properties properties;

    static {
        Decryptor.decrypt("");
    }

    /**
     * Creates a legacy config that registers for rule changes.
     * @param context alloc context
     * @param name config name
     * @param group unused legacy parameter
     * @param immediate unused legacy parameter
     */
    public LegacyConfig(Context context, String name, String group, boolean immediate) {
        this(context, name, group, immediate, true);
    }

    /**
     * Core constructor.
     * @param context alloc context
     * @param name config name
     * @param group unused legacy parameter
     * @param copyDefault unused legacy parameter
     * @param registerCallback whether to register the rule callback
     */
    public LegacyConfig(Context context, String name, String group, boolean copyDefault, boolean registerCallback) {
        context.getApplicationContext();
        appName = name;
        if (registerCallback) {
            AppContextHolder.registerConfig(this, name);
        }
    }

    /**
     * Returns a string value, from Properties if set, otherwise from the shared configuration.
     * @param key property key
     * @param defValue fallback value
     * @return string value
     */
    public String getString(String key, String defValue) {
        if (properties != null) {
            return properties.getProperty(key, defValue);
        }
        return AppContextHolder.getValue(appName, key, defValue);
    }

    /**
     * Called on the main thread after a rule change; does nothing by default.
     */
    @Deprecated
    public void onUpdated() {}

    /**
     * Return integer property.
     * @param key property key
     * @param defValue default int
     * @return parsed int value, or defValue if it is not a number
     */
    public int getInt(String key, int defValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public void onRuleChanged(String group) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdated();
            }
        });
    }
}
