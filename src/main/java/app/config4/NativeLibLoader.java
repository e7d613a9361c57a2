package app.config4;

/** Loads native libraries, through a delegate when the app sets one. */
public final class NativeLibLoader {
    public interface LoadDelegate {
        void loadLibrary(String name);
    }
}
