package app.toolkit.ext.click;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Click listeners that ignore a second tap within an interval (double-tap guard). */
public final class ViewClicks {
    /** The interval used when the caller leaves it out. */
    public static final long DEFAULT_INTERVAL = 500L;

    private ViewClicks() {
    }

    public static void setOnClick(View view, long interval, Function1<? super View, Unit> onClick) {
        long[] last = {0L};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (last[0] != 0L && now - last[0] < interval) {
                return;
            }
            last[0] = now;
            onClick.invoke(v);
        });
    }

    /** Kotlin default-argument bridge: bit 1 of mask means the interval was left out. */
    public static void setOnClick$default(View view, long interval, Function1<? super View, Unit> onClick, int mask, Object marker) {
        if ((mask & 1) != 0) {
            interval = DEFAULT_INTERVAL;
        }
        setOnClick(view, interval, onClick);
    }
}
