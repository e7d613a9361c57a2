// Replacement for the in-house IAP plugin API (com.chaos.plugin.iap, no public coordinates): the
// interfaces the app implements and the plugin calls, with their local work.
package com.chaos.plugin.iap.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class IAPResult {
    private final IAPResultStatus status;
    private final String message;
    private final Map<String, Object> data;

    private IAPResult(IAPResultStatus status, String message, Map<String, Object> data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static IAPResult success() { return success(null); }
    public static IAPResult success(Map<String, Object> data) { return new IAPResult(IAPResultStatus.SUCCESS, "", data); }
    public static IAPResult fail(String message) { return new IAPResult(IAPResultStatus.FAIL, message, null); }
    public static IAPResult notSupport(String message) { return new IAPResult(IAPResultStatus.NOT_SUPPORT, message, null); }
    public static IAPResult notInstall(String message) { return new IAPResult(IAPResultStatus.NOT_INSTALL, message, null); }

    public IAPResultStatus getStatus() { return status; }

    /** {"status": ..., "message": ..., "data": {...}} */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status.name());
            json.put("message", message);
            // the data as JSON (objects by their fields)
            if (data != null) json.put("data", new JSONObject(new com.google.gson.Gson().toJson(data)));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
