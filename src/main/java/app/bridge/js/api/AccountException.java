package app.bridge.js.api;

/** What the page's JS bridge asks of the app's sign-in (nothing asked unless a screen overrides it). */
public interface AccountException {
    /** The page asks the user to sign in. */
    default void onLoginRequested() {
    }
}
