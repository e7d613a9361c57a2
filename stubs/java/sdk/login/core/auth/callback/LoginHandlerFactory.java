package sdk.login.core.auth.callback;

import android.content.Context;

import sdk.login.core.auth.exception.ErrorCodeException;

/**
 * Stand-in for the sign-in SDK's login handlers (phone, SMS, third-party sign-in), which are not
 * rebuilt: no login type is supported, and asking for a handler fails with an error code.
 */
public final class LoginHandlerFactory {
    private LoginHandlerFactory() {
    }

    public static boolean isSupported(int loginType) {
        return false;
    }

    public interface LoginHandler {
        void start(LoginCallback callback);
    }

    public static final class Default {
        private Default() {
        }

        public static LoginHandler create(Context context, int loginType) throws ErrorCodeException {
            throw new ErrorCodeException(-1, "no sign-in service for login type " + loginType);
        }
    }
}
