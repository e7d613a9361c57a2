/*
 * Remote promotion settings parsed from one JSON object: four integer limits, a first-show flag
 * and three lists of PageBanner entries. The JSON constructor fills everything at once, while the
 * no-argument constructor leaves the lists null and the numbers zero. Callers read the values
 * through the getters, and needsNewUserGuide and isNewUser both report the same firstShowVip flag.
 */
package app.ai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoConfig implements Serializable {
    /**
     * Each list is null when its JSON key is absent and empty when the array is empty, so readers
     * must handle both cases.
     */
    public List<PageBanner> createBtnList;
    public List<PageBanner> createDonePage;
    public List<PageBanner> vipPageBack;
    public int mxFtFirstDay;
    public int mxFtOther;
    public int mxATms;
    public int mxSTms;
    public boolean firstShowVip;

    public PromoConfig() {}

    public final List<PageBanner> getVipPageBack() {
        return vipPageBack;
    }

    public final void setCreateBtnList(List<PageBanner> createBtnList) {
        this.createBtnList = createBtnList;
    }

    public final List<PageBanner> getCreateDonePage() {
        return createDonePage;
    }

    public final int getMxFtOther() {
        return mxFtOther;
    }

    public final void setVipPageBack(List<PageBanner> vipPageBack) {
        this.vipPageBack = vipPageBack;
    }

    public final int getMxFtFirstDay() {
        return mxFtFirstDay;
    }

    public final boolean isFirstShowVip() {
        return firstShowVip;
    }

    /** The plan's new-user flow (splash_2_vip.first_show_vip) also opens the new-user guide. */
    public final boolean needsNewUserGuide() {
        return firstShowVip;
    }

    /** The name the older home (lorvivan.MainActivity) uses for needsNewUserGuide. */
    public final boolean isNewUser() {
        return needsNewUserGuide();
    }

    public final void setCreateDonePage(List<PageBanner> createDonePage) {
        this.createDonePage = createDonePage;
    }

    public final int getMxATms() {
        return mxATms;
    }

    public final int getMxSTms() {
        return mxSTms;
    }

    public final List<PageBanner> getCreateBtnList() {
        return createBtnList;
    }

    /**
     * json must be non-null. Each limit comes from its own key and is 0 when the key is missing or
     * not numeric.
     */
    public PromoConfig(JSONObject json) {
        this();
        mxFtFirstDay = json.optInt("mx_ft_first_day");
        mxFtOther = json.optInt("mx_ft_other");
        mxATms = json.optInt("mx_a_tms");
        mxSTms = json.optInt("mx_s_tms");
        JSONObject splash = json.optJSONObject("splash_2_vip");
        // Only the value 1 turns the flag on: a missing splash_2_vip object, a missing key, 0 or 2
        // all leave it false.
        firstShowVip = splash != null && splash.optInt("first_show_vip") == 1;
        JSONArray createBtnArray = json.optJSONArray("create_btn");
        if (createBtnArray != null) {
            int len = createBtnArray.length();
            // The new list is installed before the loop so that getCreateBtnList returns it for
            // each add. Items that are not JSON objects are skipped, so three valid objects in a
            // five-entry array give three banners.
            setCreateBtnList(new ArrayList<>());
            for (int i = 0; i < len; i++) {
                JSONObject item = createBtnArray.optJSONObject(i);
                if (item != null) {
                    PageBanner banner = new PageBanner(item);
                    List<PageBanner> list = getCreateBtnList();
                    if (list != null) {
                        list.add(banner);
                    }
                }
            }
        }
        // Follows the same pattern as create_btn, filling createDonePage.
        JSONArray createDoneArray = json.optJSONArray("create_done_page");
        if (createDoneArray != null) {
            int len = createDoneArray.length();
            setCreateDonePage(new ArrayList<>());
            for (int i = 0; i < len; i++) {
                JSONObject item = createDoneArray.optJSONObject(i);
                if (item != null) {
                    PageBanner banner = new PageBanner(item);
                    List<PageBanner> list = getCreateDonePage();
                    if (list != null) {
                        list.add(banner);
                    }
                }
            }
        }
        // Follows the same pattern again for vip_page_back, filling vipPageBack.
        JSONArray vipPageBackArray = json.optJSONArray("vip_page_back");
        if (vipPageBackArray != null) {
            int len = vipPageBackArray.length();
            setVipPageBack(new ArrayList<>());
            for (int i = 0; i < len; i++) {
                JSONObject item = vipPageBackArray.optJSONObject(i);
                if (item != null) {
                    PageBanner banner = new PageBanner(item);
                    List<PageBanner> list = getVipPageBack();
                    if (list != null) {
                        list.add(banner);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "";
    }
}
