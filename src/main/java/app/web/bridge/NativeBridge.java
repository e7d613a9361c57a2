package app.web.bridge;

/** A plugin call's way back to the page: the plugin's answer goes to the call's callback id. */
public class NativeBridge implements PluginCallback {
    public final Logger manager;
    public String callbackId;

    public NativeBridge(Logger manager) {
        this.manager = manager;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void send(PluginResponse response) {
        manager.dispatch(response, callbackId);
    }
}
