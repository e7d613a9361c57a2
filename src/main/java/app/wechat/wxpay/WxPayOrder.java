/*
 * Carries the ten string fields of a payment order as immutable public values. WxPayManager reads
 * only the app id, secret, partner id and prepay id through the getters, while every field takes
 * part in equals, hashCode and toString. The no-arg constructor goes through the mask constructor,
 * which turns each flagged argument into an empty string before the full constructor assigns the
 * fields.
 */
package app.wechat.wxpay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WxPayOrder {
    /**
     * Set once by the full constructor, which accepts null for any of them.
     */
    public final String wechatId;
    public final String wechatSecret;
    public final String partnerId;
    public final String prepayId;
    public final String packageValue;
    public final String nonceStr;
    public final String timeStamp;
    public final String sign;
    public final String signType;
    public final String extData;

    public final String getPrepayId() {
        return prepayId;
    }

    public final String getWechatSecret() {
        return wechatSecret;
    }

    public final String getWechatId() {
        return wechatId;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public WxPayOrder(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData) {
        this.wechatId = wechatId;
        this.wechatSecret = wechatSecret;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }

    // Every argument whose bit is set in i is replaced by an empty string.
    public WxPayOrder(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData, int i, DefaultConstructorMarker marker) {
        // Example: i = 5 sets bits 1 and 4, so wechatId and partnerId become empty while the rest
        // pass through; marker is never read.
        this((i & 1) != 0 ? "" : wechatId, (i & 2) != 0 ? "" : wechatSecret, (i & 4) != 0 ? "" : partnerId, (i & 8) != 0 ? "" : prepayId, (i & 16) != 0 ? "" : packageValue, (i & 32) != 0 ? "" : nonceStr, (i & 64) != 0 ? "" : timeStamp, (i & 128) != 0 ? "" : sign, (i & 256) != 0 ? "" : signType, (i & 512) != 0 ? "" : extData);
    }

    public WxPayOrder() {
        // 1023 has all ten low bits set (1 through 512), so each null passed here is replaced and
        // every field starts empty.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof WxPayOrder)) {
            return false;
        }
        WxPayOrder other = (WxPayOrder) obj;
        // areEqual compares null-safely, so fields that are null on both sides count as equal.
        if (!Intrinsics.areEqual(this.wechatId, other.wechatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wechatSecret, other.wechatSecret)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.partnerId, other.partnerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prepayId, other.prepayId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageValue, other.packageValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nonceStr, other.nonceStr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeStamp, other.timeStamp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sign, other.sign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signType, other.signType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extData, other.extData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each field directly, so every field must be non-null; orders from the
        // no-arg constructor meet this with empty strings.
        return (((((((((((((((((this.wechatId.hashCode() * 31) + this.wechatSecret.hashCode()) * 31) + this.partnerId.hashCode()) * 31) + this.prepayId.hashCode()) * 31) + this.packageValue.hashCode()) * 31) + this.nonceStr.hashCode()) * 31) + this.timeStamp.hashCode()) * 31) + this.sign.hashCode()) * 31) + this.signType.hashCode()) * 31) + this.extData.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field, including wechatSecret and sign, under the label WechatPayRes.
        return "WechatPayRes(wechatId=" + this.wechatId + ", wechatSecret=" + this.wechatSecret + ", partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ')';
    }
}
