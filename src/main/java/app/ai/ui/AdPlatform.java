/*
 * Holds one process-wide ad listener in a static field; setListener replaces it and ignores the
 * context, and getListener returns whatever was last set, or null if nothing was.
 */
package app.ai.ui;

import android.content.Context;
import android.widget.TextView;

public class AdPlatform {
    public static AdListener listener;

    public static void setListener(Context context, AdListener adListener) {
        listener = adListener;
    }

    public static AdListener getListener() {
        return listener;
    }

    public interface AdListener {
        void onShow(Context context, TextView textView);

        void onResult(int code);
    }
}
