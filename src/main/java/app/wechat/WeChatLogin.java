package app.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.cache.data.CacheStore;
import app.cache.data.TokenInfo;
import app.http.api.request.callback.Callback2;
import app.ui.gallery.StringDecoder;
import sdk.login.core.auth.callback.LoginCallback;
import sdk.login.core.auth.callback.LoginHandler;
import sdk.login.core.auth.exception.ErrorCodeException;

public class WeChatLogin {
    
    private long timestamp = 0;
    private Activity activity;

    private Callback2<TokenInfo> tokenCallback;
    private LoginCallback loginCallback;
    private LoginHandler loginHandler;
    private int loginType;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.getAction().equals(StringDecoder.decode(""))) {
                return;
            }

            String code = intent.getStringExtra(StringDecoder.decode(""));
            if (TextUtils.isEmpty(code)) {
                if (loginCallback != null) {
                    loginCallback.onLoginFailed(-100, StringDecoder.decode(""));
                }

                if (tokenCallback != null) {
                    tokenCallback.onError(-100, StringDecoder.decode(""));
                }
                return;
            }

            // 按登录类型分发授权码
            if (loginType == 1024) {
                loginWithHandler(code);
            } else if (loginType == 1025) {
                sendWechatLogin(code);
            }
        }
    };

    private boolean receiverRegistered;

    private IWXAPI wxApi;

    public WeChatLogin(
            Activity activity) {
        this.activity = activity;
    }

    public void unregister() {
        if (receiverRegistered) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {

            }
            receiverRegistered = false;
        }
    }

    public void startLogin(LoginCallback callback) {
        loginCallback = callback;
        loginType = 1024;
        requestWechatAuth();
    }

    private void requestWechatAuth() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, WeChatRegistrar.appId, false);
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        wxApi.sendReq(req);
    }

    private void loginWithHandler(String code) {
        try {
            loginHandler = LoginHandler.LoginHandlerFactory.create(activity, 9);
            Bundle bundle = new Bundle();
            bundle.putString(
                    StringDecoder.decode(""),
                    code);
            loginHandler.login(bundle, loginCallback);
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            if (loginCallback != null) {
                loginCallback.onLoginFailed(-100, e.getMessage());
            }
        }
    }

    private void sendWechatLogin(String code) {
        CacheStore cacheStore = new CacheStore(activity);
        cacheStore.login(
                9,
                null,
                code,
                null,
                null,
                null,
                null,
                tokenCallback
        );
    }
}
