package app.notification;

public class NotificationInfo {

    public int id;

    public String channelId;

    public int importance;

    public Object extra;
}
