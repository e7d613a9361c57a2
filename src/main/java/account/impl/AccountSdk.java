package account.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Locale;

import app.cache.store.AppContextHolder;
import app.sdk.api.v2.payload.ReflectionUtil;
import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import app.ui.gallery.StringDecoder;
import account.holder.AccountPartHolder;
import sdk.login.core.auth.callback.CallbackBase;
import sdk.login.core.auth.callback.ConfigProvider;
import sdk.login.core.auth.callback.ErrorListener;
import sdk.login.core.auth.callback.ResultListener;

public class AccountSdk {

    private static AccountSdkConfig config;

    public static int getVersion() {
        return 1;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static AccountSdkConfig getInstance(Context context) {
        if (config == null) {
            synchronized (AccountSdk.class) {
                if (config == null) {
                    config = new AccountSdkConfig(context);
                }
            }
        }

        return config;
    }

    /**
     * debug模式。
     *
     * @return boolean。
     */
    public static boolean isDebugMode() {
        return getConfig().debugMode;
    }

    public static void init() throws Exception {
        if (config == null) {
            throw new Exception(StringDecoder.decode(
                    ""));
        }

        AccountPartHolder.install(new AccountPartApiImpl(AppContextHolder.getContext()));

        try {
            if (isDebugMode()) {
                final String className = StringDecoder.decode(
                        "");
                final String methodName = StringDecoder.decode("");
                ReflectionUtil.invokeWithParams(className, methodName, new Class[]{
                        Context.class
                }, getContext());
                ReflectionUtil.invokeNoArgs(className, StringDecoder.decode(""));
            }
        } catch (Exception ex) {
        }

    }

    /**
     * 获取语言。
     *
     * @return Locale。
     */
    public static Locale getLocale() {
        return getConfig().locale;
    }

    public static ErrorListener getErrorListener() {
        return getConfig().errorListener;
    }

    public static synchronized AccountSdkConfig getConfig() {
        if (config == null) {
            config = new AccountSdkConfig(null);
        }
        return config;
    }

    /** The signed-in account (the session), null when signed out or before the SDK has a context. */
    public static AccountRecord getSession() {
        return getContext() == null ? null : AccountProvider.getAccount(getContext());
    }

    public static ConfigProvider getSessionStore() {
        return getConfig().configProvider;
    }

    public static Context getContext() {
        if (getConfig().context == null) {
            return null;
        }

        if (getConfig().context instanceof Application) {
            return getConfig().context;
        }

        return getConfig().context.getApplicationContext();
    }

    public static ResultListener getResultListener() {
        return getConfig().resultListener;
    }

    public static class AccountSdkConfig {

        private boolean debugMode = false;
        private Context context;
        private ConfigProvider configProvider;
        private ErrorListener errorListener;
        private ResultListener resultListener;
        private Locale locale = null;
        

        public AccountSdkConfig(Context context) {
            this.context = context;
        }

        public AccountSdkConfig setCallback(CallbackBase callback) {
            
            return this;
        }

        public AccountSdkConfig setDebugMode(boolean debugMode) {
            
            return this;
        }

        public AccountSdkConfig setConfigProvider(ConfigProvider configProvider) {
            this.configProvider = configProvider;
            return this;
        }



        public AccountSdkConfig setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /** setResultListener under the name the app's set-up calls it by. */
        public AccountSdkConfig setHttpClient(ResultListener resultListener) {
            return setResultListener(resultListener);
        }

        public AccountSdkConfig setResultListener(ResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public void init() throws Exception {
            AccountSdk.init();
        }
    }
}
