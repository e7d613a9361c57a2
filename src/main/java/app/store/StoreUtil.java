/*
 * Static checks that decide whether the store can be opened for an app and whether this app was
 * installed from somewhere other than the Play Store.
 */
package app.store;

import android.content.Context;

import app.config4.AppHost;
import app.config4.Availability;
import app.download.core.info.AppInfo;

public class StoreUtil {
    public static boolean canOpenStore(Context context,AppInfo info){
        boolean isInstallable = info != null && info.isInstallable() ;
        // Both host checks run even when info is null.
        boolean hasAccount = AppHost.hasAccount(context);
        boolean isReady = AppHost.isHostReady(context);
        return isInstallable && hasAccount && isReady;
    }

    public static boolean isSideloaded(Context context) {
        boolean available = Availability.isAvailable(context);
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A Play Store install is never sideloaded; any other installer, including none, counts
        // only when Availability reports true.
        if ("com.android.vending".equals(installerPackageName)) {
            return false;
        } else if (available) {
            return true;
        }
        return false;
    }
}
