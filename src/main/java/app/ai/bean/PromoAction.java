/*
 * A tappable promotion read from JSON: a title, an icon and a deeplink, with an operation type
 * that chooses how the link is opened.
 */
package app.ai.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import app.ui.widget.deeplink.ActionRouter;
import app.ai.util.deeplink.DeepLinkRouter;

public class PromoAction implements Serializable {
    public String title;
    public String iconUrl;
    public String deeplink;
    public int operationType;

    public PromoAction() {}

    public PromoAction(JSONObject json) {
        this();
        title = json.optString("title");
        json.optString("subTitle");
        iconUrl = json.optString("iconUrl");
        deeplink = json.optString("deeplink");
        operationType = json.optInt("operationType");
    }

    /**
     * Type 0 passes the title and link to ActionRouter, and type 1 passes the link and fromSource
     * to DeepLinkRouter; other types do nothing, and a null link is sent as an empty string.
     */
    public final void handleClick(Context context, String fromSource) {
        switch (operationType) {
            case 0:
                ActionRouter.Companion.route(context, title, deeplink != null ? deeplink : "");
                break;
            case 1:
                DeepLinkRouter.Companion.route(deeplink != null ? deeplink : "", context, fromSource);
                break;
        }
    }

    /**
     * Unlike a banner, no publish window applies here: type 0 or 1 with a non-empty deeplink is
     * enough.
     */
    public final boolean isValid() {
        if (operationType < 0) {
            return false;
        }
        if (operationType > 1) {
            return false;
        }
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }

        return true;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        return "";
    }
}
