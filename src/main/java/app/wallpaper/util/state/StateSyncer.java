package app.wallpaper.util.state;

/** Keeps the last state synced from AppStateHolder. */
public final class StateSyncer {
    public static final StateSyncer INSTANCE = new StateSyncer();

    private volatile int synced = -1;

    public void sync(int state) {
        synced = state;
    }

    public int getSynced() {
        return synced;
    }
}
