// Stand-in for the in-house web plugin (org.alex.alexplugin, no public coordinates) that the VIP
// orders page registers on its JS bridge: a plugin that knows no action, so every call is refused.
package org.alex.alexplugin;

import android.content.Context;

import org.json.JSONObject;

import app.web.bridge.BasePlugin;
import app.web.bridge.PluginCallback;
import app.web.bridge.engine.EngineBase;

public class AlexChaosPlugin extends BasePlugin {
    public AlexChaosPlugin(Context context, EngineBase engine) {
        super(context, engine);
    }

    @Override
    public String exec(String action, JSONObject args, PluginCallback callback) {
        return null;
    }

    @Override
    public String getVersion() {
        return "";
    }
}
