/*
 * Models one promotional banner read from JSON. The JSON constructor fills fields with opt
 * getters, so missing keys give 0, empty strings or NaN instead of failing. isValid admits only
 * operation types 0 and 1 with a non-empty link inside the publish window, and handleClick routes
 * the link by that same type.
 */
package app.ai.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.text.Regex;
import app.ui.widget.deeplink.ActionRouter;
import app.ai.util.deeplink.DeepLinkRouter;

public final class BannerItem implements Serializable {
    /**
     * Both constructors reach the JSON constructor, which always replaces this default: with null
     * when there is no JSON, and with NaN when the ratio key is missing.
     */
    public Float ratio = 1.0F;
    public Integer bannerActivityId;
    public String title;
    public String bannerUrl;
    public String icon;
    public String des;
    public int operationType;
    public String link;
    public Long publishStart;
    public Long publishEnd;

    public BannerItem() {
        this(null);
    }

    public BannerItem(JSONObject jsObject) {
        String color = null;
        // Without JSON, object fields become null and operationType becomes 0; with JSON, a
        // missing bannerActivityId becomes 0, not null.
        bannerActivityId = jsObject == null ? null : Integer.valueOf(jsObject.optInt("bannerActivityId"));
        title = jsObject == null ? null : jsObject.optString("title");
        bannerUrl = jsObject == null ? null : jsObject.optString("bannerUrl");
        icon = jsObject == null ? null : jsObject.optString("icon");
        if (jsObject != null) {
            jsObject.optString("language");
        }
        des = jsObject == null ? null : jsObject.optString("des");
        operationType = jsObject == null ? 0 : jsObject.optInt("operationType");
        link = jsObject == null ? null : jsObject.optString("link");
        if (jsObject != null) {
            jsObject.optString("buttonText");
        }
        // Parsed bounds are never null, since a missing key gives 0; only the no-argument
        // constructor leaves them null, which isPublishTime treats as always published.
        publishStart = jsObject == null ? null : Long.valueOf(jsObject.optLong("publishStart"));
        publishEnd = jsObject == null ? null : Long.valueOf(jsObject.optLong("publishEnd"));
        ratio = jsObject == null ? null : Float.valueOf((float) jsObject.optDouble("ratio"));
        if (jsObject != null) {
            color = jsObject.optString("color");
        }
        // The color is only checked against the pattern, the result is not kept
        if (color != null) {
            new Regex("^#[0-9a-fA-F]{6}$").matches(color);
        }
    }

    public final boolean isValid() {
        if (operationType < 0) {
            return false;
        }
        if (operationType > 1) {
            return false;
        }
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (!isPublishTime()) {
            return false;
        }
        return true;
    }

    public final void setBannerActivityId(Integer bannerActivityId) {
        this.bannerActivityId = bannerActivityId;
    }

    public final String getBannerUrl() {
        return bannerUrl;
    }

    public final void handleClick(Context context, String fromSource) {
        // Type 0 sends des and the link to ActionRouter, and type 1 sends the link and fromSource
        // to DeepLinkRouter; other types do nothing, and a null link is passed as an empty string.
        switch (operationType) {
            case 0:
                ActionRouter.Companion.route(context, des, link != null ? link : "");
                break;
            case 1:
                DeepLinkRouter.Companion.route(link != null ? link : "", context, fromSource);
                break;
        }
    }

    public final Float getRatio() {
        return ratio;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    // Publish times are compared in seconds
    public final boolean isPublishTime() {
        if (publishStart == null || publishEnd == null) {
            return true;
        }
        // An empty or reversed window never passes, so JSON lacking both bounds (0 and 0) fails
        // here.
        if (publishStart >= publishEnd) {
            return false;
        }

        // Both bounds are inclusive: with start 100 and end 200, a current time of 150 or 200
        // passes and 201 fails.
        if (publishStart > (System.currentTimeMillis() / 1000)) {
            return false;
        } else if (publishEnd < (System.currentTimeMillis() / 1000)) {
            return false;
        }
        return true;
    }

    public final Integer getBannerActivityId() {
        return bannerActivityId;
    }
}
