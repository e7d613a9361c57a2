package app.analytics.core.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.annotation.Nullable;

// Retrieves device, app, and security information, centralizing access to system and application details.
/**
 * Consolidates device information into a single class, providing detailed access to model, app, and
 * signature information.
 */
public class Photo {
    // Retrieves the device model.
    public static String getModel() {
        return Build.MODEL;
    }

    // Retrieves package information for the app.
    @Nullable
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Any failure here, including NameNotFoundException, leaves the result null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    // Retrieves the app name from package information.
    public static String getAppName(Context context) {
        // Takes the label resource id from the package info and resolves it through this context's
        // resources, falling back to the application's own label when no id is available.
        PackageInfo packageInfo = getPackageInfo(context);
        int labelRes = packageInfo != null && packageInfo.applicationInfo != null ? packageInfo.applicationInfo.labelRes : 0;
        if (labelRes == 0) {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        return context.getResources().getString(labelRes);
    }

    // Checks if the app was freshly installed.
    public static boolean isFreshInstall(Context context) {
        boolean result = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // True only while the app has never been updated, because both timestamps are then
            // equal; false if the lookup fails.
            result = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    // Retrieves partial signature bytes for the app.
    public static byte[] getSignatureBytes(Context context) {
        try {
            // At most 16 bytes are returned, copied from the start of the first signature only.
            byte[] signatureBytes = new byte[16];
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (null != signatures) {
                System.arraycopy(signatures[0].toByteArray(), 0, signatureBytes, 0, 16);
                return signatureBytes;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Null when no signatures are reported or the package is not found.
        return null;
    }

    // Retrieves the first installation time of the app as a timestamp.
    public static long getFirstInstallTime(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return packageInfo != null ? packageInfo.firstInstallTime : 0;
    }
}
