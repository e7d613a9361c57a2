package app.stats.event;

import org.json.JSONObject;

import activation.server.ActivationServer;

/** Asks the activation (licence) server to activate this device and keeps its answer. */
public final class DeviceRegistrar {
    private int retryCount;
    private JSONObject response;

    public synchronized void request(java.util.Map<String, String> identifiers) {
        retryCount++;
        response = ActivationServer.activate(new JSONObject(identifiers));
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized JSONObject getResponse() {
        return response;
    }
}
