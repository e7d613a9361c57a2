/*
 * Opens an app's store page and falls back to installing an APK when no activity can show it. As a
 * Callback2, call receives a Context, clears the host's pending download queue and then tries the
 * store intent.
 */
package app.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.config4.PackageUtils;
import app.download.core.Callback2;
import app.download.core.DownloadTaskQueue;
import app.notification2.AppCacheStore;
import app.info.model.AppInfo;
import app.install.ApkInstaller;

public class StoreOpenTask implements Callback2 {
    public final AppInfo appInfo;
    public String fallbackName;

    public StoreOpenTask(AppInfo appInfo, String fallbackName) {
        this.appInfo = appInfo;
        this.fallbackName = fallbackName;
    }

    public static boolean tryOpenStore(Context context, AppInfo appInfo, String fallbackName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(appInfo.getResolvedUri()));
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Targets the Play Store app when it is installed; otherwise any handler of the URI may
        // open it.
        if (PackageUtils.isInstalled(context,"com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            // Any failure to start the activity, such as no handler for the URI, leads to an
            // ApkInstaller install whose result is returned.
            return new ApkInstaller(appInfo,false,fallbackName).install(context);
        }
        return true;
    }

    @Override
    public boolean call(Object arg) {
        // The argument must be a Context; anything else throws ClassCastException.
        return openStore((Context) arg);
    }

    @Override
    public String toString() {
        return super.toString();
    }
    public boolean openStore(Context context) {
        DownloadTaskQueue queue = AppCacheStore.getInstance().getHost()
                .getQueue();
        if(queue!=null){
            queue.clearPending();
        }
        return tryOpenStore(context, appInfo, fallbackName);
    }
}
