package app.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.image2.ApkInstaller;
import app.info.model.AppInfo;
import update.guide.GuideState;
import update.guide.UpdateGuideDialog;

/**
 * Before the install: the "allow unknown sources" guide (UpdateGuideDialog), shown once; closing it
 * goes on to the system's installer.
 */
public class CountdownActivity extends Activity {

    public static void start(Context context, AppInfo info) {
        Intent intent = new Intent(context, CountdownActivity.class).putExtra("info", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo info = (AppInfo) getIntent().getSerializableExtra("info");
        GuideState.setShown(this);
        UpdateGuideDialog guide = new UpdateGuideDialog(this);
        guide.setOnDismissListener(dialog -> {
            if (info != null) {
                ApkInstaller.tryInstall(this, info, false);
            }
            finish();
        });
        guide.show();
    }
}
