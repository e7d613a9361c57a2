package app.web.bridge;

/** Where a plugin sends its answer to the page's call. */
public interface PluginCallback {
    void send(PluginResponse response);

    /** send under the name some plugins use. */
    default void respond(PluginResponse response) {
        send(response);
    }
}
