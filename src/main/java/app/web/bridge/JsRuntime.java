package app.web.bridge;

import java.util.LinkedList;

import app.web.client.engine.WebEngine;
import app.webview.script.ScriptRunner;

/**
 * The native side's voice in the page: plugin answers and native events are queued (AdapterListener)
 * and run in the page as scripts on its JS_BRIDGE (callbackFromNative, onMessageFromNative).
 */
public class JsRuntime extends Album {
    public final WebEngine engine;
    public final AdapterListener queue;
    public ScriptRunner scriptRunner;

    public JsRuntime(WebEngine engine) {
        this.engine = engine;
        this.queue = new AdapterListener(engine);
        queue.addAlbum(this);
    }

    public app.web.bridge.engine.EngineBase getEngine() {
        return engine;
    }

    public void setScriptRunner(ScriptRunner scriptRunner) {
        this.scriptRunner = scriptRunner;
    }

    /** A plugin's answer to the page's call with that callback id. */
    public void sendMessage(PluginResponse response, String callbackId) {
        queue.enqueueResponse(response, callbackId);
    }

    /** A native event to the page (held until the page's bridge has started). */
    public void dispatch(NetworkEvent event) {
        queue.submitEvent(event);
    }

    @Override
    public void onResults(AdapterListener injector, LinkedList<ScriptTaskBase> tasks) {
        StringBuilder js = new StringBuilder();
        for (ScriptTaskBase task : tasks) {
            task.appendTo(js);
        }
        run(js.toString());
    }

    @Override
    public void onEvents(AdapterListener injector, LinkedList<NetworkEvent> evts) {
        StringBuilder js = new StringBuilder();
        for (NetworkEvent event : evts) {
            event.appendTo(js);
        }
        run(js.toString());
    }

    private void run(String script) {
        if (scriptRunner != null && !script.isEmpty()) {
            scriptRunner.run(engine.webView, script);
        }
    }
}
