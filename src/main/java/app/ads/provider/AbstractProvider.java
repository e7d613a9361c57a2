package app.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import app.cache.store.AppContextHolder;
import app.download.core.DownloadRecordStore;
import app.download.core.DownloadTaskQueue;
import app.download.core.ImageLoader;
import app.download.core.task.DownloadManager;
import app.info.model.AppInfo;

/**
 * What the app hands the update SDK (app.core.Photo). Unless the app says otherwise, the SDK loads the
 * prompt's picture with its own loader, shows its own dialogs and its own toasts.
 */
public abstract class AbstractProvider {
    public abstract Drawable getIcon(Context context);

    /** The app's official site: the update service's host. */
    public abstract String getOfficialUrl();

    public abstract DownloadManager getDownloader();

    public abstract boolean isEnabled(Context context);

    public abstract int getPriority();

    public abstract DownloadTaskQueue getTaskQueue();

    public ImageLoader getImageLoader() {
        return new app.image2.ImageLoader();
    }

    /** The app's own prompt views: none, the SDK's dialog shows. */
    public DownloadRecordStore createPopupView(Activity activity, AppInfo appInfo) {
        return null;
    }

    public DownloadRecordStore createActivityView(Activity activity, AppInfo appInfo) {
        return null;
    }

    public boolean isDebug() {
        return AppContextHolder.isDebugMode();
    }

    /** True when the app shows this toast itself (the SDK then shows none). */
    public boolean shouldShowUpdateToast(Context context, AppInfo appInfo) {
        return false;
    }

    public boolean shouldShowStartDownloadToast(Context context, AppInfo appInfo) {
        return false;
    }

    public boolean shouldShowNoUpdateToast(Context context, AppInfo appInfo) {
        return false;
    }

    public boolean shouldShowManualCheckToast(Context context) {
        return false;
    }
}
