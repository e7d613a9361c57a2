/*
 * Logs in with an account value read from the Bundle given to prepare, and forwards activity
 * results to an optional ActivityResultHandler. prepare reports onPrePrepare and stops with
 * onPrepareFinish when there is no bundle. Otherwise it sends a password-login request whose
 * Callback2 reports back through the LoginCallback. start is empty, so login runs only when
 * prepare is called. On failure the server's code and message are replaced by -1 and a fixed
 * string.
 */
package sdk.login.core.auth.callback.login;

import android.content.Intent;
import android.os.Bundle;

import app.ui.gallery.Decryptor;
import app.account.login.ApiClient;
import app.account.login.ActivityResultHandler;
import app.http.api.request.callback.Callback2;
import app.cache.data.AccountRecord;
import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;

public class AppInitializer extends BaseLoginHandler {

    /**
     * Public and never assigned in this class; while it is null, activity results reach only the
     * base class.
     */
    public ActivityResultHandler resultHandler;

    // Decrypted on class load; the result is unused.
    static {
        Decryptor.decrypt("AAlaOhgPHhckHA==");
    }

    public AppInitializer(ContextProvider contextProvider, int type) {
        super(contextProvider, type);
    }

    public static ContextProvider contextProviderOf(AppInitializer initializer) {
        return initializer.contextProvider;
    }

    public static int typeOf(AppInitializer initializer) {
        return initializer.type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the optional handler sees the same
        // arguments.
        super.onActivityResult(requestCode, resultCode, data);
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        ActivityResultHandler handler = resultHandler;
        if (handler != null) {
            handler.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void start(LoginCallback callback) {

    }

    @Override
    public void prepare(Bundle bundle, final LoginCallback callback) {

        if (callback != null) callback.onPrePrepare(type);

        // With a null bundle no request is sent: onPrePrepare is still paired with
        // onPrepareFinish, but onPreLogin and any login result never arrive.
        if (bundle == null) {
            if (callback != null) callback.onPrepareFinish();
            return;
        }
        // If the bundle lacks this key, account is null and is passed on as is.
        String account = bundle.getString(Decryptor.decrypt("AgVdMA=="));
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        apiClient.requestPasswordLogin(account, Decryptor.decrypt("UA=="), new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(typeOf(AppInitializer.this));
            }

            @Override
            public void onSuccess(AccountRecord res) {
                res.prepare(contextProviderOf(AppInitializer.this).getContext(), true);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(res);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    // The server's code and msg are dropped. Every failure reaches the callback as
                    // -1 with the same text, so callers cannot tell the causes apart.
                    callback.onLoginFailed(-1, Decryptor.decrypt("hvOCsND0j53khdXP"));
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
