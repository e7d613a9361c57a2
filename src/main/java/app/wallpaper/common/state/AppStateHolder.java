package app.wallpaper.common.state;

/** The app's current wallpaper-state snapshot. */
public final class AppStateHolder {
    public static final AppStateHolder INSTANCE = new AppStateHolder();

    private volatile int state;

    public int getState() {
        return state;
    }

    public void setState(int value) {
        state = value;
    }
}
