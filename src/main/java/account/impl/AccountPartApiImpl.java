package account.impl;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import org.n.account.parts.api.Account;
import org.n.account.parts.api.AccountPartApi;
import org.n.account.parts.api.AuthFailure;
import org.n.account.parts.api.RegisterCallback;

import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import app.sdk.api.v2.payload.LocaleCompat;
import app.sdk.api.v2.payload.UrlSignatureUtil;
import sdk.login.core.auth.callback.LoginCallback;
import sdk.login.core.auth.exception.LoginException;

public class AccountPartApiImpl implements AccountPartApi {

    private final Context context;

    public AccountPartApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean checkLocaleAndUpdate(Resources resources) {
        return LocaleCompat.updateLocale(resources, AccountSdk.getLocale());
    }

    @Override
    public String composeCookieWithSession(String url) throws AuthFailure {
        AccountRecord account = AccountProvider.getCurrent(context);
        try {
            return UrlSignatureUtil.buildSignedUrlFromRequest(context, account, url);
        } catch (LoginException e) {
            throw new AuthFailure(e);
        }
    }

    @Override
    public String getAppId() {
        return AccountSdk.getSessionStore().getAppId();
    }

    @Override
    public Account getCurrentAccount() {
        AccountRecord account = AccountProvider.getCurrent(context);
        return new AccountImpl(account);
    }

    @Override
    public boolean isLogined() {
        return AccountProvider.isLogined(context);
    }

    @Override
    public void registerGuest(@NonNull RegisterCallback callback) {
        AccountProvider.registerGuest(context, new LoginCallbackAdapter(callback));
    }

    @Override
    public boolean windowIsTranslucent() {
        return AccountSdk.isDebugMode();
    }

    private static class LoginCallbackAdapter implements LoginCallback {
        private final RegisterCallback callback;

        LoginCallbackAdapter(RegisterCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoginFailed(int result, String msg) {
            callback.onLoginFailed(result, msg);
        }

        @Override
        public void onPreLogin(int stepCode) {
            callback.onPreLogin(stepCode);
        }

        @Override
        public void onPrePrepare(int stepCode) {
            callback.onPrePrepare(stepCode);
        }

        @Override
        public void onPrepareFinish() {
            callback.onPrepareFinish();
        }

        @Override
        public void onLoginSuccess(AccountRecord account) {
            if (account == null) {
                callback.onLoginSuccess(null);
            } else {
                callback.onLoginSuccess(new AccountImpl(account));
            }
        }
    }

    private static class AccountImpl implements Account {

        private final AccountRecord record;

        AccountImpl(AccountRecord record) {
            this.record = record;
        }

        @Override
        public String getNickname() {
            return record == null ? null : record.nickname;
        }

        @Override
        public String getSupaNo() {
            return record == null ? null : record.userId;
        }

    }

}
