/*
 * Holds the icon, label and tap intent for one notification button.
 */
package app.notification;

import android.app.PendingIntent;

public class NotificationAction {

    public int icon;

    public CharSequence title;

    public PendingIntent intent;
}
