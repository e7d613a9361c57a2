/*
 * A promotion card parsed from JSON into display strings, a deeplink and a packed ARGB background
 * color.
 */
package app.ai.bean;

import android.graphics.Color;

import java.io.Serializable;

import org.json.JSONObject;

public final class PromoCard implements Serializable {
    public int bgColor;
    public String id;
    public String title;
    public String subTitle;
    public String iconLocal;
    public String iconUrl;
    public String deeplink;

    public PromoCard() {}

    /**
     * json must be non-null; missing string keys become empty strings.
     */
    public PromoCard(JSONObject json) {
        this();
        id = json.optString("id");
        title = json.optString("title");
        subTitle = json.optString("subTitle");
        iconLocal = json.optString("iconLocal");
        iconUrl = json.optString("iconUrl");
        deeplink = json.optString("deeplink");
        String color = json.optString("bgColor");
        try {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives
            // 0xFFFF0000. A missing key yields an empty string, which throws, so bgColor stays at
            // its field default of 0.
            setBgColor(Color.parseColor(color));
        } catch (Throwable e) {
            // An unparsable color keeps the current value
        }
    }

    public final void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public final String getDeeplink() {
        return deeplink;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getId() {
        return id;
    }

    public final String getIconLocal() {
        return iconLocal;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final int getBgColor() {
        return bgColor;
    }

    @Override
    public String toString() {
        return "";
    }
}
