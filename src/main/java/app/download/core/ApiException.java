package app.download.core;

import android.content.Context;

import app.info.model.AppInfo;

/** A toast of the update SDK, shown for an update. */
public interface ApiException {
    void show(Context context, AppInfo info);
}
