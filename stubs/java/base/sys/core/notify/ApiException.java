// Stand-in for the in-house runtime library's base.sys.core.notify.ApiException (no public
// coordinates): builds the plain notification a foreground keep-alive service shows.
package base.sys.core.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class ApiException {
    private static final ApiException INSTANCE = new ApiException();
    public static final String CHANNEL = "keep_alive";

    public static ApiException getInstance() {
        return INSTANCE;
    }

    public Notification build(Application application) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(application, CHANNEL);
        } else {
            builder = new Notification.Builder(application);
        }
        return builder.setSmallIcon(application.getApplicationInfo().icon)
                .setContentTitle(application.getApplicationInfo().loadLabel(application.getPackageManager()))
                .build();
    }
}
