/*
 * Contract for a download record: three setters each take a Callback2<Context>, markPaused returns
 * a Dialog built for an Activity and an AppInfo, markFailed takes a callback, and getCreatedAt
 * returns a long.
 */
package app.download.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.info.model.AppInfo;

public interface DownloadRecordStore {

    void setShowCallback(Callback2<Context> callback);

    void setCancelCallback(Callback2<Context> callback);

    void setDismissCallback(Callback2<Context> callback);

    Dialog markPaused(Activity activity, AppInfo appInfo);

    void markFailed(Callback2<Context> callback);

    long getCreatedAt();
}
