package app.notify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.dialog.DialogManager;
import app.download.core.Callback2;
import app.info.model.AppInfo;
import app.install.ApkInstaller;
import app.link.UrlOpener;
import app.store.StoreOpenTask;

/**
 * The update prompt's screen: shows the update's dialog (DialogManager) over what was on screen and
 * closes with it. Its button goes to the update's target: the store's page, a web page or deep link,
 * or the APK's download and install.
 */
public class PromptActivity extends Activity {
    private static String source = "";

    /** Where the prompt on screen came from (manual, auto, apk...), "" when none has shown. */
    public static String getSource() {
        return source;
    }

    public static void start(Context context, AppInfo info, String from) {
        Intent intent = new Intent(context, PromptActivity.class).putExtra("info", info).putExtra("source", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo info = (AppInfo) getIntent().getSerializableExtra("info");
        if (info == null) {
            finish();
            return;
        }
        source = getIntent().getStringExtra("source");
        Dialog dialog = DialogManager.showDialog(this, info, source, target(info, source), context -> true);
        dialog.setOnDismissListener(shown -> finish());
    }

    @SuppressWarnings("unchecked")
    static Callback2<Context> target(AppInfo info, String from) {
        if (info.isGooglePlay()) {
            return new StoreOpenTask(info, from);
        } else if (info.isWebView() || info.isDeepLink()) {
            return new UrlOpener(info.url, info, info.packageName);
        }
        return new ApkInstaller(info, false, from);
    }
}
