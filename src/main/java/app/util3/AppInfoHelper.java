/*
 * Resolves a display label and icon for a package, preferring a label already held in AppInfo and
 * otherwise asking PackageManager. Lookup failures are turned into fallback values rather than
 * thrown.
 */
package app.util3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.info.model.AppInfo;

public class AppInfoHelper {
   public static CharSequence getAppLabel(Context context, String packageName, AppInfo appInfo) {
      if (!TextUtils.isEmpty(appInfo.label)) {
         return appInfo.label;
      } else {
         // Any failure here, such as an uninstalled package, makes it return the package name
         // itself as the label.
         try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(ai);
         } catch (Exception e) {
            return packageName;
         }
      }
   }

   @Nullable
   public static Drawable getAppIcon(Context context, String packageName) {
      // Returns null when the package can't be resolved, so callers must handle a missing icon.
      try {
         PackageManager pm = context.getPackageManager();
         return pm.getApplicationIcon(packageName);
      } catch (Exception e) {
         return null;
      }
   }
}
