/*
 * Logs in with a token read from the bundle passed to prepare, so the whole request runs inside
 * prepare and doLogin does nothing. Callbacks run in the order onPrePrepare, then onPreLogin when
 * the request starts, then onPrepareFinish with either onLoginSuccess or onLoginFailed. A null
 * bundle produces onPrepareFinish alone. Every successful record is saved as the session.
 */
package app.account.login;

import android.os.Bundle;

import app.cache.data.AccountRecord;
import app.http.api.request.callback.Callback2;
import app.ui.gallery.Decryptor;
import sdk.login.core.auth.callback.BaseLoginHandler;
import sdk.login.core.auth.callback.ContextProvider;
import sdk.login.core.auth.callback.LoginCallback;

/**
 * 使用 bundle 中的凭证登录
 */
public class QuickLoginHelper extends BaseLoginHandler {

    static {
        Decryptor.decrypt("AAlaOhgPHhciCAICWCE=");
    }

    public QuickLoginHelper(ContextProvider provider, int type) {
        super(provider, type);
    }

    @Override
    public void prepare(Bundle bundle, final LoginCallback callback) {
        if(callback != null){
            callback.onPrePrepare(type);
        }

        // With no bundle there is no token, so preparation ends without any success or failure
        // callback.
        if(bundle == null){
            if(callback != null){
                callback.onPrepareFinish();
            }
            return;
        }

        String token = bundle.getString(Decryptor.decrypt("AgVdMA=="));
        // The request always passes 9 instead of this handler's type, although the callbacks still
        // report type.
        new ApiClient(contextProvider.getContext()).quickLogin(token, 9, new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if(callback != null){
                    callback.onPreLogin(type);
                }
            }

            @Override
            public void onFinish() {

            }

            // Unlike LoginHelper, the session is saved here without any condition.
            @Override
            public void onSuccess(AccountRecord outData) {
                //缓存元数据
                outData.saveSession(contextProvider.getContext(), true);

                if(callback != null){
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(outData);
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
     * Left empty because prepare already performs the login.
     */
    @Override
    public void doLogin(LoginCallback callback) {

    }
}
