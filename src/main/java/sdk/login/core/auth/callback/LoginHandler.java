package sdk.login.core.auth.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.gallery.Decryptor;
import sdk.login.core.auth.AppInitializer;
import app.account.login.LoginHelper;
import app.account.login.LoginPromptFragment;
import app.account.login.LoginTask;
import app.account.login.QuickLoginFragment;
import app.account.login.QuickLoginHelper;
import sdk.login.core.auth.callback.login.AdapterListener;
import sdk.login.core.auth.callback.login.Photo;
import sdk.login.core.auth.exception.ErrorCodeException;

/**
 * 登录处理器.
 */
public interface LoginHandler {
    /**
     * 核心方法.
     */
    void start(LoginCallback callback);
    /**
     * 第三方带扩展信息.
     */
    void startWithExtras(Bundle extras, LoginCallback callback);
    /**
     * 扩展方法.
     */
    void handleEvent(String event, LoginCallback callback);
    /**
     * 系统回调.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Asks for an SMS code for the number in extras (user_name, nation_code); success hands on the
     * number's record, not signed in.
     */
    void sendCode(Bundle extras, LoginCallback callback);
    /**
     * Signs in with the code that was sent.
     */
    void verifyCode(String code, LoginCallback callback);
    /**
     * Signs in with an authorisation code in extras (a third party's).
     */
    void login(Bundle extras, LoginCallback callback);
    /**
     * The handlers stand under other names: 3 AppInitializer (login), 7 LoginHelper, 8 Photo (code
     * login), 9 QuickLoginHelper, 11 AdapterListener (token login), 12 QuickLoginFragment,
     * 14 LoginPromptFragment, 15 LoginTask.
     */
    class LoginHandlerFactory {
        public static LoginHandler create(ContextProvider provider, int type) throws ErrorCodeException {
            if(!AppInitializer.Logger.isSupportedType(type)){
                throw new ErrorCodeException(type,Decryptor.decrypt(""));
            }
            switch (type){
                case 3:
                    return new sdk.login.core.auth.callback.login.AppInitializer(provider,type);
                case 7:
                    return new LoginHelper(provider,type);
                case 8:
                    return new Photo(provider,type);
                case 9:
                    return new QuickLoginHelper(provider,type);
                case 11:
                    return new AdapterListener(provider,type);
                case 12:
                    return new QuickLoginFragment(provider,type);
                case 14:
                    return new LoginPromptFragment(provider,type);
                case 15:
                    return new LoginTask(provider,type);
            }
            return null; //unsupported type.
        }
        public static LoginHandler create(Context context, int type) throws ErrorCodeException {
            app.sdk.core.AccountSdk.setUp(context);
            ContextProvider contextProvider = (type == 11) ?
                    new ContextDelegate(context) :  new ActivityContext(context);
            return create(contextProvider, type);
        }
    }
}
