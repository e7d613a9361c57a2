package app.data.core.mediation.util;

/** The screens the ads last saw (ApplicationHolder): the one resumed last and the one closed last. */
public final class LastActivityNames {
    public static final LastActivityNames INSTANCE = new LastActivityNames();

    public String resumedName;
    public String activityName;

    public static LastActivityNames getInstance() {
        return INSTANCE;
    }

    public void setResumedName(String name) {
        resumedName = name;
    }

    public void setActivityName(String name) {
        activityName = name;
    }
}
