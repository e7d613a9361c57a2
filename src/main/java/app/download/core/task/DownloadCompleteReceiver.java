/*
 * Listens for a broadcast whose action string comes from Decryptor and reads a Bundle extra
 * mapping names to int codes. Each non-empty key is forwarded with its code to
 * DownloadStatusUpdater.update, with added set to false, so the store sees an update, never an
 * insert.
 */
package app.download.core.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import app.ui.gallery.Decryptor;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    // 注册广播
    public static void register(Context context) {
        // Each call registers a fresh receiver instance, so calling register twice makes every
        // matching broadcast get handled twice.
        IntentFilter intentFilter = new IntentFilter(Decryptor.decrypt(""));
        context.registerReceiver(new DownloadCompleteReceiver(), intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is compared again because onReceive can also be reached by a receiver
        // registered with a different filter.
        if (Decryptor.decrypt("").equals(action)) {
            Bundle bundle = intent.getBundleExtra(Decryptor.decrypt(""));
            if (bundle == null) {
                return;
            }
            Set<String> set = bundle.keySet();
            if (set.isEmpty()) {
                return;
            }
            // Keys are visited in the Bundle's own order; an empty key is skipped without stopping
            // the rest.
            for (String packageName : set) {
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                // Bundle.getInt returns 0 when the value is missing or not an int, so such entries
                // are still forwarded with code 0.
                int code = bundle.getInt(packageName);
                DownloadStatusUpdater.update(context, packageName, code, false);
            }
        }
    }
}
