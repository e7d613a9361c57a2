/*
 * Builds a Notification for an AppInfo and exposes a long id alongside it.
 */
package app.download.core;

import android.app.Notification;
import android.content.Context;

import app.info.model.AppInfo;

public interface NotificationFactory {

    Notification build(Context context, AppInfo appInfo);

    long getId();
}
