/*
 * Base of bridge plugins, which Logger builds by reflection through the (Context, EngineBase)
 * constructor and then drives through exec; destroy is an empty hook.
 */
package app.web.bridge;

import android.content.Context;

import app.web.bridge.engine.EngineBase;

import org.json.JSONObject;

public abstract class BasePlugin {

    public Context context;
    public EngineBase engine;

    public BasePlugin(Context context, EngineBase engine) {
        this.context = context;
        this.engine = engine;
    }

    /**
     * jSONObject is null when the page's arguments were not valid JSON; the returned string goes
     * straight back to the page.
     */
    public abstract String exec(String str, JSONObject jSONObject, PluginCallback callback);

    public abstract String getVersion();

    public Context getContext() {
        return this.context;
    }

    public EngineBase getEngine() {
        return this.engine;
    }

    public void destroy() {
    }
}
