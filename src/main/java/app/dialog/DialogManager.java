/*
 * Chooses which kind of dialog shows an update prompt and wraps the caller's install and cancel
 * callbacks so that each outcome is also reported as a stats event. showDialog runs the steps in
 * order: createDialog, then bindDialogCallbacks, then markPaused, which returns the Dialog. All
 * events from one dialog share the creation time read once in bindDialogCallbacks. They also share
 * the kind and location labels worked out there.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

import app.notification2.AppCacheStore;

import app.config4.StoreIntentHelper;

import app.image2.StatsBundles;
import app.image2.EventReporter;
import app.download.core.DownloadRecordStore;
import app.download.core.Callback2;
import app.download.core.task.CacheHelper;
import app.download.core.task.PluginDownloader;
import app.info.model.AppInfo;
import app.ads.provider.AbstractProvider;
import app.frequency.FrequencyGate;

public class DialogManager {

    /**
     * Alert style takes precedence over forced, and forced takes precedence over the provider's
     * views. cancelable is !popup, so popup=true gives the creator (false, true). If the provider
     * returns null for its popup or activity view, a CustomDialogCreator is used instead.
     */
    public static DownloadRecordStore createDialog(Activity activity, AppInfo appInfo, boolean popup) {
        DownloadRecordStore dialog;
        if (appInfo.isAlertStyle()) {
            dialog = new AlertDialogCreator(!popup, true);
        } else if (appInfo.isForced()) {
            dialog = new CustomDialogCreator(!popup, true);
        } else {
            AbstractProvider provider = AppCacheStore.getInstance().getProvider();
            if (popup) {

                dialog = provider.createPopupView(activity, appInfo);
            } else {
                dialog = provider.createActivityView(activity, appInfo);
            }
            if (dialog == null) {
                dialog = new CustomDialogCreator(!popup, true);
            }
        }
        return dialog;
    }

    public static void bindDialogCallbacks(final DownloadRecordStore dialog, final Context host, final String source,
                                           final Callback2<Context> failCallback,
                                           final Callback2<Context> postFailCallback,
                                           final AppInfo appInfo) {

        final long startTime = dialog.getCreatedAt();

        final PluginDownloader manager = PluginDownloader.getInstance(host);
        File downloadFile = manager.getDownloadedFile(appInfo.packageName);
        // Picks the labels for the events. Store, web view and deep link prompts use the file name
        // as location. Local or remote ones use the downloaded file path when there is one. For
        // example, a local app with downloadFile null and an account gives kind "install" and
        // location appInfo.fileName.
        String debugKind;
        String debugLocation;
        if (appInfo.isGooglePlay()) {
            debugLocation = appInfo.fileName;
            debugKind = "gp";
        } else if (appInfo.isWebView()) {
            debugLocation = appInfo.fileName;
            debugKind = "webview";
        } else if (appInfo.isDeepLink()) {
            debugLocation = appInfo.fileName;
            debugKind = "dp";
        } else if (appInfo.isLocal() || appInfo.isRemote()) {
            debugKind = StoreIntentHelper.hasAccount(host) ? "install" : "non_install";
            debugLocation = downloadFile == null ? appInfo.fileName : downloadFile.getAbsolutePath();
        } else {
            debugKind = "unknown";
            debugLocation = downloadFile == null ? appInfo.fileName : downloadFile.getAbsolutePath();
        }
        // Copied into final locals so the anonymous callbacks below can capture them.
        final String kind = debugKind;
        final String location = debugLocation;
        Callback2<Context> failCallbackProxy = new Callback2<Context>() {
            @Override
            public boolean call(Context host) {
                // Records the show for this package before the caller's callback runs. The
                // frequency gate is updated only for forced prompts from the "auto" or "pending"
                // sources.
                CacheHelper.recordShow(host, appInfo.packageName);
                boolean result = failCallback.call(host);
                if (appInfo.isForced() && ("auto".equals(source) || "pending".equals(source))) {
                    FrequencyGate.recordShown(host, appInfo);
                }
                // The click event carries 1 or 0 from the caller's result, and the wrapper returns
                // that result unchanged.
                EventReporter.report(67305333,
                        StatsBundles.buildClickEvent(startTime, source, kind, "dialog",
                                "install", result ? 1 : 0, location, appInfo.storedVersionCode, appInfo.packageName, appInfo.getInstalledVersion(host)), true);
                return result;
            }
        };
        Callback2<Context> postFailCallbackProxy = new Callback2<Context>() {
            @Override
            public boolean call(Context host) {
                boolean result = postFailCallback.call(host);
                EventReporter.report(67305333,
                        StatsBundles.buildClickEvent(startTime, source, kind, "dialog",
                                "cancel", result ? 1 : 0, location, appInfo.storedVersionCode, appInfo.packageName, appInfo.getInstalledVersion(host)), true);

                return result;
            }
        };
        // Both this wrapper and the one above run postFailCallback and report a "cancel" click, so
        // cancel and dismiss look the same in the events.
        Callback2<Context> dismissCallbackProxy = new Callback2<Context>() {
            @Override
            public boolean call(Context host) {
                boolean result = postFailCallback.call(host);
                EventReporter.report(67305333,
                        StatsBundles.buildClickEvent(startTime, source, kind, "dialog",
                                "cancel", result ? 1 : 0, location, appInfo.storedVersionCode, appInfo.packageName, appInfo.getInstalledVersion(host)), true);
                return result;
            }
        };
        dialog.markFailed(failCallbackProxy);
        dialog.setCancelCallback(dismissCallbackProxy);
        dialog.setDismissCallback(postFailCallbackProxy);

        // The show callback only reports a show event and always returns true.
        dialog.setShowCallback(new Callback2<Context>() {
            @Override
            public boolean call(Context host) {
                EventReporter.report(67305333,
                        StatsBundles.buildShowEvent(startTime, source, "dialog"), true);
                return true;
            }
        });

    }

    public static Dialog showDialog(Activity activity, final AppInfo appInfo, String source,
                                    final Callback2<Context> failCallback,
                                    final Callback2<Context> postFailCallback) {
        DownloadRecordStore dialog = DialogManager.createDialog(activity, appInfo, true);
        DialogManager.bindDialogCallbacks(dialog, activity, source, failCallback, postFailCallback, appInfo);
        // popup is always true on this path, so dialogs shown through it are created not
        // cancelable.
        return dialog.markPaused(activity, appInfo);
    }
}
