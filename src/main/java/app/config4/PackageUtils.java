package app.config4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import AppContext.util4.FileUtils;

/** Facts about the installed package. */
public final class PackageUtils {
    /** When the app was first installed (ms), or 0 when the package manager does not know. */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the APK to the system's installer (through the app's file provider). */
    public static void installApk(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** MD5 (hex) of the first signature, or null when there is none. */
    public static String computeSignatureHash(Signature[] signatures) {
        return signatures == null || signatures.length == 0 ? null : FileUtils.digest(signatures[0].toCharsString());
    }

    /** MD5 (hex) of the file's content, or null when it cannot be read. */
    public static String computeFileHash(Context context, String path) {
        return FileUtils.digestFile(new File(path));
    }
}
