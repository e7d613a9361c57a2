package app.cache.gate.rule;

import app.cache.gate.LaunchTracker;

/** Checks pass once the app was launched at least THRESHOLD times. */
public final class ThresholdGate implements Gate {
    public static final int THRESHOLD = 3;

    private boolean reached() {
        return LaunchTracker.getInstance().getLaunchCount() >= THRESHOLD;
    }

    @Override public boolean isAboveBuild() { return reached(); }
    @Override public boolean isAboveRevision() { return reached(); }
    @Override public boolean isStale() { return !reached(); }
    @Override public boolean isBelowBuild() { return !reached(); }
    @Override public boolean isRecent() { return !reached(); }
    @Override public boolean isBelowRevision() { return !reached(); }
}
