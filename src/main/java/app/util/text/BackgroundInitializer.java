package app.util.text;

import android.content.Context;

import bolts.Task;

import app.ai.ui.VipManager;

public final class BackgroundInitializer {
    public static final BackgroundInitializer INSTANCE = new BackgroundInitializer();

    public final void start(Context context) {
        Task.callInBackground(() -> initCategory(context));
    }

    public static final String initCategory(Context context) {
        VipManager.INSTANCE.init(context);
        return null;
    }
}
