package app.web.bridge;

/** Runs the page's plugin calls (plugin, action, JSON args, callback id) through its host's plugins. */
public class JsExecutor {
    public final EngineHost host;

    public JsExecutor(EngineHost host) {
        this.host = host;
    }

    public EngineHost getHost() {
        return host;
    }

    /** A call's immediate answer (a synchronous call's result), or null. */
    public String execute(String plugin, String action, String args, String callbackId) {
        return host.getPlugins().execute(plugin, action, args, callbackId);
    }
}
