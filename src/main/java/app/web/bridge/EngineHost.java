package app.web.bridge;

import android.content.Context;

import java.util.List;

/** A page's plugins (the registry, Logger) and the runtime their answers go back through. */
public class EngineHost {
    public final Logger plugins = new Logger();
    public final Context context;
    public final List<PluginEntry> entries;

    public EngineHost(Context context, List<PluginEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    /** The registry creates plugins with the runtime's engine, so it starts once the runtime is there. */
    public void attachRuntime(JsRuntime runtime) {
        plugins.setRuntime(runtime);
        plugins.init(context, entries);
    }

    public JsRuntime getRuntime() {
        return plugins.getRuntime();
    }

    public Logger getPlugins() {
        return plugins;
    }
}
