/*
 * Callback that receives a verification outcome together with its JSON response.
 */
package app.stats.event;

import org.json.JSONObject;

public interface Listener2 {
    void onResult(boolean verified, JSONObject response);
}
