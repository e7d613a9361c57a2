/*
 * Holds a dialog's texts and button settings plus two counters, read from a JSON response. The
 * JSON constructor first runs the no-arg one, which makes the four text fields empty so they are
 * non-null. It then reads left_times and received from the top level and the rest from a nested
 * dialog object. When dialog is missing or is not an object, only the two counters change and
 * every flag stays false. Plain getters and setters expose each field.
 */
package app.ai.bean;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class AppInitializer implements Serializable {
    @NotNull
    public String title;
    @NotNull
    public String des;
    @NotNull
    public String shareTitle;
    @NotNull
    public String shareDes;

    /**
     * Both counters come from the top level of the JSON, not from dialog, and default to 0.
     */
    public int leftTimes;
    @NotNull
    public final String getShareTitle() {
        return this.shareTitle;
    }

    @NotNull
    public final String getDes() {
        return this.des;
    }
    public boolean vipBtn;

public final boolean isShareBtn() {
    return this.shareBtn;
}

public final String getShareDes() {
    return this.shareDes;
}
public final boolean isAdCloseReward() {
    return this.adCloseReward;
}

public final void setContinueBtn(boolean value) {
    this.continueBtn = value;
}
public final void setShareTimeLine(boolean value) {
    this.shareTimeLine = value;
}

    public final void setShareBtn(boolean value) {
        this.shareBtn = value;
    }

@NotNull
public String toString() {
    return "";
}

    public final void setShareTitle(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.shareTitle = value;
    }
public final int getLeftTimes() {
    return this.leftTimes;
}

    public final void setDes(@NotNull String value) {    Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.des = value;
    }

    public final void setBtnMinInterval(int value) {
        this.btnMinInterval = value;
    }
@NotNull
    public final String getTitle() {
        return this.title;
    }
    public boolean adBtn;
    public boolean adCloseReward;

    public final void setAdCloseReward(boolean value) {
        this.adCloseReward = value;
    }
/**
 * Milliseconds when set from JSON.
 */
public int btnMinInterval;
    public final boolean isContinueBtn() {
        return this.continueBtn;
    }

    public final int getReceived() {
        return this.received;
    }

    public final void setAdBtn(boolean value) {    this.adBtn = value;
    }

    public final void setTitle(@NotNull String value) {    Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.title = value;
    }
    public boolean continueBtn;

    public final boolean isVipBtn() {
        return this.vipBtn;
    }
    public boolean shareBtn;

    public final void setShareDes(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.shareDes = value;
    }

    public final boolean isAdBtn() {
        return this.adBtn;
    }
public boolean shareTimeLine;
    public int received;
    public final void setVipBtn(boolean value) {
        this.vipBtn = value;
    }
    public final boolean isShareTimeLine() {
        return this.shareTimeLine;
    }
    public final int getBtnMinInterval() {
        return this.btnMinInterval;
    }

    public AppInitializer() {
        super();
        this.title = "";
        this.des = "";
        this.shareTitle = "";
        this.shareDes = "";
    }

    public AppInitializer(@NotNull JSONObject json) {
        this();
        Intrinsics.checkNotNullParameter(json, "json");
        // optInt yields 0 for a missing or non-numeric value.
        this.leftTimes = json.optInt("left_times");
        this.received = json.optInt("received");
        // optJSONObject returns null when the key is absent or not an object, which skips the
        // whole block below.
        JSONObject dialog = json.optJSONObject("dialog");
        if (dialog != null) {
            // optString gives an empty string for a missing key, so these not-null checks pass,
            // and so do the setters' own checks.
            String title = dialog.optString("title");
            Intrinsics.checkNotNullExpressionValue(title, "dialog.optString(\"title\")");
            this.setTitle(title);
            String des = dialog.optString("des");
            Intrinsics.checkNotNullExpressionValue(des, "dialog.optString(\"des\")");
            this.setDes(des);
            // The title and des locals are reused for the share texts.
            title = dialog.optString("share_title");
            Intrinsics.checkNotNullExpressionValue(title, "dialog.optString(\"share_title\")");
            this.setShareTitle(title);
            des = dialog.optString("share_des");
            Intrinsics.checkNotNullExpressionValue(des, "dialog.optString(\"share_des\")");
            this.setShareDes(des);
            // Each flag is true only for the value 1; a value of 0 or 2, or a missing key, gives
            // false.
            boolean vipBtn = dialog.optInt("vip_btn") == 1;
            this.setVipBtn(vipBtn);
            boolean shareBtn = dialog.optInt("share_btn") == 1;
            this.setShareBtn(shareBtn);
            boolean shareTimeline = dialog.optInt("share_time_line") == 1;
            this.setShareTimeLine(shareTimeline);
            boolean adBtn = dialog.optInt("ad_btn") == 1;
            this.setAdBtn(adBtn);
            boolean continueBtn = dialog.optInt("continue_btn") == 1;
            this.setContinueBtn(continueBtn);
            boolean adCloseReward = dialog.optInt("ad_close_reward") == 1;
            this.setAdCloseReward(adCloseReward);
            // Minutes become milliseconds: 5 gives 5 × 60 × 1000 = 300000. The product uses int
            // arithmetic, so values above 35791 overflow and wrap.
            int btnMinInterval = dialog.optInt("btn_min_interval") * 60 * 1000;
            this.setBtnMinInterval(btnMinInterval);
        }
    }

}
