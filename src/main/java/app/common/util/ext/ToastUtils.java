package app.common.util.ext;

import app.core.util.common.AppHost;

/** Short toasts, as AppHost shows them. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String text) {
        AppHost.showToast(text);
    }

    /** A string resource's text. */
    public static void showToast(int resId) {
        AppHost.showToast(AppHost.getContext().getString(resId));
    }
}
