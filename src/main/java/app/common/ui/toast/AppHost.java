package app.common.ui.toast;

/** Short toasts, as app.core.util.common.AppHost shows them. */
public final class AppHost {
    private AppHost() {
    }

    public static void showToast(String text) {
        app.core.util.common.AppHost.showToast(text);
    }
}
