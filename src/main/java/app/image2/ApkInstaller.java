/*
 * Installs a downloaded update APK or shows a guide in its place. tryInstall returns false when
 * the APK file is missing or the guide was shown; otherwise it records the attempt through
 * RomUtils, hands the file to the package installer, shows a toast and returns true.
 */
package app.image2;

import android.content.Context;

import java.io.File;

import update.guide.GuideHelper;
import app.toast.UpdateToasts;
import app.config4.PackageUtils;
import app.info.model.AppInfo;

public class ApkInstaller {
    public static boolean install(Context context, AppInfo appInfo) {
        return ApkInstaller.tryInstall(context, appInfo, true);
    }

    public static boolean tryInstall(Context context, AppInfo appInfo, boolean showGuide) {
        File apkFile = ApkUtils.getApkFile(context, appInfo);
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        // On a device RomUtils marks restricted, the guide is skipped and installation proceeds.
        boolean guideNeeded = showGuide && GuideHelper.shouldShowGuide(context);
        if (guideNeeded && !RomUtils.isRomRestricted(context, appInfo)) {
            GuideHelper.show(context, appInfo);
            return false;
        }
        RomUtils.recordInstall(context, appInfo);
        PackageUtils.installApk(context, apkFile);
        UpdateToasts.showUpdateToast(context.getApplicationContext(), appInfo);
        return true;
    }
}
