package app.account.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import account.impl.AccountSdk;
import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import app.config.keys.AssetReader;
import app.http.api.request.callback.Callback2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.login.core.auth.callback.ErrorListener;

/**
 * The account server's client: the code sent to a number, sign-in by that code or by a token the
 * server issued, the account's profile, signing out (unbind) and withdrawal. The server is the host
 * the login SDK's configuration names ({@code AccountSdk.configProvider.getHost()}), unless the setting
 * {@code account.host} of ai_common_host.prop points elsewhere, as it does the app's other hosts.
 * Each call posts a form and reads {"code":0,"data":...}; its callback hears, on the main thread,
 * onStart, then onSuccess with the data or onError with the server's code (-4113 when no answer came,
 * as the login SDK's request layer), then onFinish. A refusal goes to the login SDK's error listener
 * too (AccountSdk: an unknown or expired token sends the user to sign in).
 */
public final class ApiClient {
    static final String CODE = "account/code";
    static final String LOGIN = "account/login";
    static final String PROFILE = "account/profile";
    static final String LOGOUT = "account/logout";
    static final String WITHDRAW = "account/withdraw";
    static final int NO_ANSWER = -4113;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    private final Context context;

    public ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    static String host() {
        return AssetReader.INSTANCE.readProperty("ai_common_host.prop", "account.host",
                app.sdk.core.AccountSdk.configProvider.getHost());
    }

    /** Asks for a code for the number; the answer is the number's record, not signed in. */
    public void requestCode(String phone, String nationCode, Callback2<AccountRecord> callback) {
        post(CODE, callback, true, "phone", phone, "nation_code", nationCode);
    }

    /** Signs in the number of the stored record (the one the code was asked for) with the code. */
    public void requestLogin(String code, String nationCode, Callback2<AccountRecord> callback) {
        AccountRecord record = AccountProvider.getRecord(context);
        post(LOGIN, callback, true, "phone", record == null ? null : record.phone, "code", code, "nation_code", nationCode);
    }

    /** Signs in the client's number with a one-time password (the code sent to it). */
    public void login(AccountRecord client, String password, boolean isTempPwdLogin, int type, Callback2<AccountRecord> callback) {
        post(LOGIN, callback, true, "phone", client == null ? null : client.phone, "code", password, "type", String.valueOf(type));
    }

    public void sendSession(AccountRecord client, String code, boolean bind, int type, Callback2<AccountRecord> callback) {
        login(client, code, bind, type, callback);
    }

    /** Signs in again with a token the server issued. */
    public void login(String token, int type, String nationCode, String extra, Callback2<AccountRecord> callback) {
        post(LOGIN, callback, true, "token", token, "type", String.valueOf(type));
    }

    public void fetchToken(String token, int type, Callback2<AccountRecord> callback) {
        login(token, type, null, null, callback);
    }

    public void quickLogin(String token, int type, Callback2<AccountRecord> callback) {
        login(token, type, null, null, callback);
    }

    public void request(String token, String extra, Callback2<AccountRecord> callback) {
        login(token, -1, null, extra, callback);
    }

    /** With the stored record's token. */
    public void requestTokenLogin(String nationCode, Callback2<AccountRecord> callback) {
        AccountRecord record = AccountProvider.getRecord(context);
        login(record == null ? null : record.token, 11, nationCode, null, callback);
    }

    /** By account and password (the server holds no passwords: it refuses). */
    public void loginWithPassword(String account, int type, String nationCode, String password, Callback2<AccountRecord> callback) {
        post(LOGIN, callback, true, "account", account, "password", password, "type", String.valueOf(type));
    }

    public void requestPasswordLogin(String account, String nationCode, Callback2<AccountRecord> callback) {
        loginWithPassword(account, -1, nationCode, null, callback);
    }

    public void loginWithAccount(String account, boolean bind, int type, String nationCode, Callback2<AccountRecord> callback) {
        loginWithPassword(account, type, nationCode, null, callback);
    }

    /** The signed-in account's profile. */
    public void fetchInfo(Callback2<AccountRecord> callback) {
        AccountRecord account = AccountProvider.getAccount(context);
        post(PROFILE, callback, true, "token", account == null ? null : account.token);
    }

    /** Ends the account's token at the server (signing out). */
    public void unbind(AccountRecord account, Callback2<String> callback) {
        post(LOGOUT, callback, false, "token", account == null ? null : account.token);
    }

    /** Deletes the account at the server. */
    public void withdraw(AccountRecord account, Callback2<String> callback) {
        post(WITHDRAW, callback, false, "token", account == null ? null : account.token);
    }

    /** The server's account as a record: signed in (status 4, flag 1, as AccountProvider.fromJson) when it holds a token. */
    static AccountRecord record(JSONObject data) {
        AccountRecord record = new AccountRecord();
        record.userId = data.optString("userId", null);
        record.token = data.optString("token", null);
        // the session the store keeps the record under (AccountStore): its token, none before sign-in
        record.sessionId = data.optString("token", "");
        record.phone = data.optString("phone", null);
        // the name the user centre shows (VipManager.getUserInfo reads it from deviceInfo)
        record.nickname = record.deviceInfo = data.optString("nickname", null);
        record.expireTime = data.optLong("expireTime", -1);
        record.type = data.optInt("type", -1);
        if (record.token != null) {
            record.status = 4;
            record.flag = 1;
        }
        return record;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void post(String path, Callback2 callback, boolean isRecord, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.add(fields[i], fields[i + 1]);
            }
        }
        callback.onStart();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(host() + path).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(callback, NO_ANSWER, e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    JSONObject body = new JSONObject(answer.body().string());
                    int code = body.optInt("code", NO_ANSWER);
                    Object data = code != 0 ? null : isRecord ? record(body.optJSONObject("data")) : body.opt("data").toString();
                    main.post(() -> finish(callback, code, body.optString("msg"), data));
                } catch (Exception e) {
                    main.post(() -> finish(callback, NO_ANSWER, e.getMessage(), null));
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void finish(Callback2 callback, int code, String message, Object data) {
        if (code == 0) {
            callback.onSuccess(data);
        } else {
            ErrorListener listener = AccountSdk.getErrorListener();
            if (listener != null && code != NO_ANSWER) {
                listener.onError(context, code, message);
            }
            callback.onError(code, message);
        }
        callback.onFinish();
    }
}
