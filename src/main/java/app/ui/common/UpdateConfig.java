package app.ui.common;

import android.content.Context;
import android.text.TextUtils;

import app.notification2.AppCacheStore;

/** Whether the settings page offers the update check: where the app has an update service (its official url). */
public final class UpdateConfig {
    public static final UpdateConfig INSTANCE = new UpdateConfig();

    private UpdateConfig() {
    }

    public boolean isUpdateEnabled(Context context) {
        return !TextUtils.isEmpty(AppCacheStore.getInstance().getProvider().getOfficialUrl());
    }
}
