package sdk.login.core.auth.callback;

import android.content.Intent;
import android.os.Bundle;

import account.impl.AccountSdk;
import app.account.login.ApiClient;
import app.cache.data.AccountRecord;
import app.http.api.request.callback.Callback2;
import app.ui.gallery.Decryptor;

/**
 * 抽象的登录处理器.
 */
public abstract class BaseLoginHandler implements LoginHandler {
    public ContextProvider contextProvider;
    public int type;
    /** The type under the names other handlers read it by. */
    public int loginType;
    public int requestId;

    public BaseLoginHandler(ContextProvider contextProvider,int type){
        this.contextProvider = contextProvider;
        this.type = type;
        this.loginType = type;
        this.requestId = type;
        if(AccountSdk.getSession()!=null){
            new Bundle();
        }
    }

    @Override
    public void startWithExtras(Bundle extras, LoginCallback callback) {
        start(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void start(LoginCallback callback) {
        doStart(callback);
    }
    @Override
    public void handleEvent(String event, LoginCallback callback) {
    }

    public void doStart(LoginCallback callback) {
        doLogin(callback);
    }

    /** doStart under the name other handlers give it. */
    public void doLogin(LoginCallback callback) {
    }

    /** Login with what extras hold; by default the handler's own start. */
    public void prepare(Bundle extras, LoginCallback callback) {
        onPrepare(extras, callback);
    }

    public void onPrepare(Bundle extras, LoginCallback callback) {
        start(callback);
    }

    public void prepare(String value, LoginCallback callback) {
    }

    public void login(String account, LoginCallback callback) {
    }

    @Override
    public void login(Bundle extras, LoginCallback callback) {
        prepare(extras, callback);
    }

    public void cancel(LoginCallback callback) {
    }

    @Override
    public void sendCode(Bundle extras, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(type);
        }
        new ApiClient(contextProvider.getContext()).requestCode(extras.getString("user_name"), extras.getString("nation_code"), new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(type);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(AccountRecord record) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, msg);
                }
            }
        });
    }

    /** The code goes in extras under the key the code logins read it by. */
    @Override
    public void verifyCode(String code, LoginCallback callback) {
        Bundle extras = new Bundle();
        extras.putString(Decryptor.decrypt("AgVdMA=="), code);
        prepare(extras, callback);
    }
}
