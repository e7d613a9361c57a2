/*
 * Decides how an app update install proceeds. When GuideState allows it, the countdown screen
 * opens on the main thread after a short delay; otherwise installation is attempted at once
 * through ApkInstaller.
 */
package update.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.image2.ApkInstaller;
import app.info.model.AppInfo;
import app.notify.CountdownActivity;

@SuppressLint({"LongLogTag"})
public class GuideHelper {
    // True as long as GuideState does not report the guide as shown.
    public static boolean shouldShowGuide(Context context) {
        return !GuideState.isShown(context);
    }

    public static void show(final Context context, final AppInfo appInfo) {
        if (GuideState.isAllowed(context)) {
            // Posting to the main looper lets show be called from any thread, and the activity
            // starts 350 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CountdownActivity.start(context, appInfo);
                }
            }, 350L);
        } else {
            // The false flag is passed whenever the guide is not allowed.
            ApkInstaller.tryInstall(context, appInfo, false);
        }
    }
}
