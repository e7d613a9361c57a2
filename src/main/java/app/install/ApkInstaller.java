package app.install;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import bolts.Task;

import java.io.File;

import app.dialog.CustomDialogCreator;
import app.toast.UpdateToasts;
import app.notify.PromptActivity;
import app.image2.ApkUtils;
import app.image2.CompatUtils;
import app.download.core.Callback2;
import app.download.core.DownloadTaskQueue;
import app.notification2.AppCacheStore;
import app.info.model.AppInfo;
import app.download.core.task.CacheHelper;
import downloader.core.task.DownloadEvents.ProgressListenerAdapter;
import app.download.core.task.DownloadManager;
import app.download.core.task.PluginDownloader;
import androidx.core.content.PermissionChecker;
import app.prefs.remote.PrefsStore;
import app.core.support.PermissionCallback;
import app.core.support.PermissionRequester;

/**
 * Callback2 entry point: call() runs install() with the given Context, and the boolean reports
 * whether an install was started right away.
 */
public class ApkInstaller implements Callback2 {
    public final AppInfo info;
    public String source;
    /**
     * Set before the first direct install() from installApk(), so the install →
     * requestInstallPermission → installApk cycle reaches install() at most once per instance.
     */
    public boolean started = false;

    public ApkInstaller(AppInfo appInfo, boolean launchAfterInstall, String source) {
        this.info = appInfo;
        this.source = source;
    }

    // Static entry points used from the permission and task callbacks.
    public static void runInstallApk(ApkInstaller installer, Context context, AppInfo appInfo) {
        installer.installApk(context, appInfo);
    }

    public static boolean runTryInstall(ApkInstaller installer, Context context, AppInfo appInfo) {
        return installer.tryInstall(context, appInfo);
    }

    public boolean install(final Context context) {
        final AppInfo appInfo = this.info;
        DownloadTaskQueue taskQueue = AppCacheStore.instance().manager()
                .taskQueue();
        if (taskQueue != null) {
            taskQueue.reset();
        }
        boolean trusted = false;
        boolean isTrusted = AppCacheStore.instance().manager()
                .isTrusted(context);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean hasInstallPermission = PermissionChecker.checkSelfPermission(context, "android.permission.INSTALL_PACKAGES") == 0;
        if (isTrusted || hasInstallPermission) {
            trusted = true;
        }
        if (!trusted) {
            return tryInstall(context, appInfo);
        }
        // Not downloaded yet: start the download flow and return true, because the install follows
        // later.
        if (!ApkUtils.isDownloaded(context, appInfo)) {
            requestInstallPermission(context, appInfo);
            return true;
        }
        final File apkFile = ApkUtils.getApkFile(context, appInfo);
        assert apkFile != null;
        // The INSTALL_PACKAGES route takes precedence over the trusted route.
        if (hasInstallPermission) {
            return CompatUtils.installFile(context, apkFile.getAbsolutePath(), appInfo.hostName, null);
        }
        if (isTrusted) {
            // The file is made readable off the main thread. The retry through tryInstall happens
            // only when the package being installed is this app itself. The method returns false
            // because any outcome comes later.
            Task.callInBackground(() -> {
                CompatUtils.makeReadable(apkFile.getAbsolutePath());
                return false;
            }).continueWithTask(task -> {
                if (task.getResult()) {
                    return null;
                }
                if (context.getPackageName().equals(appInfo.hostName)) {
                    ApkInstaller.runTryInstall(this, context, appInfo);
                }
                return null;
            });
            return false;
        }
        return false;
    }

    public final boolean tryInstall(Context context, AppInfo appInfo) {
        if (ApkUtils.isDownloaded(context, appInfo)) {
            // Code 250 goes to the dialog handler only when the prompt source is "apk". The same
            // code is sent when a download completes.
            if ("apk".equals(PromptActivity.getSource())) {
                CustomDialogCreator.handler.sendEmptyMessage(250);
            }
            return app.image2.ApkInstaller.install(context, appInfo);
        }
        requestInstallPermission(context, appInfo);
        return false;
    }

    public final void requestInstallPermission(final Context context, final AppInfo appInfo) {
        // From API 30 the storage permission is not requested and the download starts directly. On
        // older versions a denial ends the flow silently.
        if (Build.VERSION.SDK_INT >= 30) {
            installApk(context, appInfo);
            return;
        }
        PermissionRequester requestor = PermissionRequester.with(context);
        String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        requestor.setPermissions(storagePermissions);
        requestor.setTarget(new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                ApkInstaller.runInstallApk(ApkInstaller.this, context, appInfo);
            }

            @Override
            public void onDenied(String[] permissions) {
            }
        });
        requestor.execute();
    }

    public final void installApk(final Context context, final AppInfo appInfo) {
        if (!this.started) {
            UpdateToasts.showStartDownloadToast(context, appInfo);
        }
        // The "manual" source marks a user request, which also resets the stored "rt" value to 0.
        final boolean userRequest = "manual".equals(source);
        PluginDownloader loader = PluginDownloader.getInstance(context);
        boolean pending = loader.download(appInfo.hostName, appInfo.storedVersionCode, userRequest, true);
        if (userRequest) {
            PrefsStore.putInt(context, CacheHelper.prefName(appInfo.hostName), "rt", 0);
        }
        if (!pending && !this.started) {
            this.started = true;
            this.install(context);
            return;
        }
        final DownloadManager manager = AppCacheStore.instance().manager().downloadManager();
        if (manager != null && pending) {
            loader.registerPending(appInfo.hostName, source);
        }
        // -1 means no download id is recorded, so no listener is attached.
        final long downloadId = PrefsStore.getLong(context, CacheHelper.prefName(appInfo.hostName), "id", -1L);
        if (manager == null || downloadId <= -1) {
            return;
        }
        ProgressListenerAdapter listener = new ProgressListenerAdapter() {
            @Override
            public void onProgress(long id, long downloaded, long total) {
                if (AppCacheStore.instance().manager().isActive()) {
                    if (PromptActivity.getSource().equals("apk")) {
                        Bundle b;
                        // Percentage, e.g. 512 of 2048 bytes gives 25. If total is 0 the float
                        // division yields NaN or Infinity, which cast to 0 or Integer.MAX_VALUE.
                        int i = (int) (((float) downloaded / (float) total) * 100f);
                        b = new Bundle();
                        b.putInt("num", i);
                        Message msg = new Message();
                        msg.what = 666;
                        msg.setData(b);
                        CustomDialogCreator.handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onComplete(long id, String file) {
                super.onComplete(id, file);
                if (AppCacheStore.instance().manager().isActive()) {
                    if (PromptActivity.getSource().equals("apk")) {
                        CustomDialogCreator.handler.sendEmptyMessage(250);
                    }
                }
                // The listener hears every download, but only its own id leads to install.
                if (id != downloadId) {
                    return;
                }
                // Unregistered before install() so a repeated event cannot install twice.
                manager.removeReporter(this);
                ApkInstaller.this.install(context);
            }

            @Override
            public void onSuccess(long id, String file) {
                super.onSuccess(id, file);
                if (id != downloadId) {
                    return;
                }
                manager.removeReporter(this);
            }
        };
        manager.addReporter(listener);
    }

    @Override
    public boolean call(Object arg) {
        return this.install((Context) arg);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
