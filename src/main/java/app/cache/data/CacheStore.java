package app.cache.data;

import android.content.Context;

import app.account.login.ApiClient;
import app.http.api.request.callback.Callback2;

/**
 * The signed-in account as last read from the account store, so that AccountProvider.getAccount
 * does not query the store on every call. invalidate drops it (the next read queries again); clear
 * also forgets that it was ever read. An instance signs in with a third party's code (WeChatLogin).
 */
public final class CacheStore {
    private static AccountRecord account;
    private static boolean loaded;

    private final Context context;

    public CacheStore(Context context) {
        this.context = context;
    }

    /** Signs in at the account server with a third party's authorisation code (type 9: WeChat). */
    public void login(int type, String account, String code, String ticket, String nationCode, String extra,
            String scope, final Callback2<TokenInfo> callback) {
        new ApiClient(context).quickLogin(code, type, new Callback2<AccountRecord>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onFinish() {
                if (callback != null) callback.onFinish();
            }

            @Override
            public void onSuccess(AccountRecord record) {
                record.save(context, true);
                if (callback != null) callback.onSuccess(new TokenInfo(record.token, record.expireTime));
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }

    public static synchronized AccountRecord get() {
        return account;
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }

    public static synchronized void put(AccountRecord record) {
        account = record;
        loaded = true;
    }

    public static synchronized void invalidate(Context context) {
        loaded = false;
    }

    public static synchronized void clear(Context context) {
        account = null;
        loaded = false;
    }
}
