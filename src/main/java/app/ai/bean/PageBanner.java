package app.ai.bean;

import java.io.Serializable;

import org.json.JSONObject;

/** One banner of a promo page (create button, create-done page, VIP page back), read as a BannerItem. */
public final class PageBanner implements Serializable {
    public final BannerItem banner;

    public PageBanner(JSONObject json) {
        banner = new BannerItem(json);
    }
}
