package sdk.login.core.auth;

import account.impl.AccountSdk;
import sdk.login.core.auth.callback.ConfigProvider;

/** The login SDK's checks of its set-up (AccountSdk's configuration). */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static final class Logger {
        private Logger() {
        }

        /** A login type the app's configuration supports (none before the SDK is set up). */
        public static boolean isSupportedType(int type) {
            ConfigProvider provider = AccountSdk.getSessionStore();
            int[] types = provider == null ? null : provider.getSupportedTypes();
            for (int i = 0; types != null && i < types.length; i++) {
                if (types[i] == type) {
                    return true;
                }
            }
            return false;
        }
    }
}
