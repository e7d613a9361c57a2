package app.cache.gate;

import app.cache.store.AppContextHolder;
import app.cache.core.gate.prefs.BaseKeys;
import app.prefs2.ClockSource;
import app.remote.RemoteConfig;
import app.cache.gate.rule.AlwaysOnGate;
import app.cache.gate.rule.Gate;
import app.cache.gate.rule.NeverGate;
import app.cache.gate.rule.ThresholdGate;
import app.ui.gallery.Decryptor;

/**
 * Singleton tracker for launch-related counters and the active gate mode.
 * Clears all stored counters when the clock source reports a new timestamp.
 */
public class LaunchTracker {

    static {
        Decryptor.decrypt("");
    }

    public static final String KEY_LAUNCH_COUNT = Decryptor.decrypt("");
    public static final String KEY_ERROR_COUNT = Decryptor.decrypt("");
    public static final String KEY_RESET_COUNT = Decryptor.decrypt("");
    public static final String KEY_DISMISS_COUNT = Decryptor.decrypt("");

    static {
        Decryptor.decrypt("");
        Decryptor.decrypt("");
    }

    public static final String KEY_TIMESTAMP = Decryptor.decrypt("");
    public static final String KEY_SESSION_COUNT = Decryptor.decrypt("");

    public volatile Gate gate = new AlwaysOnGate();

    public final Object lock = new Object();

    public LaunchTracker() {
        RemoteConfig.getInstance().loadDefaultConfig();
        this.refreshMode();
    }

    public final Object prefsLock = new Object();

    public volatile long cachedTimestamp = 0;
    public int currentMode = 0;
    
    /**
     * Holder class for lazy-loaded singleton instance.
     * Thread-safe via JVM guarantee.
     */
    public static class InstanceHolder {
        public static final LaunchTracker INSTANCE = new LaunchTracker();

        public static LaunchTracker get() {
            return INSTANCE;
        }
    }

    /**
     * Returns true, and stores the new value, when the clock source differs
     * from the stored timestamp. Returns false if the clock source fails.
     */
    public final boolean checkTimestamp() {
        long currentTimestamp;
        try {
            currentTimestamp = ClockSource.now();
        } catch (Exception e) {
            return false;
        }
        
        boolean updated = false;
        if (cachedTimestamp == 0) {
            // Double-check locking
            synchronized (lock) {
                if (cachedTimestamp == 0) {
                    cachedTimestamp = BaseKeys.getPrefsInstance().getLong(KEY_TIMESTAMP, 0);
                }
            }
        }
        updated = (currentTimestamp != cachedTimestamp);
        
        if (updated) {
            BaseKeys.getEditor().putLong(KEY_TIMESTAMP, currentTimestamp).apply();
            cachedTimestamp = currentTimestamp;
        }
        return updated;
    }

    /**
     * Returns singleton instance of launch tracker.
     * Thread-safe lazy initialization via inner holder class.
     *
     * @return the LaunchTracker instance
     */
    public static LaunchTracker getInstance() {
        return InstanceHolder.get();
    }
    
    /**
     * Initializes the launch tracker by creating the singleton instance.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Increments the session counter.
     */
    public void incrementSessionCount() {
        int count = getSessionCount();
        BaseKeys.getSettingsEditor().putInt(KEY_SESSION_COUNT, count + 1).apply();
    }

    /**
     * Increments the launch counter.
     */
    public void incrementLaunchCount() {
        int count = getLaunchCount();
        BaseKeys.getSettingsEditor().putInt(KEY_LAUNCH_COUNT, count + 1).apply();
    }

    /**
     * Clears all stored counters if the timestamp changed since the last check.
     */
    public final void resetIfChanged() {
        if (checkTimestamp()) {
            synchronized (lock) {
                BaseKeys.getSettingsEditor().clear().apply();
            }
        }
    }

    /** Re-reads the configured mode and switches the gate accordingly. */
    public void refreshMode() {
        setMode(readMode());
    }


