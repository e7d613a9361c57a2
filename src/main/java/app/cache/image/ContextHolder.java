/*
 * Holds one shared static Context, set by ImageConfig.init and read back through getContext.
 */
package app.cache.image;

import android.content.Context;

 public class ContextHolder {
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
