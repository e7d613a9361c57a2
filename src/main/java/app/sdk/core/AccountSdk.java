/*
 * Holds the process-wide context for a login SDK and configures that SDK. setUp, start or init
 * store a context and call initSdk. initSdk registers an app id, then hands the SDK config the
 * static configProvider and errorHandler before calling config.init(). The provider answers fixed
 * settings plus ids read from AppContextHolder. The error handler shows a toast or opens
 * LoginActivity depending on the code.
 */
package app.sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import lorvivan.LoginActivity;

import app.cache.image.camera.CameraListener;
import app.common.util.ToastUtils2;

import app.cache.store.AppContextHolder;
import passport.login.core.auth.LoginSdk;
import sdk.login.core.auth.callback.CallbackBase;
import sdk.login.core.auth.callback.ConfigProvider;
import sdk.login.core.auth.callback.ErrorListener;
import sdk.login.core.auth.callback.ResultListener;
import account.impl.AccountSdk.AccountSdkConfig;
import app.wechat.WeChatRegistrar;

@SuppressLint("StaticFieldLeak")
public final class AccountSdk {


    /**
     * Static and shared by every caller; the class suppresses the StaticFieldLeak warning, and
     * setUp stores the application context here so no Activity is kept.
     */
    public static Context context;

    public static final AccountSdk INSTANCE = new AccountSdk();
    /** INSTANCE under the name the push set-up (ReceiverRegistrar) starts it by. */
    public static final AccountSdk instance = INSTANCE;

    public static final ErrorListener errorHandler = new ErrorListener() {
        @Override
        public void onError(@NonNull Context ctx, int code, @NonNull String message) {
            // Codes -4113 to -4116 show the message as an asynchronous toast, codes 40005, 40012,
            // 40602 and 40603 open LoginActivity with "error_token" and no extras, and any other
            // code is ignored.
            switch (code) {
                case -4113:
                case -4114:
                case -4115:
                    ToastUtils2.showToastAsync(ctx, message);
                    break;
                case -4116:
                    ToastUtils2.showToastAsync(ctx, message);
                    break;
                case 40005:
                case 40012:
                case 40602:
                case 40603:
                    LoginActivity.Companion.startActivity(ctx, "error_token", null);
                    break;
                default:
            }
        }
    };

    public static final ConfigProvider configProvider = new ConfigProvider() {

        @Override
        public int getEnvironment() {
            return 1;
        }

        @Override
        @Nullable
        public String getHost() {
            return "https://account.example/v2/";
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public String getAppId() {
            return "YOUR_APP_ID";
        }


        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[]{8, 15, 9, 11};
        }

        @Override
        @NonNull
        public String getClientId() {
            return AppContextHolder.getClientId();
        }

        // getClientId lets exceptions from AppContextHolder propagate, while this method and
        // getScheme catch them and return null.
        @Override
        public String getChannelId() {
            try {
                return AppContextHolder.getChannelId();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        @Nullable
        public Bundle getExtras() {
            // A new empty Bundle on each call, so a caller that adds to it does not affect later
            // calls.
            return new Bundle();
        }

        @Override
        public String getScheme() {
            try {
                return AppContextHolder.getClientId();
            } catch (Exception e) {
                return null;
            }
        }
    };

    public final Context getContext() {
        // Throws NullPointerException until setUp, start or init has stored a context.
        return Objects.requireNonNull(context);
    }

    public final void initSdk() {
        WeChatRegistrar.register(context, "YOUR_WECHAT_APP_ID");
        // Any exception from fetching or configuring the config, including config.init(), is
        // caught and dropped, so initSdk returns normally even if setup failed; the registration
        // above runs outside this try.
        try {
            AccountSdkConfig config = LoginSdk.getConfig(context);
            config.setConfigProvider(configProvider);
            config.setErrorListener(errorHandler);
            config.setDebugMode(true);
            // The ResultListener ignores every result, and the CallbackBase below overrides
            // nothing.
            config.setHttpClient(new ResultListener() {
                @Override
                public void onResult(int code, @Nullable Bundle bundle) {

                }
            });

            config.setCallback(new CallbackBase() {

            });
            config.init();
        } catch (Exception ignored) {
        }
    }

    /**
     * init once in a process, with the application. The push set-up (ReceiverRegistrar) starts the
     * SDK; it is left out, so the login handlers' factory sets the SDK up on first use.
     */
    public static void setUp(Context context) {
        // Only the first call, made while no context is stored, initializes; init and start have
        // no such check and rerun initSdk each time.
        if (AccountSdk.context == null) {
            // init keeps no watcher
            INSTANCE.init(context.getApplicationContext(), null);
        }
    }

    /** init under the name the push set-up (ReceiverRegistrar) calls it by. */
    public final void start(@NonNull Context context, @NonNull CameraListener watcher) {
        init(context, watcher);
    }

    public final void init(@NonNull Context context, @NonNull CameraListener watcher) {

        // Assigns the static field, so the latest caller's context replaces any earlier one for
        // the whole process.
        this.context = context;
        initSdk();

    }
}
