/*
 * Reads the system UI version property through reflection on the platform's hidden
 * SystemProperties class.
 */
package app.util3;

import android.os.Build;

import java.util.Locale;

public class MiuiHelper {
   public static String readMiuiVersion() {
      String manufacturer = Build.MANUFACTURER;
      // Only one manufacturer string, compared in lowercase, leads to the lookup. Every other
      // device gets "".
      if (manufacturer.toLowerCase(Locale.getDefault()).equals("xiaomi")) {
         try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            // get is static, so the receiver passed to invoke is ignored. A reflection failure
            // falls through to "".
            return (String)systemProperties.getMethod("get", String.class).invoke(systemProperties, "ro.miui.ui.version.name");
         } catch (Exception e) {
         }
      }

      return "";
   }

   public static String getMiuiVersion() {
      return readMiuiVersion();
   }
}
