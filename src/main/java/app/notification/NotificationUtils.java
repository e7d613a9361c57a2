/*
 * Builds and posts notifications with NotificationCompat. The two wrappers each make a fresh
 * big-text or big-picture style and pass it, with fixed settings, into showNotification.
 * showNotification fills a builder from whichever arguments are non-empty and adds default sound,
 * vibration and lights. On Android O and later it can also register a channel before posting.
 * notificationsEnabled lets callers check whether the user allows notifications before calling
 * these.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;

import app.core.sdk.base.util.loader.Album;
import app.ui.gallery.Decryptor;

public class NotificationUtils {

    /**
     * Shows a simple notification with a big text block
     */
    public static void showTextNotification(Context context, int id,
                                            String title, String text, int smallIcon, Bitmap largeIcon,
                                            String ticker, PendingIntent openIntent,
                                            String channelId, Object extra, int importance) {
        // A new style per call, since showNotification writes title and text into it; the same
        // strings also become the collapsed content title and text.
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // Fixed settings: no picture, sub text, actions or delete intent, auto-cancel on tap, and
        // the user may swipe it away.
        showNotification(
                context,
                bigTextStyle,
                id,
                null,
                title,
                text,
                smallIcon,
                largeIcon,
                ticker,
                null,
                title,
                text,
                true,
                null,
                openIntent,
                null,
                false,
                channelId,
                extra,
                importance
        );
    }

    /**
     * @return true if user has enabled showing notifications
     */
    public static boolean notificationsEnabled(Context context) {
        // Reads the app-level notification setting; it posts nothing.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showNotification(Context context,
                                        NotificationCompat.Style notificationStyle,
                                        int id,
                                        Bitmap bitmap,
                                        String title,
                                        String text,
                                        int smallIcon,
                                        Bitmap largeIcon,
                                        String ticker,
                                        String subText,
                                        String aliasTitle,
                                        String aliasText,
                                        boolean autoCancel,
                                        ArrayList<NotificationAction> actions,
                                        PendingIntent openIntent,
                                        PendingIntent clearIntent,
                                        boolean preventClear,
                                        String channelId,
                                        Object extra,
                                        int importance) {
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Decryptor.decode(""));

        // The builder is bound to channelId, while a channel passed through extra is created under
        // its own id.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        if (notificationStyle instanceof NotificationCompat.BigPictureStyle) {
            NotificationCompat.BigPictureStyle style = (NotificationCompat.BigPictureStyle) notificationStyle;
            boolean styleAttached = false;
            // Without a bitmap the style is still filled but never attached, so the notification
            // shows only the plain content title and text.
            if (bitmap != null) {
                styleAttached = true;
                style.bigPicture(bitmap);
                // Null hides the large icon while expanded, so only the big picture shows.
                style.bigLargeIcon(null);
            }

            if (!TextUtils.isEmpty(title)) {
                style.setBigContentTitle(title);
            }
            if (!TextUtils.isEmpty(text)) {
                style.setSummaryText(text);
            }

            // only attach the style when a picture was set
            if (styleAttached) {
                builder.setStyle(notificationStyle);
            }
        } else if (notificationStyle instanceof NotificationCompat.BigTextStyle) {
            NotificationCompat.BigTextStyle style = (NotificationCompat.BigTextStyle) notificationStyle;
            if (!TextUtils.isEmpty(title)) {
                style.setBigContentTitle(title);
            }
            if (!TextUtils.isEmpty(text)) {
                style.bigText(text);
            }

            // Unlike the picture style, the text style is always attached, even when title and
            // text are empty.
            builder.setStyle(notificationStyle);
        }

        // small icon
        builder.setSmallIcon(smallIcon);

        // large icon
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        if (!TextUtils.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        if (!TextUtils.isEmpty(subText)) {
            // subText goes to the content info slot, not the sub text slot.
            builder.setContentInfo(subText);
        }

        if (!TextUtils.isEmpty(aliasTitle)) {
            builder.setContentTitle(aliasTitle);
        }
        if (!TextUtils.isEmpty(aliasText)) {
            builder.setContentText(aliasText);
        }

        builder.setAutoCancel(autoCancel);

        if (actions != null) {
            for (NotificationAction na : actions) {
                // Null entries are skipped, and a null list adds no buttons.
                if (na != null) {
                    builder.addAction(na.icon, na.title, na.intent);
                }
            }
        }

        if (openIntent != null) {
            builder.setContentIntent(openIntent);
        }

        if (clearIntent != null) {
            builder.setDeleteIntent(clearIntent);
        }

        // Any importance but IMPORTANCE_MIN raises priority to maximum on Lollipop up to Nougat;
        // from O the channel's importance rules instead, and below Lollipop priority stays at its
        // default.
        if (importance != NotificationManager.IMPORTANCE_MIN) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // don't need to set these on O+
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
        }

        // DEFAULT_ALL turns on default sound, vibration and lights for every notification posted
        // here.
        Notification notification = builder
                .setDefaults(Notification.DEFAULT_ALL).build();

        try {
            if (preventClear) {
                // Set on the built notification's flags, so clearing all notifications does not
                // remove it.
                notification.flags|= Notification.FLAG_NO_CLEAR;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only a NotificationChannel in extra is used; any other object is ignored. The
                // channel is forced to show a badge at IMPORTANCE_HIGH whatever importance was
                // passed, and is created before notify so it exists when the notification is
                // posted.
                if (extra instanceof NotificationChannel) {
                    NotificationChannel channel = (NotificationChannel) extra;
                    channel.setShowBadge(true);
                    channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // Posting again with an id that maps to the same value replaces the shown notification
            // instead of adding one.
            notificationManager.notify(Album.toNotificationId(id), notification);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a notification with a big picture block
     */
    public static void showPictureNotification(Context context, int id,
                                               Bitmap bitmap, String title, String text, int smallIcon,
                                               Bitmap largeIcon, String ticker, PendingIntent openIntent,
                                               String channelId, Object extra, int importance
    ) {
        // Same fixed settings as the text variant; the picture style only appears when bitmap is
        // non-null.
        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        showNotification(
                context,
                bigPictureStyle,
                id,
                bitmap,
                title,
                text,
                smallIcon,
                largeIcon,
                ticker,
                null,
                title,
                text,
                true,
                null,
                openIntent,
                null,
                false,
                channelId,
                extra,
                importance
        );
    }
}
