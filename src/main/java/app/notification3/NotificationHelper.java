/*
 * Decides whether and how to post an update notification. The provider can veto it or supply its
 * own factory; otherwise the factory is chosen by whether a big picture exists. showNotification
 * makes sure the "nox" channel exists on Android O and later, builds the notification, attaches
 * the holder's intents, posts it under an id taken from a rotating queue, and then notifies the
 * download queue. The static ID_QUEUE is filled once from NOTIFICATION_IDS and is shared by
 * posting and cancelAll.
 */
package app.notification3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.LinkedList;

import app.download.core.DownloadTaskQueue;
import app.download.core.NotificationFactory;
import app.notification2.AppCacheStore;
import app.notification2.NotificationHolder;
import app.info.model.AppInfo;

import app.image2.EventReporter;
import app.image2.StatsBundles;

/**
 * Notification builder helper
 */
public class NotificationHelper {

    public static NotificationFactory createNotifier(Context context, Bitmap icon, Bitmap bigPicture, long id) {
        // A null big picture selects the plain layout; the icon may still be null, and build then
        // resolves it from the info's icon URL.
        if (null == bigPicture) {
            return new PlainNotification(id, icon);
        }
        return new BigPictureNotification(id, icon, bigPicture);
    }

    /**
     * create notification factory, and show notification
     * if no factory is provided: show big picture notification when the holder has a big picture,
     * else show plain notification
     */
    public static boolean showNotification(Context context, NotificationHolder holder) {
        boolean shouldShow = AppCacheStore.getInstance().getProvider().shouldShowNotification(context, holder);
        // if the provider does not allow showing the notification, just return.
        if (!shouldShow) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created once and then reused. build() on O and later refers to this
            // same channel id, so this step must run before notifier.build.
            if (notificationManager != null && notificationManager.getNotificationChannel("nox") == null) {
                NotificationChannel channel = new NotificationChannel("nox", "nox", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationFactory notifier = AppCacheStore.getInstance().getProvider().getNotifier(holder);

        if (null == notifier) {
            notifier = createNotifier(context, holder.icon, holder.bigPicture, holder.id);
        }
        // report the notify event
        EventReporter.report(67305333, StatsBundles.buildNotifyEvent(notifier.getId(), holder.tag, "notify"), true);
        Notification notification = notifier.build(context, holder.info);
        // The intents are set after build, so they replace any intent the factory put on the
        // notification.
        notification.contentIntent = holder.contentIntent;
        notification.deleteIntent = holder.deleteIntent;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = nextNotificationId();
        // Cancelling first removes any notification still showing under this reused id before the
        // new one is posted.
        manager.cancel(id);
        manager.notify(id, notification);

        DownloadTaskQueue queue = AppCacheStore.getInstance().getProvider().getDownloadQueue();
        if (null != queue) {
            queue.onNotificationShown();
        }
        return true;
    }

    public static void cancelAll(Context context, AppInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every id that posting could have used, since nextNotificationId rotates through
        // the whole queue.
        for (Integer id: ID_QUEUE) {
            manager.cancel(id);
        }
    }

    /**
     * Round-robin: the head id is moved to the tail and returned. With the single id 1110, every
     * call returns 1110, so each new notification replaces the previous one.
     */
    public static int nextNotificationId() {
        if (ID_QUEUE.isEmpty()) {
            throw new IllegalStateException("impossible");
        }
        int oldId = ID_QUEUE.poll();
        ID_QUEUE.addLast(oldId);
        return oldId;
    }

    public static final int[] NOTIFICATION_IDS = {1110};
    /**
     * Holds the rotation order of the ids; it must never be empty, and nextNotificationId throws
     * if it is.
     */
    public static final LinkedList<Integer> ID_QUEUE = new LinkedList<>();

    static {
        for (int id: NOTIFICATION_IDS) {
            ID_QUEUE.addLast(id);
        }
    }
}
