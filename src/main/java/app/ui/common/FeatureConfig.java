package app.ui.common;

/** Which optional parts of the settings page this build shows. */
public final class FeatureConfig {
    public static final FeatureConfig INSTANCE = new FeatureConfig();

    private FeatureConfig() {
    }

    /** The account rows (contact, sign in / out): this build has accounts. */
    public boolean isAccountEnabled() {
        return true;
    }
}
