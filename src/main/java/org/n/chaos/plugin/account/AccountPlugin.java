package org.n.chaos.plugin.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.web.bridge.PluginResponse;
import app.web.bridge.PluginCallback;
import app.web.bridge.BasePlugin;
import app.web.bridge.engine.EngineBase;
import app.ui.gallery.Decryptor;

import sdk.callbacks.registry.api.CallbackRegistry;
import app.callbacks.registry.api.login.AccountActionHandler;
import app.cache.data.AccountRecord;
import app.account.provider.AccountProvider;

public class AccountPlugin extends BasePlugin {
    public static String TAG = Decryptor.decrypt("");
    public static boolean DEBUG = false;

    public static AccountActionHandler mAccountPluginProxy;

    private String buildAccountJson(AccountRecord record) {
        if (record == null) return null;
        try {
            JSONObject json = new JSONObject();
            json.put(Decryptor.decrypt(""), record.deviceInfo);
            json.put(Decryptor.decrypt(""), record.userId);
            json.put(Decryptor.decrypt(""), record.nickname);
            json.put(Decryptor.decrypt(""), record.avatar);
            return json.toString();
        } catch (JSONException e) { return null; }
    }

    public AccountPlugin(Context context, EngineBase engine) {
        super(context, engine);
        if (mAccountPluginProxy == null) {
            mAccountPluginProxy = new AccountActionHandler(context);
        }
    }

    @Override
    public String getVersion() {
        return Decryptor.decrypt("");
    }

    public static synchronized void configProxy(AccountActionHandler appProxy) {
        if (appProxy != null) {
            mAccountPluginProxy = appProxy;
        }
    }

    @Override
    public String exec(String action, JSONObject jsonObject, PluginCallback callback) {
        if (DEBUG) {
            Log.i(TAG, Decryptor.decrypt("") + action + Decryptor.decrypt("") + jsonObject.toString());
        }

        PluginResponse response = null;

        if (action.equals(Decryptor.decrypt(""))) {
            CallbackRegistry.getInstance().dispatch(action, callback);
            if (mAccountPluginProxy != null) {
                mAccountPluginProxy.login(jsonObject, callback);
            }
            return null;

        } else if (action.equals(Decryptor.decrypt(""))) {
            if (mAccountPluginProxy != null) {
                return mAccountPluginProxy.getUserInfo(jsonObject);
            }

        } else if (action.equals(Decryptor.decrypt(""))) {
            response = new PluginResponse(PluginResponse.Album.OK, Decryptor.decrypt(AccountProvider.isLoggedIn(getContext()) ? "" : ""));
        } else if (action.equals(Decryptor.decrypt(""))) {
            CallbackRegistry.getInstance().dispatch(action, callback);
            if (mAccountPluginProxy != null) {
                mAccountPluginProxy.bindAccount(jsonObject);
            }
            return null;
        } else if (action.equals(Decryptor.decrypt(""))) {
            CallbackRegistry.getInstance().dispatch(action, callback);
            if (mAccountPluginProxy != null) {
                mAccountPluginProxy.unbindAccount(jsonObject);
            }
            return null;
        } else if (action.equals(Decryptor.decrypt(""))) {
            AccountRecord record = AccountProvider.getAccount(getContext());
            String json = buildAccountJson(record);
            response = TextUtils.isEmpty(json)
                    ? new PluginResponse(PluginResponse.Album.NO_RESULT)
                    : new PluginResponse(PluginResponse.Album.OK, json);
        } else if (action.equals(Decryptor.decrypt(""))) {
            if (mAccountPluginProxy != null) {
                mAccountPluginProxy.updateAccount(jsonObject);
            }
            return null;

        } else if (action.equals(Decryptor.decrypt(""))) {
            CallbackRegistry.getInstance().dispatch(action, callback);
            if (mAccountPluginProxy != null) {
                mAccountPluginProxy.logout(jsonObject);
            }
            return null;
        }

        if (response != null) {
            callback.respond(response);
        }
        return null;
    }
}
