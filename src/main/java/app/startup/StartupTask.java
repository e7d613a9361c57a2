/*
 * Base for a start-up unit whose config key selects launch_config.prop entries: one turns on auto
 * launch, another holds off onLaunch for a number of minutes after install.
 */
package app.startup;

import android.content.Context;
import android.text.TextUtils;

import app.cache.store.AppContextHolder;
import app.config4.PackageUtils;

public abstract class StartupTask {
   public boolean initialized;

   public abstract void onInit(Context context);

   public abstract void onLaunch(Context context);

   public abstract String getConfigKey();

   public abstract Class<? extends StartupTask>[] getDependencies();

   public final boolean isAutoEnabled() {
      String key = getConfigKey();
      // A null or empty key is never auto-enabled; only exactly "1" enables it.
      if (TextUtils.isEmpty(key)) return false;
      String enabled = AppContextHolder.readProperty("launch_config.prop", key + ".auto", "0");
      return "1".equals(enabled);
   }

   public final void launchIfAllowed(Context ctx) {
      if (!isTimeAllowed(ctx)) return;
      onLaunch(ctx);
   }

   public final void initOnce(Context ctx) {
      // The flag is set after onInit returns, so a throwing onInit can run again on a later call.
      if (!initialized) onInit(ctx);
      initialized = true;
   }

   public final boolean isTimeAllowed(Context ctx) {
      String key = getConfigKey();
      long suppressMinutes = 0L;
      if (!TextUtils.isEmpty(key)) {
         String fullKey = key + ".suppTimAftIns";
         try {
            String val = AppContextHolder.readProperty("launch_config.prop", fullKey, "0");
            // An unparsable value leaves 0, which allows launch; 30 waits until install time plus
            // 1,800,000 ms.
            suppressMinutes = Long.parseLong(val);
         } catch (NumberFormatException ignored) {
         }
      }
      // Launch is suppressed for the configured number of minutes after install
      return suppressMinutes <= 0L ||
             System.currentTimeMillis() >= PackageUtils.getInstallTime(ctx) +
                                           suppressMinutes * 60000L;
   }
}
