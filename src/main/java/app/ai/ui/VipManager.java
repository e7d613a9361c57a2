/*
 * Answers sign-in and VIP questions for the app, mostly through static shortcuts on the single
 * INSTANCE. VIP state is read through PrefsUtils from preference stores and from the in-memory
 * vipFlag; account state comes from AccountProvider. Several paths register a LoginCallback whose
 * only action is to pass result code 1, on login success, to the listener held by AdPlatform, so
 * AdPlatform.setListener must run before a login succeeds. fetchUserInfo re-registers that
 * callback on every outcome, clears cached VIP data and reports success to its AdapterListener.
 */
package app.ai.ui;

import android.content.Context;

import app.cache.image.prefs.PrefsUtils;
import app.config.AppHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import app.cache.store.AppContextHolder;
import sdk.login.core.auth.callback.LoginCallback;
import app.cache.data.AccountRecord;
import app.sdk.api.v2.payload.ApiResultAccessor;
import app.sdk.api.v2.payload.UrlSignatureUtil;
import app.account.provider.AccountProvider;
import app.http.api.request.callback.Callback2;

public final class VipManager {
    /**
     * When true, isVipValid reports VIP without consulting stored status. It is kept only in
     * memory and changed through setVipFlag.
     */
    public static boolean vipFlag;
    public static final VipManager INSTANCE;

    static {
        INSTANCE = new VipManager();
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Replaces any login callback registered before. onLoginSuccess calls
        // AdPlatform.getListener() directly, so a listener must already be set by then.
        AccountProvider.setLoginCallback(context, new LoginCallback() {
            @Override
            public void onLoginSuccess(AccountRecord account) {
                AdPlatform.getListener().onResult(1);
            }

            @Override
            public void onLoginFailed(int code, String message) {
            }

            @Override
            public void onPreLogin(int code) {
            }

            @Override
            public void onPrePrepare(int code) {
            }

            @Override
            public void onPrepareFinish() {
            }
        });
    }

