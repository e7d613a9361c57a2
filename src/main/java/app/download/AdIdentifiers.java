package app.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.util.common.AppHost;

/** The settings page's update check: the app's page in the installed app store, where updates come from. */
public final class AdIdentifiers {
    private AdIdentifiers() {
    }

    public static void checkUpdate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHost.showToast("No app store to check for updates");
        }
    }
}
