/*
 * Unbound service that keeps downloads running in the foreground. Each start command promotes the
 * service to the foreground and then starts pending downloads. It uses the configured notification
 * when there is one; otherwise, on Android O and later, it uses a low-importance notification on a
 * channel it creates. Destroying the service unregisters it and shuts the manager down.
 */
package app.download3;

import static app.ui.gallery.Decryptor.decrypt;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class DownloadService extends Service {

    static {
        decrypt("");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance(this).unregister(this);
        DownloadManager.getInstance(this).shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppConfig.ForegroundInfo foregroundInfo = AppConfig.getInstance(this).getForegroundInfo();
        // A null info, an id of -1 or a missing notification each count as no configured
        // notification.
        if (foregroundInfo == null || foregroundInfo.id == -1 || foregroundInfo.notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = createChannel();
                startForeground(1000000, new Notification.Builder(this, channelId)
                        .setCategory(decrypt(""))
                        .build());
            }
        } else {
            // A failing startForeground with the configured notification is swallowed so pending
            // downloads still start.
            try {
                startForeground(foregroundInfo.id, foregroundInfo.notification);
            } catch (Exception ignore) {
            }
        }
        DownloadManager.getInstance(this).unregister(this);
        DownloadManager.getInstance(this).startPending();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @NonNull
    public final synchronized String createChannel() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(decrypt(""));
        String name = decrypt("");
        String description = decrypt("");

        int importance = NotificationManager.IMPORTANCE_LOW;

        // The first constructor argument is the channel id, so the value returned below is that
        // id, which the notification builder needs.
        NotificationChannel mChannel = new NotificationChannel(name, description, importance);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }

        return name;
    }
}
