package app.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.http.api.request.callback.Callback2;
import app.ui.gallery.Decryptor;
import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;

public class LoginPromptFragment extends BaseLoginHandler {

    public AccountRecord accountManager;
    public Bundle loginArgs;

    static {
        Decryptor.decrypt("");
    }

    public LoginPromptFragment(ContextProvider provider, int loginType) {
        super(provider, loginType);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    public final void loginWithToken(String str, String str2, final LoginCallback loginCallback) {
        new ApiClient(contextProvider.getContext()).login(str, loginType, Decryptor.decrypt(""), str2, new Callback2<AccountRecord>() {

            @Override
            public void onStart() {
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPreLogin(loginType);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(AccountRecord accountManager) {
                LoginPromptFragment.this.accountManager = accountManager;
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPrepareFinish();
                    loginCallback2.onLoginSuccess(accountManager);
                }
            }

            @Override
            public void onError(int i, String str3) {
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPrepareFinish();
                    loginCallback2.onLoginFailed(i, str3);
                }
            }
        });
    }

    @Override // sdk.login.core.auth.callback.BaseLoginHandler
    public void onPrepare(Bundle bundle, LoginCallback loginCallback) {
        this.loginArgs = bundle;
        super.onPrepare(bundle, loginCallback);
    }

    public void prepareSession(String str, final boolean z, final LoginCallback loginCallback) {
        if (loginCallback != null) {
            loginCallback.onPrePrepare(loginType);
        }
        if (accountManager == null) {
            accountManager = AccountProvider.getInstance(contextProvider.getContext());
        }
        new ApiClient(contextProvider.getContext()).sendSession(accountManager, str, z, loginType, new Callback2<AccountRecord>() {

            @Override
            public void onStart() {
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPreLogin(loginType);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(AccountRecord accountManager) {
                if (!z) {
                    accountManager.bindContext(contextProvider.getContext(), true);
                }
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPrepareFinish();
                    loginCallback2.onLoginSuccess(accountManager);
                }
            }

            @Override
            public void onError(int i, String str2) {
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPrepareFinish();
                    loginCallback2.onLoginFailed(i, str2);
                }
            }
        });
    }

    @Override // sdk.login.core.auth.callback.BaseLoginHandler
    public void start(LoginCallback loginCallback) {
        if (loginCallback != null) {
            loginCallback.onPrePrepare(loginType);
        }
        if (loginArgs == null) {
            if (loginCallback != null) {
                loginCallback.onPrepareFinish();
            }
            return;
        }
        String string = loginArgs.getString(Decryptor.decrypt(""));
        String string2 = loginArgs.getString(Decryptor.decrypt(""));
        if (!TextUtils.isEmpty(string)) {
            loginWithToken(string, string2, loginCallback);
            return;
        }
        String string3 = loginArgs.getString(Decryptor.decrypt(""));
        boolean z = loginArgs.getBoolean(Decryptor.decrypt(""));
        if (!TextUtils.isEmpty(string3)) {
            prepareWithAccount(string3, z, loginCallback);
        } else if (loginCallback != null) {
            loginCallback.onPrepareFinish();
        }
    }

    @Override // sdk.login.core.auth.callback.BaseLoginHandler
    public void prepare(String str, LoginCallback loginCallback) {
        prepareSession(str, false, loginCallback);
    }

    public final void prepareWithAccount(String str, final boolean z, final LoginCallback loginCallback) {
        new ApiClient(contextProvider.getContext()).loginWithAccount(str, z, loginType, Decryptor.decrypt(""), new Callback2<AccountRecord>() {

            @Override
            public void onStart() {
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPreLogin(loginType);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(AccountRecord accountManager) {
                if (!z) {
                    accountManager.bindContext(contextProvider.getContext(), true);
                }
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPrepareFinish();
                    loginCallback2.onLoginSuccess(accountManager);
                }
            }

            @Override
            public void onError(int i, String str2) {
                LoginCallback loginCallback2 = loginCallback;
                if (loginCallback2 != null) {
                    loginCallback2.onPrepareFinish();
                    loginCallback2.onLoginFailed(i, str2);
                }
            }
        });
    }
}
