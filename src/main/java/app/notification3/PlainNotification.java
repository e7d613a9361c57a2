/*
 * Builds a single-layout update notification showing the app info's title, content and icon, and
 * serves as the base for BigPictureNotification, which reuses loadIcon and the id. The icon is the
 * bitmap given at construction or, failing that, one loaded from the info's icon URL. The small
 * icon comes from the provider, with a default from AppContextHolder as the fallback.
 */
package app.notification3;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.download.core.ResourceIds;
import app.download.core.NotificationFactory;
import app.notification2.AppCacheStore;
import app.download.core.UpdateLayouts;
import app.info.model.AppInfo;
import app.util3.AppInfoHelper;
import app.cache.store.AppContextHolder;

/**
 * Plain notification
 */

@SuppressLint("LongLogTag")
public class PlainNotification implements NotificationFactory {

    public final Bitmap icon;
    /**
     * Returned by getId for event reporting; the constructor always replaces the -2 initializer.
     */
    public long id = -2;

    public PlainNotification(long id, Bitmap bitmap) {
        this.id = id;
        this.icon = bitmap;
    }

    @Override
    public Notification build(Context context, AppInfo info) {
        RemoteViews views = new RemoteViews(context.getPackageName(), UpdateLayouts.nox_notification);
        views.setTextViewText(ResourceIds.app_update_notification_title, info.title);
        views.setTextViewText(ResourceIds.app_update_notification_content, info.content);

        Bitmap loadedIcon = loadIcon(context, info.iconUrl);
        if (loadedIcon != null) {
            views.setImageViewBitmap(ResourceIds.app_update_notification_icon, loadedIcon);
        }

        // A value of 0 means the provider has no small icon set.
        int smallIcon = AppCacheStore.getInstance().getProvider().getSmallIconRes();
        if (smallIcon == 0) {
            smallIcon = AppContextHolder.getDefaultIcon();
        }
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the notification is posted to the "nox" channel, which
            // NotificationHelper creates beforehand.
            notification = new NotificationCompat.Builder(context, "nox")
                    .setAutoCancel(true)
                    .setContent(views)
                    .setSmallIcon(smallIcon)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContent(views)
                    .setSmallIcon(smallIcon)
                    .build();
        }

        return notification;
    }

    public Bitmap loadIcon(Context context, String iconUrl) {
        if (null != icon) {
            return icon;
        }
        Drawable iconDrawable = AppInfoHelper.getIconDrawable(context, iconUrl);
        // Only a bitmap-backed drawable can be put into the RemoteViews image here; any other
        // drawable type gives null, and the layout's own image stays.
        if (iconDrawable !=  null && iconDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)iconDrawable).getBitmap();
        }
        return null;
    }

    @Override
    public long getId() {
        return id;
    }
}
