package sdk.login.core.auth.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.gallery.Decryptor;
import sdk.login.core.auth.AppInitializer;
import sdk.login.core.auth.callback.handler.Type11LoginHandler;
import sdk.login.core.auth.callback.handler.Type12LoginHandler;
import sdk.login.core.auth.callback.handler.Type14LoginHandler;
import sdk.login.core.auth.callback.handler.Type15LoginHandler;
import sdk.login.core.auth.callback.handler.Type3LoginHandler;
import sdk.login.core.auth.callback.handler.Type7LoginHandler;
import sdk.login.core.auth.callback.handler.Type8LoginHandler;
import sdk.login.core.auth.callback.handler.Type9LoginHandler;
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
    class LoginHandlerFactory {
        public static LoginHandler create(ContextProvider provider, int type) throws ErrorCodeException {
            if(!AppInitializer.Logger.isSupportedType(type)){
                throw new ErrorCodeException(type,Decryptor.decrypt(""));
            }
            switch (type){
                case 3:
                    return new Type3LoginHandler(provider,type);
                case 7:
                    return new Type7LoginHandler(provider,type);
                case 8:
                    return new Type8LoginHandler(provider,type);
                case 9:
                    return new Type9LoginHandler(provider,type);
                case 11:
                    return new Type11LoginHandler(provider,type);
                case 12:
                    return new Type12LoginHandler(provider,type);
                case 14:
                    return new Type14LoginHandler(provider,type);
                case 15:
                    return new Type15LoginHandler(provider,type);
            }
            return null; //unsupported type.
        }
        public static LoginHandler create(Context context, int type) throws ErrorCodeException {
            ContextProvider contextProvider = (type == 11) ?
                    new ContextDelegate(context) :  new ActivityContext(context);
            return create(contextProvider, type);
        }
    }
}
