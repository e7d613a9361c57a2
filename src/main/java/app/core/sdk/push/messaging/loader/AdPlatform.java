package app.core.sdk.push.messaging.loader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.sync2.ConfigStore;
import app.messaging.channel.Dispatcher2;
import app.messaging.channel.Registry;
import app.notification.NotificationInfo;
import app.notification.NotificationUtils;
import app.cache.model.CacheEntry;
import app.cache.model.Payload;
import app.ui.activity.ActivityProvider;
import app.ui.gallery.Decryptor;
import app2.base.StreamBody.AppContextHolder;

public class AdPlatform {

    public static void showWithBitmaps(final Context context,
            final CacheEntry entry, final Payload payload, final String source, final Bitmap largeIcon, Bitmap bigPicture,
                                        final String deepLink) {
        buildAndShow(context, entry, payload, source, largeIcon, bigPicture, deepLink);
    }

    public static void showWithDefaults(Context context,
            CacheEntry entry, Payload payload, String source, String deepLink) {

        int requestId = payload.getId();
        Dispatcher2 dispatcher = Registry.getDispatcher();
        NotificationInfo info = dispatcher != null ? dispatcher.getInfo(requestId) : null;
        info = info != null ? info : createDefaultInfo();
        int smallIcon = info.smallIcon;

        Bitmap largeIcon = BitmapFactory.decodeResource(
                context.getResources(),
                info.largeIconRes);

        String title = payload.getTitle();
        String content = payload.getSubtitle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = info.channelId;
            android.app.NotificationChannel channel =
                    (android.app.NotificationChannel) info.channelObject;

            NotificationUtils.show(context, requestId, title, content,
                    smallIcon, largeIcon, title,
                    createPendingIntent(context, entry, payload, source, deepLink),
                    channelId, channel, payload.getPriority());
        } else {
            NotificationUtils.show(context, requestId, title, content,
                    smallIcon, largeIcon, title,
                    createPendingIntent(context, entry, payload, source, deepLink), "", null, payload.getPriority());
        }
    }

    public static void loadAndShow(final Context context,
            final CacheEntry entry, final Payload payload, final String source, final String deepLink) {

        BitmapLoader.load(context, payload.getIconUrl(), payload.getDescription(),
                new BitmapLoader.BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap largeIcon, Bitmap bigPicture) {
                        AdPlatform.showWithBitmaps(context, entry, payload,
                                source, largeIcon, bigPicture, deepLink);
                    }
                });
    }

    public static void buildAndShow(Context context,
            CacheEntry entry, Payload payload, String logicalName, Bitmap icon, Bitmap icon2, String prefix) {
        String title = payload.getTitle();
        String content = payload.getContent();
        String bubbleBody = payload.getSubtitle();
        if (!TextUtils.isEmpty(bubbleBody)) {
            content = bubbleBody;
        }

        int appId  = payload.getId();
        Dispatcher2 dispatcher = Registry.getDispatcher();
        NotificationInfo info = dispatcher != null ? dispatcher.getInfo(appId) : null;
        info  = info != null ? info : createDefaultInfo();

        if (icon2 == null && info.largeIconRes != 0) {
            icon2 = BitmapFactory.decodeResource(
                    context.getResources(),
                    info.largeIconRes);
        }

        int smallIconRes = info.smallIcon;

        if (icon == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelId = info.channelId;
                android.app.NotificationChannel channel =
                        (android.app.NotificationChannel) info.channelObject;

                NotificationUtils.show(context, appId, title, content,
                        smallIconRes, icon2, title,
                        createPendingIntent(context, entry, payload, logicalName, prefix),
                        channelId, channel, payload.getPriority());
            } else {
                NotificationUtils.show(context, appId, title, content,
                        smallIconRes, icon2, title,
                        createPendingIntent(context, entry, payload, logicalName, prefix), "", null, payload.getPriority());
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelId = info.channelId;
                android.app.NotificationChannel channel =
                        (android.app.NotificationChannel) info.channelObject;

                NotificationUtils.showWithImage(context, appId,
                        icon, title, content, smallIconRes,
                        icon2, title,
                        createPendingIntent(context, entry, payload, logicalName, prefix),
                        channelId, channel, payload.getPriority());
            } else {
                NotificationUtils.showWithImage(context, appId,
                        icon, title, content, smallIconRes,
                        icon2, title,
                        createPendingIntent(context, entry, payload, logicalName, prefix), "", null, payload.getPriority());
            }
        }
    }

    public static PendingIntent createPendingIntent(Context context,
            CacheEntry entry, Payload payload, String source, String deepLink) {
        Intent intent = new Intent(context,
                ActivityProvider.getTargetActivity());

        Bundle extras = new Bundle();
        extras.putString(Decryptor.decode(""), source);
        extras.putString(Decryptor.decode(""), payload.getTitle());
        extras.putInt(Decryptor.decode(""), payload.getId());
        extras.putString(Decryptor.decode(""), payload.getUrl());
        extras.putString(Decryptor.decode(""), deepLink);
        extras.putString(Decryptor.decode(""),
                entry.getSource());

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(extras);

        int flags;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        return PendingIntent.getActivity(context,
                Album.nextRequestCode(0), intent, flags);
    }

    public static NotificationInfo createDefaultInfo() {
        NotificationInfo info = new NotificationInfo();
        info.smallIcon = AppContextHolder.getDefaultIcon();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            info.channelId = Decryptor.decode("");
            String channelName = Decryptor.decode("");
            String channelDescription = Decryptor.decode("");

            android.app.NotificationChannel channel =
                    new android.app.NotificationChannel(
                            info.channelId, channelName,
                            android.app.NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            info.channelObject = channel;
        }

        return info;
    }

    public static boolean handle(Context context,
            CacheEntry entry, Payload payload, String source, String deepLink) {
        if (payload == null)
            return false;

        if (NotificationUtils.areEnabled(context)) {
            Bundle track = new Bundle();
            track.putString(Decryptor.decode(""), Decryptor.decode(""));
            track.putString(Decryptor.decode(""), Decryptor.decode(""));
            track.putString(Decryptor.decode(""), source);
            track.putString(Decryptor.decode(""), payload.getId() + "");
            track.putString(Decryptor.decode(""), payload.getUrl());
            track.putString(Decryptor.decode(""), deepLink);
            ConfigStore.getListener().report(67244405, track);
        }

        int priority = payload.getRating();
        if (priority == 1) {
            loadAndShow(context, entry, payload, source, deepLink);
        } else if (priority == 2) {
            showWithDefaults(context, entry, payload, source, deepLink);
        } else if (priority == 3) {
            noop();
        }

        return true;
    }

    public static void noop() {
    }
}
