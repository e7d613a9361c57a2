/*
 * Fixes the version code, version name and debug state to values read from AppContextHolder, so
 * subclasses cannot override them; the build id defaults to an empty string.
 */
package app.info;

import app.cache.store.AppContextHolder;

public abstract class AppInfoBase implements AppInfo
{
    @Override
    public final int getVersionCode()
    {
        return AppContextHolder.getVersionCode();
    }
    
    @Override
    public final String getVersionName()
    {
        return AppContextHolder.getVersionName();
    }
    
    @Override
    public final boolean isDebug()
    {
        return AppContextHolder.isDebugMode();
    }

    @Override
    public String getBuildId()
    {
        return "";
    }
}
