package app.ui.bean;

/**
 * What the free-uses dialog (app.ui.main.quota.dialog2.AppInitializer) shows: its texts (empty keeps
 * the layout's own), the free uses left, which ways on it offers, and how long a share or a watched ad
 * unlocks creating (the countdown the dialog shows on those buttons meanwhile).
 */
public final class DialogInfo {
    private final String title;
    private final String desc;
    private final int remainingTimes;
    private final boolean unlockVip;
    private final boolean adEnabled;
    private final boolean shareEnabled;
    private final long countdownMillis;
    private boolean continueEnabled;

    public DialogInfo(String title, String desc, int remainingTimes, boolean unlockVip, boolean adEnabled,
                      boolean shareEnabled, long countdownMillis) {
        this.title = title;
        this.desc = desc;
        this.remainingTimes = remainingTimes;
        this.unlockVip = unlockVip;
        this.adEnabled = adEnabled;
        this.shareEnabled = shareEnabled;
        this.countdownMillis = countdownMillis;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public boolean hasUnlockVip() {
        return unlockVip;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public long getCountdownMillis() {
        return countdownMillis;
    }

    public boolean isContinueEnabled() {
        return continueEnabled;
    }

    public void setContinueEnabled(boolean continueEnabled) {
        this.continueEnabled = continueEnabled;
    }
}