    /**
     * Increments the error counter.
     */
    public void incrementErrorCount() {
        int count = getErrorCount();
        BaseKeys.getSettingsEditor().putInt(KEY_ERROR_COUNT, count + 1).apply();
    }

    /**
     * Returns the error count.
     *
     * @return error count
     */
    public int getErrorCount() {
        return BaseKeys.getPrefs().getInt(KEY_ERROR_COUNT, 0);
    }

    /**
     * Returns the dismissal count.
     *
     * @return dismissal count
     */
    public int getDismissCount() {
        return BaseKeys.getPrefs().getInt(KEY_DISMISS_COUNT, 0);
    }

    /**
     * Applies the given config version through the remote config.
     *
     * @param version the config version to apply
     */
    public void applyConfig(int version) {
        RemoteConfig.getInstance().applyConfig(version);
    }

    /**
     * Increments the reset counter.
     */
    public void incrementResetCount() {
        int count = getResetCount();
        BaseKeys.getSettingsEditor().putInt(KEY_RESET_COUNT, count + 1).apply();
    }

    /**
     * Returns the gate's above-build check, after clearing counters if needed.
     */
    public boolean isAboveBuild() {
        resetIfChanged();
        return gate.isAboveBuild();
    }

    /**
     * Increments the dismissal counter.
     */
    public void incrementDismissCount() {
        int count = getDismissCount();
        BaseKeys.getSettingsEditor().putInt(KEY_DISMISS_COUNT, count + 1).apply();
    }

    /**
     * Returns the gate's above-revision check, after clearing counters if needed.
     */
    public boolean isAboveRevision() {
        resetIfChanged();
        return gate.isAboveRevision();
    }

    /**
     * Returns the gate's stale check, after clearing counters if needed.
     */
    public boolean isExpired() {
        resetIfChanged();
        return gate.isStale();
    }

    /**
     * Returns the launch count.
     *
     * @return launch count
     */
    public int getLaunchCount() {
        return BaseKeys.getPrefs().getInt(KEY_LAUNCH_COUNT, 0);
    }

    public int getResetCount() {
        return BaseKeys.getPrefs().getInt(KEY_RESET_COUNT, 0);
    }

    /**
     * Returns the session count.
     *
     * @return session count
     */
    public int getSessionCount() {
        return BaseKeys.getPrefs().getInt(KEY_SESSION_COUNT, 0);
    }

    /**
     * Returns the gate's below-build check, after clearing counters if needed.
     */
    public boolean isBelowBuild() {
        resetIfChanged();
        return gate.isBelowBuild();
    }

    /**
     * Returns the gate's recent check, after clearing counters if needed.
     */
    public boolean isRecent() {
        resetIfChanged();
        return gate.isRecent();
    }

    /** Reads the configured mode; anything other than 0, 1 or 2 yields 0. */
    public static int readMode() {
        String s = AppContextHolder.getString(
            Decryptor.decrypt(""),
            Decryptor.decrypt("")
        );
        int n = 0;
        try { n = Integer.parseInt(s); } catch (Exception ignore) {}
        if (n == 0 || n == 1 || n == 2) return n;
        return 0;
    }

    /**
     * Sets the gate mode.
     * 0 = AlwaysOnGate, 1 = ThresholdGate, 2 = NeverGate
     * Uses double-checked locking.
     */
    public void setMode(int mode) {
        if (currentMode == mode) return;
        synchronized (prefsLock) {
            if (currentMode == mode) return;
            currentMode = mode;
            if (currentMode == 0) {
                gate = new AlwaysOnGate();
            } else if (currentMode == 1) {
                gate = new ThresholdGate();
            } else if (currentMode == 2) {
                gate = new NeverGate();
            }
        }
    }

    /**
     * Returns the gate's below-revision check, after clearing counters if needed.
     */
    public boolean isBelowRevision() {
        resetIfChanged();
        return gate.isBelowRevision();
    }

}
