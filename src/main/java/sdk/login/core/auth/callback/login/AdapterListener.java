/*
 * Performs a token login as soon as start is called, with no input from a Bundle. start reports
 * onPrePrepare and onPrepareFinish, then sends one ApiClient request whose Callback2 reports the
 * outcome. On success the returned AccountRecord is prepared with the provider's context before
 * the callback receives it. On failure the server's code and message pass through unchanged.
 * prepare and onActivityResult only defer to BaseLoginHandler.
 */
package sdk.login.core.auth.callback.login;

import android.content.Intent;
import android.os.Bundle;

import app.ui.gallery.Decryptor;
import app.account.login.ApiClient;
import app.http.api.request.callback.Callback2;
import app.cache.data.AccountRecord;
import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;

public class AdapterListener extends BaseLoginHandler {

    // Decrypted on class load; the result is unused.
    static {
        Decryptor.decrypt("AAlaOhgPHhcyGAQZTQ==");
    }

    public AdapterListener(ContextProvider contextProvider, int type) {
        super(contextProvider, type);
    }

    /**
     * The anonymous Callback2 reads the inherited contextProvider and type fields through these
     * static accessors, called with AdapterListener.this.
     */
    public static ContextProvider contextProviderOf(AdapterListener listener) {
        return listener.contextProvider;
    }

    public static int typeOf(AdapterListener listener) {
        return listener.type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void start(LoginCallback callback) {
        // A null callback is allowed: every notification is guarded, but the request is still
        // sent. onPrepareFinish fires here before the request and again in onSuccess or onFailure.
        if (callback != null) {
            callback.onPrePrepare(type);
            callback.onPrepareFinish();
        }
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        apiClient.requestTokenLogin(Decryptor.decrypt("UA=="), new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(typeOf(AdapterListener.this));
            }

            @Override
            public void onSuccess(AccountRecord res) {
                // The record is prepared before the callback null check, so this runs even when
                // nobody is listening.
                res.prepare(contextProviderOf(AdapterListener.this).getContext(), true);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(res);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, msg);
                }
            }

            // No completion work is done here; outcomes are reported only from onSuccess and
            // onFailure.
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void prepare(Bundle params, final LoginCallback callback) {
        super.prepare(params, callback);
    }
}
