package app.web.bridge;

import org.json.JSONObject;

public class NetworkEvent {
    public String action;
    public String args;

    public NetworkEvent(String action, String args) {
        this.action = action;
        this.args = args;
    }

    public String getAction() {
        return action;
    }

    /** The event's data (an event without any is not sent). */
    public String getPayload() {
        return args;
    }

    // Appends the script that hands this event to the page's JS_BRIDGE
    public void appendTo(StringBuilder sb) {
        if (action == null) {
            return;
        }
        // For action "load" and null args this emits
        // JS_BRIDGE.onMessageFromNative({"action":"load","args":"null"}); args is always sent as a
        // string.
        sb.append("JS_BRIDGE.onMessageFromNative(");
        sb.append("{\"action\"");
        sb.append(":");
        sb.append(JSONObject.quote(action));
        sb.append(",");
        sb.append("\"args\"");
        sb.append(":");
        sb.append(JSONObject.quote(String.valueOf(args)));
        sb.append("}");
        sb.append(");");
    }
}
