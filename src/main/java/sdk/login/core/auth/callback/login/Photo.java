/*
 * Runs a prepare-driven login like AppInitializer's, but sends a code read from the Bundle to
 * ApiClient.requestLogin. start is empty and activity results are left to the base class. A null
 * Bundle ends the flow after onPrePrepare and onPrepareFinish. On success the AccountRecord is
 * prepared with the provider's context before the callback sees it. On failure the server's code
 * is replaced by -101, but its message is kept.
 */
package sdk.login.core.auth.callback.login;

import android.os.Bundle;

import app.ui.gallery.Decryptor;
import app.account.login.ApiClient;
import app.http.api.request.callback.Callback2;
import app.cache.data.AccountRecord;
import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;

public class Photo extends BaseLoginHandler {

    // Decrypted on class load; the result is unused.
    static {
        Decryptor.decrypt("AAlaOhgPHhcyAg4NVTA=");
    }

    public Photo(ContextProvider contextProvider, int type) {
        super(contextProvider, type);
    }

    /**
     * Static accessors let the anonymous Callback2 reach the inherited fields through Photo.this.
     */
    public static ContextProvider contextProviderOf(Photo photo) {
        return photo.contextProvider;
    }

    public static int typeOf(Photo photo) {
        return photo.type;
    }

    @Override
    public void start(LoginCallback callback) {
    }

    @Override
    public void prepare(Bundle params, final LoginCallback callback) {
        if (callback != null) callback.onPrePrepare(type);
        if (params == null) {
            if (callback != null) callback.onPrepareFinish();
            return;
        }
        // This lookup uses the same key string as AppInitializer's account lookup. A missing entry
        // yields null, which is sent unchanged.
        String code = params.getString(Decryptor.decrypt("AgVdMA=="));
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        apiClient.requestLogin(code, Decryptor.decrypt("UA=="), new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(typeOf(Photo.this));
            }

            @Override
            public void onSuccess(AccountRecord res) {
                // The record is prepared even when callback is null, since this call precedes the
                // guard.
                res.prepare(contextProviderOf(Photo.this).getContext(), true);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(res);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    // The fixed -101 stands in for whatever code the server returned, so failures
                    // from this handler differ by code from AppInitializer's -1.
                    callback.onLoginFailed(-101, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
