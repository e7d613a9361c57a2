// Stand-in for the in-house push SDK's message dispatcher (app.messaging.channel, no public
// coordinates): the app implements it to build notifications and open what a message points at.
package app.messaging.channel;

import app.notification.NotificationInfo;

public abstract class Dispatcher2 {
    public abstract NotificationInfo buildNotificationInfo(int id);

    public abstract void dispatch(String title, String text, boolean isLink, String openUrl);
}
