package lorvivan;

import android.content.Context;
import android.widget.Toast;

import app.cache.store.AppContextHolder;
import app.common.util.ToastUtils;

/** The notice after a topic's subscription changes: subscribed, or the last topic unsubscribed. */
public final class SubscribeDialog {
    private SubscribeDialog() {
    }

    public static void showSubscribeDialog() {
        show(R.string.topic_subscribed);
    }

    public static void showUnSubscribeDialog() {
        show(R.string.topic_unsubscribed_all);
    }

    private static void show(int textRes) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            ToastUtils.showToast(context, context.getString(textRes), Toast.LENGTH_SHORT);
        }
    }
}
