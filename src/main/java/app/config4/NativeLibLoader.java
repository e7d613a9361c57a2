package app.config4;

/** Loads native libraries, through a delegate when the app sets one. */
public final class NativeLibLoader {
    /** Loads the library from the system's path, else from the app's extracted copy (crashreport's loader). */
    public static void loadLibrary(android.content.Context context, String name) {
        crashreport.ui.jni.NativeLibLoader.loadLibrary(context, name);
    }

    public interface LoadDelegate {
        void loadLibrary(String name);
    }
}
