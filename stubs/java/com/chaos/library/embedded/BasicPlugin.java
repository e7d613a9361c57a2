// Replacement for the in-house JS bridge library's base plugin (com.chaos.library.embedded, no public
// coordinates): the page's "BasePlugin" calls of app.web.bridge.actions.ActionNames that the app's
// engine can serve; a custom action goes to the screen's handler (the engine's PluginAction).
package com.chaos.library.embedded;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import org.json.JSONObject;

import app.web.bridge.BasePlugin;
import app.web.bridge.NativeBridge;
import app.web.bridge.PluginCallback;
import app.web.bridge.PluginResponse;
import app.web.bridge.actions.ActionNames;
import app.web.bridge.engine.EngineBase;

public class BasicPlugin extends BasePlugin {
    public BasicPlugin(Context context, EngineBase engine) {
        super(context, engine);
    }

    @Override
    public String exec(String action, JSONObject args, PluginCallback callback) {
        JSONObject given = args == null ? new JSONObject() : args;
        if (ActionNames.CUSTOM_ACTION.equals(action)) {
            if (getEngine().getAction() == null) {
                callback.send(new PluginResponse(PluginResponse.Album.INVALID_ACTION));
                return null;
            }
            return getEngine().getAction().execute(given.optString("action"), given.optJSONObject("params"), (NativeBridge) callback);
        } else if (ActionNames.CLOSE_PAGE.equals(action)) {
            getEngine().exit();
        } else if (ActionNames.CLEAN_CACHE.equals(action)) {
            getEngine().refreshCache();
        } else if (ActionNames.SHOW_TOAST.equals(action)) {
            Toast.makeText(getContext(), given.optString("content"), Toast.LENGTH_SHORT).show();
        } else if (ActionNames.GET_VERSION_NAME.equals(action) || ActionNames.GET_VERSION_CODE.equals(action)) {
            try {
                PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                return ActionNames.GET_VERSION_NAME.equals(action) ? info.versionName : String.valueOf(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        } else {
            callback.send(new PluginResponse(PluginResponse.Album.INVALID_ACTION));
        }
        return null;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }
}
