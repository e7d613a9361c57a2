package app.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Whether the settings page offers the update check: only where an app store can show the app's page. */
public final class UpdateConfig {
    public static final UpdateConfig INSTANCE = new UpdateConfig();

    private UpdateConfig() {
    }

    public boolean isUpdateEnabled(Context context) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return store.resolveActivity(context.getPackageManager()) != null;
    }
}
