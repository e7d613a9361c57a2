/*
 * Registry and dispatcher for the plugins the web page calls. init creates the built-in
 * BasicPlugin under "BasePlugin", records every entry and creates the eager ones at once; the rest
 * are created on their first getPlugin. execute finds the plugin by name, answers getPluginVersion
 * itself, parses the JSON arguments and calls the plugin's exec with a NativeBridge holding the
 * callback id. Later answers go through dispatch to the runtime. setRuntime must run before init,
 * because createPlugin reads the runtime's engine.
 */
package app.web.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.web.bridge.engine.EngineBase;

import com.chaos.library.embedded.BasicPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Logger {
    public String baseTag = "BasePlugin";
    public Context context;
    /**
     * Every declared entry by name, eager or not; a later entry with the same name replaces the
     * earlier one.
     */
    public LinkedHashMap<String, PluginEntry> entries = new LinkedHashMap<>();
    public String managerTag = "PluginManager";
    public LinkedHashMap<String, BasePlugin> plugins = new LinkedHashMap<>();
    public JsRuntime runtime;

    public Context getContext() {
        return this.context;
    }

    public void dispatch(PluginResponse pluginResponse, String callBack) {
        this.runtime.sendMessage(pluginResponse, callBack);
    }

    public void setRuntime(JsRuntime runtime) {
        this.runtime = runtime;
    }

    /**
     * A failed creation stores nothing, so getPlugin tries again on each later lookup of that
     * name.
     */
    public final void registerEntry(PluginEntry entry) {
        if (entry == null) {
            return;
        }
        BasePlugin plugin = createPlugin(entry.getClassName());
        if (plugin != null) {
            plugins.put(entry.getName(), plugin);
        }
    }

    public JsRuntime getRuntime() {
        return this.runtime;
    }

    public BasePlugin getPlugin(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Plugins that were not created eagerly are instantiated on first use
        if (!plugins.containsKey(str)) {
            if (entries.containsKey(str)) {
                registerEntry(entries.get(str));
            } else {
                Log.e(managerTag, "there is no plugin:" + str);
            }
        }
        return plugins.get(str);
    }

    /**
     * str names the plugin, str2 the action, str3 the JSON arguments and str4 the page's callback
     * id. Returns null for an unknown plugin, otherwise the plugin's synchronous answer.
     */
    public String execute(String str, String str2, String str3, String str4) {
        JSONObject jSONObject;
        BasePlugin plugin = getPlugin(str);
        String result = null;
        if (plugin != null) {

            String handleResult = handleBuiltin(plugin, str2, str3, str4);
            if (handleResult != null) {
                return handleResult;
            }
            NativeBridge Callback = new NativeBridge(this);
            try {
                // Empty, "undefined" or "null" arguments become an empty object. Malformed text
                // makes the plugin receive null; e.g. "[1]" fails to parse as an object.
                if (TextUtils.isEmpty(str3) || "undefined".equals(str3) || "null".equals(str3)) {
                    jSONObject = new JSONObject();
                } else {
                    jSONObject = new JSONObject(str3);
                }
            } catch (JSONException unused) {
                jSONObject = null;
                Log.e(managerTag, "check the chaos plugin args plz,args can only be JSONObject Format args:" + str3);
            }
            Callback.setCallbackId(str4);
            result = plugin.exec(str2, jSONObject, Callback);
        }
        return result;
    }

    /**
     * str must be a fully qualified class name with a public (Context, EngineBase) constructor;
     * each reflective failure is printed and yields null.
     */
    public BasePlugin createPlugin(String str) {
        try {
            return (BasePlugin) Class.forName(str).getConstructor(new Class[]{Context.class, EngineBase.class}).newInstance(new Object[]{getContext(), this.runtime.getEngine()});
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
            return null;
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
            return null;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    /**
     * Only created plugins are destroyed, since entries never looked up have no instance, and
     * neither map is cleared.
     */
    public void destroy() {
        Iterator<Map.Entry<String, BasePlugin>> it = this.plugins.entrySet().iterator();
        while (it.hasNext()) {
            it.next().getValue().destroy();
        }
    }

    public void init(Context context, List<PluginEntry> list) {
        this.context = context;
        BasePlugin createPlugin = createPlugin(BasicPlugin.class.getName());
        if (createPlugin != null) {
            this.plugins.put(this.baseTag, createPlugin);
        }
        registerEntries(list);
    }

    /**
     * A null or empty list changes nothing.
     */
    public final void registerEntries(List<PluginEntry> list) {
        if (list != null && list.size() > 0) {
            for (PluginEntry next : list) {
                if (next.isEager()) {
                    registerEntry(next);
                }
                this.entries.put(next.getName(), next);
            }
        }
    }

    /**
     * Only the getPluginVersion action is handled here; null means the plugin's exec should run.
     */
    public final String handleBuiltin(BasePlugin basePlugin, String str, String str2, String str3) {
        if ("getPluginVersion".equals(str) && basePlugin != null) {
            return basePlugin.getVersion();
        }
        return null;
    }
}
