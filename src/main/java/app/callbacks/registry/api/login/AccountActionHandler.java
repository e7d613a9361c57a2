package app.callbacks.registry.api.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.login.ApiClient;
import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import app.http.api.request.callback.Callback2;
import app.web.bridge.PluginCallback;
import app.web.bridge.PluginResponse;
import lorvivan.LoginActivity;

/**
 * What the H5 pages' Account plugin (org.n.chaos.plugin.account.AccountPlugin) asks of the account,
 * done by the app's account code; an app may hand the plugin another one (AccountPlugin.configProxy).
 */
public class AccountActionHandler {
    private final Context context;

    public AccountActionHandler(Context context) {
        this.context = context;
    }

    /** Signed in: the account is the answer; signed out: the sign-in screen opens. */
    public void login(JSONObject args, PluginCallback callback) {
        String account = getUserInfo(args);
        if (account != null) {
            callback.respond(new PluginResponse(PluginResponse.Album.OK, account));
        } else {
            LoginActivity.startActivity(context, "h5", null);
        }
    }

    /** The signed-in account (its user id, nickname and avatar) as JSON, or null when signed out. */
    public String getUserInfo(JSONObject args) {
        AccountRecord record = AccountProvider.getAccount(context);
        if (record == null) {
            return null;
        }
        try {
            return new JSONObject().put("userId", record.userId).put("nickname", record.nickname)
                    .put("avatar", record.avatar).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Binds a sign-in (its type and code) to the account. */
    public void bindAccount(JSONObject args) {
        new ApiClient(context).sendSession(AccountProvider.getAccount(context), args.optString("code"), true,
                args.optInt("type", -1), new Callback2<AccountRecord>() {
                    @Override
                    public void onSuccess(AccountRecord result) {
                        result.save(context, false);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /** The server ends the account's token (ApiClient.unbind), and the device is signed out. */
    public void unbindAccount(JSONObject args) {
        AccountProvider.logout(context, null);
    }

    /** The account's profile read again from the server. */
    public void updateAccount(JSONObject args) {
        AccountProvider.refreshAccount(context, null);
    }

    public void logout(JSONObject args) {
        AccountProvider.logout(context, null);
    }
}
