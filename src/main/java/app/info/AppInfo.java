package app.info;

import java.util.List;

public interface AppInfo
{
    String getChannel();
    int getVersionCode();
    String getVersionName();
    String getBuildId();
    boolean isDebug();
    String getAppId();
    String getFlavor();
    String getRegion();
    String getProductName();
    List<String> getTags();
    String getKeyPrefix();

    /** The app's name as the analytics senders key their stores with: its package name. */
    static String getName()
    {
        return app.cache.store.AppContextHolder.getContext().getPackageName();
    }
}
