package app.account.login;

import android.content.Context;

import app.cache.data.AccountRecord;
import app.http.api.request.callback.Callback2;

/**
 * Stand-in for the sign-in server's account API (unbind a signed-out account, fetch the account's
 * profile), which is not rebuilt: there is no server, so every call reports an error.
 */
public final class ApiClient {
    public static final int NO_SERVER = -1;

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public void unbind(AccountRecord account, Callback2<String> callback) {
        fail(callback);
    }

    public void fetchInfo(Callback2<AccountRecord> callback) {
        fail(callback);
    }

    private static void fail(Callback2<?> callback) {
        callback.onStart();
        callback.onError(NO_SERVER, "no sign-in server");
        callback.onFinish();
    }
}
