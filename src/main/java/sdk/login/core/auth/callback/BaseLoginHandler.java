package sdk.login.core.auth.callback;

import android.content.Intent;
import android.os.Bundle;

import account.impl.AccountSdk;

/**
 * 抽象的登录处理器.
 */
public abstract class BaseLoginHandler implements LoginHandler {
    public ContextProvider contextProvider;
    public int type;

    public BaseLoginHandler(ContextProvider contextProvider,int type){
        this.contextProvider = contextProvider;
        this.type = type;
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

    public abstract void doStart(LoginCallback callback);
}