    public final synchronized void refreshVipStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context argument is only checked for null; the stores are reached through the global
        // contexts. This clears the cached user entry and resets the stored VIP status and end
        // time to 0, so isVipValid then depends on the privilege window or vipFlag until new
        // status is stored.
        PrefsUtils.remove("u_i_f_n", AppHolder.getContext(), "u_i_s_k");
        PrefsUtils.putInt("vip_status_sp", AppContextHolder.getContext(),
                                                                                "key_vip_status", 0);
        PrefsUtils.putLong("vip_status_sp", AppContextHolder.getContext(),
                                                                                "key_vip_end_time", 0L);
    }

    public final boolean isVipValid() {
        // The checks run in order: privilege window, then vipFlag, then stored end time and
        // status. For example, if no start time was saved, saveTime is 0, so the difference is the
        // full current epoch millis, which is far past the window, and the check falls through.
        long saveTime = PrefsUtils.getLong(
                "privilege_sp",
                AppContextHolder.getContext(),
                "key_privilege_start_time",
                0L
        );

        // the privilege is granted for three days after its start time
        if (System.currentTimeMillis() - saveTime < 259200000L) {
            return true;
        }

        if (vipFlag) {
            return true;
        }

        long vipEndTimeTemp = PrefsUtils.getLong(
                "vip_status_sp", AppContextHolder.getContext(), "key_vip_end_time", 0L);

        // A stored end time of 0, the default and the value refreshVipStatus writes, is always in
        // the past, so VIP is false. The stored status is read only while the end time is still in
        // the future, and exactly 1 means VIP.
        if (System.currentTimeMillis() >= vipEndTimeTemp) {
            return false;
        }

        int isVipStatus = PrefsUtils.getInt(
                "vip_status_sp", AppContextHolder.getContext(), "key_vip_status", 0);

        return isVipStatus == 1;
    }

    public final boolean hasAccount() {
        try {
            // Any Exception or AssertionError thrown during the lookup is treated as having no
            // account.
            if (AppContextHolder.getContext() == null) {
                return false;
            }
            return AccountProvider.getAccount(AppContextHolder.getContext()) != null;
        } catch (Exception | AssertionError ignored) {
            return false;
        }
    }

    public final boolean isAccountValid() {
        try {
            AccountRecord getAccount = AccountProvider.getAccount(AppContextHolder.getContext());
            if (getAccount != null) {
                // Unlike hasAccount, this also requires the account not to be expired; any thrown
                // Exception or AssertionError gives false.
                if (!getAccount.isExpired()) {
                    return true;
                }
            }
            return false;
        } catch (Exception | AssertionError ignored) {
            return false;
        }
    }

    /** Signed in: a valid (non-expired) account. */
    public static boolean isLoggedIn() {
        return INSTANCE.isAccountValid();
    }

    public static boolean isVip() {
        return INSTANCE.isVipValid();
    }

    public static synchronized UserInfo getUserInfo() {
        try {
            // The account is looked up a second time after validation, and a null from that second
            // lookup is also returned as null.
            if (!INSTANCE.isAccountValid()) {
                return null;
            }
            AccountRecord getState = AccountProvider.getAccount(AppContextHolder.getContext());
            if (getState == null) {
                return null;
            }
            String userSupa;
            if ((userSupa = getState.userId) != null) {
                // The display name is taken from the record's deviceInfo field. A missing name or
                // avatar becomes an empty string, while a missing userId makes the whole result
                // null.
                String userName = getState.deviceInfo;
                if (userName == null) {
                    userName = "";
                }
                String avatarUrl = getState.avatar;
                if (avatarUrl == null) {
                    avatarUrl = "";
                }
                // Mask 16376 is 0x3FF8, which sets bits 0x8 through 0x2000. Every argument after
                // avatarUrl is therefore replaced by its default, so followState becomes 2 rather
                // than the 0 passed here. userSupa, userName and avatarUrl are kept.
                return new UserInfo(
                        userSupa,
                        userName,
                        avatarUrl,
                        false,
                        0,
                        0,
                        0,
                        null,
                        null,
                        false,
                        0,
                        0,
                        0,
                        null,
                        16376,
                        null
                );
            }
            return null;
        } catch (Exception ignored) {
            return null;
        } catch (AssertionError ignored) {
            return null;
        }
    }

    public final void setVipFlag(boolean flag) {
        vipFlag = flag;
    }

    /** Set while a paid purchase's VIP status is being asked for (app.iap.ui.prompt.VipPurchase). */
    public static boolean updating;

    public final void setUpdating(boolean value) {
        updating = value;
    }

    /**
     * Returns the account's user id as the token, or null when there is no context, no account or
     * an exception.
     */
    public final String getAccountToken() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        try {
            AccountRecord _account = AccountProvider.getAccount(AppContextHolder.getContext());
            String token = null;
            if (_account == null) {
                // With no account, reading the token also clears the registered login callback by
                // passing null.
                AccountProvider.setLoginCallback(AppContextHolder.getContext(), null);
            } else {
                token = _account.userId;
            }
            return token;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final void fetchUserInfo(final Context context, final AdapterListener listener) {
        // With a null context this returns at once, and the listener gets neither onStart nor
        // onFinish.
        if (context == null) {
            return;
        }
        // Each AdapterListener call below is null-guarded, so listener may be null.
        AccountProvider.fetchData(context.getApplicationContext(), new Callback2<String>() {

            @Override
            public void onFinish() {
                AdapterListener adapterListener = listener;
                if (adapterListener != null) {
                    adapterListener.onFinish();
                }
            }

            @Override
            public void onStart() {
                AdapterListener adapterListener = listener;
                if (adapterListener != null) {
                    adapterListener.onStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                Intrinsics.checkNotNullParameter(result, "result");
                // Registers the same success-only login callback as init, replacing whatever was
                // registered before.
                AccountProvider.setLoginCallback(context.getApplicationContext(),
                        new LoginCallback() {
                            @Override
                            public void onLoginSuccess(AccountRecord account) {
                                AdPlatform.getListener().onResult(1);
                            }

                            @Override
                            public void onLoginFailed(int code, String message) {
                            }

                            @Override
                            public void onPreLogin(int code) {
                            }

                            @Override
                            public void onPrePrepare(int code) {
                            }

                            @Override
                            public void onPrepareFinish() {
                            }
                        }
                );
                // Cached VIP status is wiped after every fetch, so isVipValid gets false from
                // stored data until new values are written.
                VipManager.INSTANCE.refreshVipStatus(context);
                AdapterListener adapterListener = listener;
                if (adapterListener != null) {
                    adapterListener.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                // An error is routed into onSuccess with the message as content. The callback
                // re-registration and the VIP reset therefore run here too, and the listener
                // receives the message through onSuccess.
                onSuccess(msg);
            }
        });
    }

    /**
     * Signs the account out here and at the sign-in server. As in fetchUserInfo, a server error
     * still ends in onSuccess, since the account is already gone on this device.
     */
    public final void logout(Context context, final RequestCallback callback) {
        AccountProvider.logout(context, new Callback2<String>() {
            @Override
            public void onStart() {
                // callback is called without a null check, so it must be non-null.
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onSuccess(msg);
            }
        });
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
    }

    public final String buildParams(Context context, String params) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
        return null;
    }

    public final String encryptRequest(Context context, String requestParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestParams, "requestParams");
        try {
            // Signs requestParams only when the account exists and has a non-empty secret;
            // otherwise, or on any Exception, this returns null.
            AccountRecord account = AccountProvider.getAccount(context);
            if (account != null) {
                String psu = ApiResultAccessor.getPSU(account);
                // checkNotNullExpressionValue throws when PSU or key is null, and the catch below
                // turns that into a null result.
                Intrinsics.checkNotNullExpressionValue(psu, "getPSU(account)");
                String getKey = ApiResultAccessor.getKey(account);
                Intrinsics.checkNotNullExpressionValue(getKey, "getKey(account)");
                String secret = ApiResultAccessor.getSecret(account);
                if (secret != null && !secret.isEmpty()) {
                    // The parameters are encoded as UTF-8 bytes and passed with key, PSU and
                    // secret to UrlSignatureUtil, whose result is returned as it is.
                    byte[] utf8 = requestParams.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(utf8, "this as java.lang.String).getBytes(charset)");
                    return UrlSignatureUtil.buildSignedUrl(context, getKey, psu, secret, utf8);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
