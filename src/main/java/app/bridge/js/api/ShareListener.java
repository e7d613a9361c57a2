package app.bridge.js.api;

/** What the page's JS bridge asks of the app's sharing. */
public interface ShareListener {
    /** The page asks to share a link. */
    default void onShare(String title, String url) {
    }
}
