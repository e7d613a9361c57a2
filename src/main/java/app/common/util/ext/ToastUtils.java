package app.common.util.ext;

import app.core.util.common.AppHost;

/** Short toasts, as AppHost shows them. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String text) {
        AppHost.showToast(text);
    }
}
