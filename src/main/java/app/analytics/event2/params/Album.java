/*
 * Carries thirteen event parameters as immutable fields and copies them into an Android Bundle
 * through its toBundle override of BannerConfig. Instances come from the full constructor, or from
 * the masked one, which sets chosen optional arguments to null before delegating. toBundle writes
 * the plain fields, then identifiers read from AdIdentifiers at call time, then score, title,
 * subtitle and details. It makes no counter, lookup rule or ranking tracker calls, so the bundle
 * holds only stored values and the two identifiers.
 */
package app.analytics.event2.params;

import android.os.Bundle;

import lang.runtime.internal.ApiException;
import lang.runtime.internal.Intrinsics;

import common.text.ui.StringDecoder;

import app.ads.model.AdDetails;
import app.ads.core.data.oaid.AdIdentifiers;

public final class Album extends BannerConfig {
    public final String adUnitId;
    public final String appName;
    public final String appVersion;
    /**
     * Primitive, so toBundle always writes it, and a caller that has no value passes a number
     * rather than null.
     */
    public final long installTime;
    public final Double score;
    public final String sessionId;
    public final String subtitle;
    public final String title;
    public final Boolean visible;
    public final String status;
    public final String region;
    public final Integer count;
    public final AdDetails details;

    // Parameters whose bit is set in the mask fall back to null.
    public Album(String str, String str2, String str3, long j, Double d, String str4, Boolean bool, String str5, String str6, String str7, String str8, Integer num, AdDetails adDetails, int i, ApiException defaultConstructorMarker) {
        // Bit 2 maps to the second argument and bits 64 through 4096 map to the seventh through
        // thirteenth. For example a mask of 2048 makes count null, so toBundle then stores a null
        // value under the count key.
        this(str, (i & 2) != 0 ? null : str2, str3, j, d, str4, (i & 64) != 0 ? null : bool, (i & 128) != 0 ? null : str5, (i & 256) != 0 ? null : str6, (i & 512) != 0 ? null : str7, (i & 1024) != 0 ? null : str8, (i & 2048) != 0 ? null : num, (i & 4096) != 0 ? null : adDetails);
    }

    @Override // app.analytics.event2.params.BannerConfig
    public void toBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), this.appName);
        bundle.putString(StringDecoder.decode(""), this.adUnitId);
        bundle.putString(StringDecoder.decode(""), this.appVersion);
        bundle.putLong(StringDecoder.decode(""), this.installTime);
        bundle.putString(StringDecoder.decode(""), this.sessionId);
        bundle.putString(StringDecoder.decode(""), this.status);
        bundle.putString(StringDecoder.decode(""), this.region);
        Integer num = this.count;
        // count goes out as its decimal string, for example 7 as "7", or as a null value when
        // unset, so the key is always present.
        bundle.putString(StringDecoder.decode(""), num == null ? null : num.toString());
        Boolean bool = this.visible;
        // This key is added only when visible is non-null, with one of two decoded strings chosen
        // by the flag.
        if (bool != null) {
            bundle.putString(StringDecoder.decode(""), StringDecoder.decode(bool.booleanValue() ? "" : ""));
        }
        // The identifiers are fetched on every call and not stored, so two calls can write
        // different values.
        String oaid = AdIdentifiers.getOaid();
        bundle.putString(StringDecoder.decode(""), oaid);
        String androidId = AdIdentifiers.getAndroidId();
        bundle.putString(StringDecoder.decode(""), androidId);
        Double d = this.score;
        // score is a nullable Double, so it is written only when set and the key is absent
        // otherwise.
        if (d != null) {
            bundle.putDouble(StringDecoder.decode(""), d.doubleValue());
        }
        bundle.putString(StringDecoder.decode(""), this.title);
        bundle.putString(StringDecoder.decode(""), this.subtitle);
        Double d2 = this.score;
        if (d2 != null) {
            bundle.putDouble(StringDecoder.decode(""), d2.doubleValue());
        }
        AdDetails adDetails = this.details;
        // details is written in its int form only when present.
        if (adDetails != null) {
            bundle.putInt(StringDecoder.decode(""), adDetails.toInt());
        }
    }

    public Album(String appName, String appVersion, String adUnitId, long installTime, Double score, String sessionId, Boolean bool, String str, String str2, String status, String region, Integer num, AdDetails adDetails) {
        super(84024181);
        this.appName = appName;
        this.appVersion = appVersion;
        this.adUnitId = adUnitId;
        this.installTime = installTime;
        this.score = score;
        this.sessionId = sessionId;
        this.visible = bool;
        this.title = str;
        this.subtitle = str2;
        this.status = status;
        this.region = region;
        this.count = num;
        this.details = adDetails;
    }
}
