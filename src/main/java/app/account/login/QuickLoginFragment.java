package app.account.login;

import android.os.Bundle;

import app.http.api.request.callback.Callback2;
import app.ui.gallery.Decryptor;
import app.cache.data.AccountRecord;
import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;

public class QuickLoginFragment extends BaseLoginHandler {

    static {
        Decryptor.decrypt("");
    }

    public QuickLoginFragment(ContextProvider contextProvider, int loginType) {
        super(contextProvider, loginType);
    }

    @Override
    public void onPrepare(Bundle extras, final LoginCallback listener) {
        if (listener != null) {
            listener.onPrePrepare(loginType);
        }
        if (extras == null) {
            if (listener != null) {
                listener.onPrepareFinish();
            }
            return;
        }
        String token = extras.getString(Decryptor.decrypt(""));
        ApiClient apiClient = new ApiClient(contextProvider.getContext());

        apiClient.fetchToken(token, 12, new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onPreLogin(loginType);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(AccountRecord manager) {
                manager.bindContext(contextProvider.getContext(), true);
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(manager);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginFailed(-101, message);
                }
            }
        });
    }

    @Override
    public void start(LoginCallback listener) {

    }
}
