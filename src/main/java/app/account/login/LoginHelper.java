/*
 * Logs a user in through ApiClient in two ways and reports progress through a LoginCallback.
 * loginInternal sends an account string together with an AccountRecord, which is fetched from
 * AccountProvider on first use and then kept in client. doLogin instead reads the account and
 * password from the bundle that prepare stored, so prepare must run before doLogin. Both paths
 * call onPrePrepare, then onPreLogin when the request starts, then onPrepareFinish followed by
 * onLoginSuccess or onLoginFailed. They save the session under different conditions: loginInternal
 * saves unless the login uses a temporary password, and doLogin saves only when the session store
 * already reports a logged-in state.
 */
package app.account.login;

import android.content.Intent;
import android.os.Bundle;

import app.cache.data.AccountRecord;
import app.http.api.request.callback.Callback2;
import app.ui.gallery.Decryptor;
import account.impl.AccountSdk;
import app.account.provider.AccountProvider;
import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;

/**
 * 正常登录流程
 */
public class LoginHelper extends BaseLoginHandler {

    /**
     * Set by prepare and read by doLogin; while it is null, doLogin reports only onPrepareFinish
     * and sends no request.
     */
    public Bundle bundle;
    /**
     * Loaded lazily by loginInternal and replaced by each successful doLogin, so a later
     * loginInternal call sends the record from the last password login.
     */
    public AccountRecord client;

    static {
        Decryptor.decrypt("AAlaOhgPHhcwAAADVQ==");
    }

    public LoginHelper(ContextProvider provider, int type) {
        super(provider, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void prepare(Bundle bundle, LoginCallback callback) {
        // Kept before delegating so that doLogin can read the credentials from it later.
        this.bundle = bundle;
        super.prepare(bundle, callback);
    }

    /**
     * @param isTempPwdLogin 为 true 时登录成功后不缓存会话
     */
    public void loginInternal(final String account, final boolean isTempPwdLogin, final LoginCallback callback){
        // Fires before the record lookup or any request; every outcome that follows ends with
        // onPrepareFinish.
        if(callback != null){
            callback.onPrePrepare(type);
        }

        if(client == null){
            client = AccountProvider.getRecord(contextProvider.getContext());
        }

        new ApiClient(contextProvider.getContext()).login(client, account, isTempPwdLogin, type, new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if(callback != null){
                    callback.onPreLogin(type);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(AccountRecord client) {
                // A temporary-password login still hands the record to the callback but does not
                // persist it here.
                if (!isTempPwdLogin) {
                    //缓存元数据
                    client.saveSession(contextProvider.getContext(), true);
                }

                if(callback != null){
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(client);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

                if(callback != null){
                    callback.onPrepareFinish();
                    callback.onLoginFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Always a normal login, so a successful result is saved as the session.
     */
    @Override
    public void login(String account, final LoginCallback callback) {
        loginInternal(account, false, callback);
    }


    @Override
    public void doLogin(final LoginCallback callback) {
        if(callback != null){
            callback.onPrePrepare(type);
        }

        if(bundle == null){
            if(callback != null){
                callback.onPrepareFinish();
            }
            return;
        }

        final String account = bundle.getString(Decryptor.decrypt("FBlcJzIPC1Qw"));
        String pwd = bundle.getString(Decryptor.decrypt("EQtKJhoOGF0="));

        new ApiClient(contextProvider.getContext()).loginWithPassword(account, type, Decryptor.decrypt("UA=="), pwd, new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if(callback != null){
                    callback.onPreLogin(type);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(AccountRecord account) {
                client = account;

                // The session is saved only when the store already reports logged-in, so a login
                // from a logged-out state stores nothing here.
                if (AccountSdk.getSessionStore().isLoggedIn()) {
                    account.saveSession(contextProvider.getContext(), true);
                }

                if(callback != null){
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(account);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(callback != null){
                    if (type == 7 && errorCode == 40004) {
                        // 此情况下不调用 onPrepareFinish，仅回调失败码
                        callback.onLoginFailed(errorCode, errorMsg);
                    } else {
                        // Every other failure, including type 7 with any other code, ends
                        // preparation before reporting the error.
                        callback.onPrepareFinish();
                        callback.onLoginFailed(errorCode, errorMsg);
                    }
                }
            }
        });
    }
}
