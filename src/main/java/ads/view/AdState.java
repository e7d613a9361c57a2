package ads.view;

/** Whether ads are paused: a paused app shows no native ad. */
public final class AdState {
    public static volatile boolean paused;

    public static boolean isPaused() {
        return paused;
    }
}
