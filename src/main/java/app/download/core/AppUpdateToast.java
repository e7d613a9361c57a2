package app.download.core;

import android.content.Context;

import app.info.model.AppInfo;

/** A toast of the update SDK, shown for an update. */
public interface AppUpdateToast {
    void show(Context context, AppInfo info);
}
