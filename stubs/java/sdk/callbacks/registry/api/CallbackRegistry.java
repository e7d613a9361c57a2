// Stand-in for the in-house reward SDK's callback registry (sdk.callbacks.registry.api, no public
// coordinates): keeps the page's callback for each action until the reward service answers it; no
// reward service runs here, so none is answered.
package sdk.callbacks.registry.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.web.bridge.PluginCallback;

public final class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private final Map<String, PluginCallback> pending = new ConcurrentHashMap<>();

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void dispatch(String action, PluginCallback callback) {
        pending.put(action, callback);
    }
}
