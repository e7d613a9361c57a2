/*
 * Builds an update notification with two custom layouts: a compact view with title, content and
 * icon, and an expanded view that adds the big picture bitmap. It reuses PlainNotification's icon
 * lookup and id. The small icon comes from the provider, with the application's own icon as the
 * fallback. On Android O and later the builder is tied to the "nox" channel, which
 * NotificationHelper.showNotification creates before it calls build.
 */
package app.notification3;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.download.core.ResourceIds;
import app.notification2.AppCacheStore;
import app.download.core.UpdateLayouts;
import app.info.model.AppInfo;

/**
 * BigPictureNotification
 */

@SuppressLint("LongLogTag")
public class BigPictureNotification extends PlainNotification {

    /**
     * Image for the expanded view; when null, the large image view keeps whatever its layout
     * defines.
     */
    public final Bitmap bigPicture;

    public BigPictureNotification(long id, Bitmap icon, Bitmap bigPicture) {
        super(id, icon);
        this.bigPicture = bigPicture;
    }

    @Override
    public Notification build(Context context, AppInfo info) {
        RemoteViews views = new RemoteViews(context.getPackageName(), UpdateLayouts.nox_notification);
        RemoteViews bigPictureViews = new RemoteViews(context.getPackageName(), UpdateLayouts.nox_notification_big_picture);
        views.setTextViewText(ResourceIds.app_update_notification_title, info.title);
        views.setTextViewText(ResourceIds.app_update_notification_content, info.content);
        bigPictureViews.setTextViewText(ResourceIds.app_update_notification_title, info.title);
        bigPictureViews.setTextViewText(ResourceIds.app_update_notification_content, info.content);

        // The bitmap given to the constructor takes precedence over the URL lookup; a null result
        // leaves both icon views as laid out.
        Bitmap loadedIcon = loadIcon(context, info.iconUrl);
        if (loadedIcon != null) {
            views.setImageViewBitmap(ResourceIds.app_update_notification_icon, loadedIcon);
            bigPictureViews.setImageViewBitmap(ResourceIds.app_update_notification_icon, loadedIcon);
        }
        if (bigPicture != null) {
            bigPictureViews.setImageViewBitmap(ResourceIds.app_update_notification_large_image, bigPicture);
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The compact views serve as both the collapsed and the heads-up content, so a
            // heads-up never shows the big picture.
            notification = new NotificationCompat.Builder(context, "nox")
                    .setAutoCancel(true)
                    .setCustomHeadsUpContentView(views)
                    .setContent(views)
                    .setSmallIcon(smallIconRes(context))
                    .setCustomBigContentView(bigPictureViews).build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setCustomHeadsUpContentView(views)
                    .setContent(views)
                    .setSmallIcon(smallIconRes(context))
                    .setCustomBigContentView(bigPictureViews).build();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The expanded layout is also assigned directly on the built Notification object, in
            // addition to setCustomBigContentView.
            notification.bigContentView = bigPictureViews;
        }
        return notification;
    }

    private static int smallIconRes(Context context) {
        int res = AppCacheStore.getInstance().getProvider().getSmallIconRes();
        // A provider value of 0 means no small icon is configured, so the application's icon is
        // used instead.
        return res != 0 ? res : context.getApplicationInfo().icon;
    }
}
