package app.download;

import android.content.Context;

import com.mellaria.hygptcts.R;

import java.util.List;

import app.common.util.ToastUtils2;
import app.info.model.AppInfo;
import app.notify.PromptActivity;
import app.toast.UpdateToasts;
import update.tasks.UpdateTask;

/**
 * The settings page's update check: asks the update service (UpdateChecker) for this app's updates; a
 * version newer than the installed one shows its prompt, else a toast says the app is up to date, or
 * that the check failed.
 */
public final class ManualUpdateCheck {
    private ManualUpdateCheck() {
    }

    public static void checkUpdate(Context context) {
        new UpdateTask.Builder(new UpdateTask.DefaultFactory()).build().createChecker().check(context, "manual",
                (isSucc, code, msg) -> {
                    AppInfo update = isSucc ? newest(context, (List<?>) msg) : null;
                    if (update != null) {
                        PromptActivity.start(context, update, "manual");
                    } else if (isSucc) {
                        UpdateToasts.showNoUpdateToast(context, null);
                    } else {
                        ToastUtils2.showToast(context, R.string.app_update_check_failed);
                    }
                });
    }

    /** This app's newest update above its installed version, or null. */
    static AppInfo newest(Context context, List<?> items) {
        AppInfo newest = null;
        for (Object item : items) {
            AppInfo info = (AppInfo) item;
            if (context.getPackageName().equals(info.packageName) && info.storedVersionCode > info.getInstalledVersion(context)
                    && (newest == null || info.storedVersionCode > newest.storedVersionCode)) {
                newest = info;
            }
        }
        return newest;
    }
}
