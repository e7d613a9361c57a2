package app.network.request;

import android.content.Context;
import android.text.TextUtils;

import app.ui.gallery.Decryptor;

import app.network.sdk.base.ApiException;
import app.http.api.request.BaseResponseParser;
import app.account.provider.AccountProvider;
import app.account.data.AccountBroadcastReceiver;
import app.cache.data.AccountRecord;
import app.sdk.api.v2.payload.ApiResultAccessor;

public class ProfileLoader extends BaseResponseParser<AccountRecord> {
    public int accountType;
    public ProfileLoader(Context context, int accountType) {
        super(context);
        this.accountType = accountType;
    }
    @Override
    public AccountRecord parse(String s) throws ApiException {
        AccountRecord record = AccountProvider.buildAccount(context, json, SettingsStore.getInstance().getHeaders(), accountType);
        String appId = SettingsStore.getInstance().getAppId();
        String sessionId = SettingsStore.getInstance().getSessionId();
        if (!ApiResultAccessor.isValid(record)) {
            throw new ApiException(-4115, Decryptor.decrypt(""));
        }
        if (!TextUtils.isEmpty(appId)) {
            record.extra = appId;
        }

        if (sessionId == null) {
            AccountRecord ar = AccountProvider.loadAccount(context);
            if (ar != null && ar.sessionId != null) {
                sessionId = ar.sessionId;
            }
        }
        record.sessionId = sessionId;
        // the broadcast sent depends on the login state
        if (SettingsStore.getInstance().isLoggedIn()) {
            AccountBroadcastReceiver.send(context, Decryptor.decrypt(""));
        } else {
            AccountBroadcastReceiver.send(context, Decryptor.decrypt(""));
        }
        return record;
    }
}
