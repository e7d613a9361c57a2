package app.sdk.api.v2.payload;

import android.content.Context;
import android.text.TextUtils;

import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;

public class ApiResultAccessor {
    public static String getUid(AccountRecord accountRecord) {
        if (accountRecord == null || accountRecord.status != 1) {
            return null;
        }
        return accountRecord.userId;
    }

    public static String getExtra(AccountRecord accountRecord) {
        if (accountRecord == null || accountRecord.status != 1) {
            return null;
        }
        return accountRecord.extra;
    }

    public static boolean hasKey(AccountRecord accountRecord) {
        return accountRecord != null && accountRecord.loginType == 4 && !TextUtils.isEmpty(accountRecord.key);
    }

    public static String getKey(AccountRecord accountRecord) {
        if (accountRecord == null || accountRecord.status != 1) {
            return null;
        }
        return accountRecord.key;
    }

    /** The signed-in session's token, which signed requests carry. */
    public static String getPSU(AccountRecord accountRecord) {
        return accountRecord == null ? null : accountRecord.token;
    }

    /** The session key that signs requests. */
    public static String getSecret(AccountRecord accountRecord) {
        return accountRecord == null ? null : accountRecord.sessionKey;
    }

    public static String getCurrentUid(Context context) {
        return getUid(AccountProvider.getAccount(context));
    }
}
