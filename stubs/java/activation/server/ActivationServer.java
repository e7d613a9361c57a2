// Stand-in for the stats SDK's activation server (a licence server, not rebuilt): it refuses every
// device. It answers nothing, so no activation is ever signed and the activation check fails.
package activation.server;

import org.json.JSONObject;

public final class ActivationServer {
    public static JSONObject activate(JSONObject identifiers) {
        return null;
    }
}
