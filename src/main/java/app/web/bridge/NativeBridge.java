package app.web.bridge;

/** The page's side of a native call: takes the native answer. */
public interface NativeBridge {
    void respond(PluginResponse response);
}
