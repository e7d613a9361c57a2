package passport.login.core.auth;

import android.content.Context;

import account.impl.AccountSdk;

/**
 * Stand-in for the login ("passport") SDK's entry point, which the app's set-up (app.sdk.core.AccountSdk)
 * configures through: its configuration is the in-tree account SDK's (account.impl.AccountSdk).
 */
public final class LoginSdk {
    private LoginSdk() {
    }

    public static AccountSdk.AccountSdkConfig getConfig(Context context) {
        return AccountSdk.getInstance(context);
    }
}
