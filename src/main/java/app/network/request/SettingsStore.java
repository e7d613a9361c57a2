package app.network.request;

/**
 * The signed-in user's session settings: the flag the sign-in answer carries (AccountProvider.fromJson)
 * and whether a user is signed in; reset on sign-out.
 */
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    private boolean flag;

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public synchronized void setFlag(boolean flag) {
        this.flag = flag;
    }

    public synchronized boolean isLoggedIn() {
        return flag;
    }

    public synchronized void reset() {
        flag = false;
    }
}
