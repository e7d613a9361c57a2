package app.notification;

public class NotificationInfo {

    public int id;

    public String channelId;

    public int importance;

    public Object extra;

    /** The icons of the notification (drawable ids). */
    public int smallIcon;

    public int largeIcon;

    /** The channel to create for it (API 26 and up). */
    public android.app.NotificationChannel channel;
}
