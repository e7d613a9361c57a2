package app.settings2;

import android.content.Context;

/**
 * Legacy config created without a group.
 */
@Deprecated
public class ContextConfig extends LegacyConfig {
    public ContextConfig(Context context, String name) {
        super(context, name, null, false);
    }
}
