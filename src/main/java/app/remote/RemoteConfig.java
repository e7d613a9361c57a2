package app.remote;

/** Remote configuration: the defaults and the version last applied. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    private boolean defaultsLoaded;
    private int appliedVersion;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void loadDefaultConfig() {
        defaultsLoaded = true;
    }

    public synchronized void applyConfig(int version) {
        appliedVersion = version;
    }

    public synchronized int getAppliedVersion() {
        return appliedVersion;
    }

    public synchronized boolean isDefaultsLoaded() {
        return defaultsLoaded;
    }
}
