// Stand-in for the in-house reward SDK's action handler (sdk.callbacks.registry.api.reward, no public
// coordinates): the reward service (points, cash) is not rebuilt, so a redeem request goes nowhere.
package sdk.callbacks.registry.api.reward;

import android.content.Context;

import org.json.JSONObject;

public class RewardActionHandler {
    public RewardActionHandler(Context context) {
    }

    public void redeem(JSONObject args) {
    }
}
