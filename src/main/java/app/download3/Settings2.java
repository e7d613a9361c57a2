package app.download3;

import android.content.Context;

/** The download engine's settings. */
public final class Settings2 {
    private Settings2() {
    }

    /** Failed attempts after which a download waits no more. */
    public static int getMaxRetries(Context context) {
        return 5;
    }

    public static int getConnectTimeout(Context context) {
        return 20_000;
    }

    public static int getReadTimeout(Context context) {
        return 20_000;
    }

    /** Parts a download is fetched in. */
    public static int getSegmentCount(Context context) {
        return 1;
    }
}
