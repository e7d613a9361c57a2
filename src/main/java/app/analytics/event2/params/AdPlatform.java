/*
 * Holds one ad event's parameters as immutable fields and writes them into an Android Bundle
 * through its toBundle override of BannerConfig. Instances come from the full constructor, or from
 * the masked one, which sets chosen optional arguments to null before delegating. toBundle writes
 * the plain fields first, then device identifiers read at call time. Only when score is present
 * does it add daily counters from DailyCounter, two LookupTables rule results and a RankingTracker
 * update. It ends with title, subtitle, the tracker's current score and details.
 */
package app.analytics.event2.params;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import lang.runtime.internal.ApiException;
import lang.runtime.internal.Intrinsics;

import common.text.ui.StringDecoder;

import app.ads.model.AdDetails;
import app.ads.events.DailyCounter;
import app.ads.events.KeyValue;
import app.ads.core.events.LookupTables;
import app.ranking.RankingTracker;
import app.cache.store.AppContextHolder;

import app.ads.core.data.oaid.AdIdentifiers;

public final class AdPlatform extends BannerConfig {
   
    public final String adUnitId;
   
    public final String appName;
   
    public final String appVersion;
   
    public final long installTime;
   
    /**
     * Nullable; when null, toBundle skips every score-derived entry, which covers the counters,
     * both rule lookups and the ranking update.
     */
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
    public AdPlatform(String str, String str2, String str3, long j, Double d, String str4, Boolean bool, String str5, String str6, String str7, String str8, Integer num, AdDetails adDetails, int i, ApiException defaultConstructorMarker) {
        // Bit 2 maps to the second argument and bits 64 through 4096 map to the seventh through
        // thirteenth; the first and third to sixth arguments are always passed through. For
        // example a mask of 66 (2 | 64) makes appVersion and visible null and keeps the rest.
        this(str, (i & 2) != 0 ? null : str2, str3, j, d, str4, (i & 64) != 0 ? null : bool, (i & 128) != 0 ? null : str5, (i & 256) != 0 ? null : str6, (i & 512) != 0 ? null : str7, (i & 1024) != 0 ? null : str8, (i & 2048) != 0 ? null : num, (i & 4096) != 0 ? null : adDetails);
    }

    @Override // app.analytics.event2.params.BannerConfig
    @SuppressLint({"RestrictedApi"})
    public void toBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), this.appName);
        bundle.putString(StringDecoder.decode(""), this.adUnitId);
        bundle.putString(StringDecoder.decode(""), this.appVersion);
        bundle.putLong(StringDecoder.decode("FQtSMDIN"), this.installTime);
        bundle.putString(StringDecoder.decode(""), this.sessionId);
        bundle.putString(StringDecoder.decode(""), this.status);
        bundle.putString(StringDecoder.decode(""), this.region);
        Integer num = this.count;
        // count is stored as its decimal string, or as a null value when count is null, so the key
        // is present either way.
        bundle.putString(StringDecoder.decode(""), num == null ? null : num.toString());
        Boolean bool = this.visible;
        // visible is written only when set, as one of two decoded strings chosen by its value; a
        // null visible leaves this key out.
        if (bool != null) {
            bundle.putString(StringDecoder.decode(""), StringDecoder.decode(bool.booleanValue() ? "" : ""));
        }
        // Both identifiers are read from AdIdentifiers on every call rather than held in fields,
        // so the bundle carries their values at the time of writing.
        String oaid = AdIdentifiers.getOaid();
        bundle.putString(StringDecoder.decode(""), oaid);
        String androidId = AdIdentifiers.getAndroidId();
        bundle.putString(StringDecoder.decode("DgtQMTIS"), androidId);
        Double d = this.score;
        if (d != null) {
            bundle.putDouble(StringDecoder.decode(""), d.doubleValue());
            bundle.putDouble(StringDecoder.decode(""), this.score.doubleValue());
            // The cast truncates toward zero, so a score of 3.9 gives 3 and -1.5 gives -1; this
            // int keys both counters and both lookups below.
            int doubleValue = (int) this.score.doubleValue();
            // Both counters get the app-wide context and the truncated score, with recordShown
            // called before addCount, and their returned ints are written unchanged.
            int recordShown = DailyCounter.recordShown(AppContextHolder.getContext(), doubleValue);
            int addCount = DailyCounter.addCount(AppContextHolder.getContext(), doubleValue);
            bundle.putInt(StringDecoder.decode(""), recordShown);
            bundle.putInt(StringDecoder.decode(""), addCount);
            // A null adUnitId becomes an empty string here, so both rule lookups still run when
            // there is no ad unit id.
            KeyValue keyValue = new KeyValue(Strings.nullToEmpty(this.adUnitId), doubleValue);
            // Each rule returns a Guava Optional, and its entry is written only when the rule has
            // a value for this key; otherwise the key is left out.
            Optional lookup = LookupTables.countRule().lookup(keyValue);
            Intrinsics.checkNotNullExpressionValue(lookup, StringDecoder.decode(""));
            if (lookup.isPresent()) {
                Integer num2 = (Integer) lookup.get();
                Intrinsics.checkNotNullExpressionValue(num2, StringDecoder.decode(""));
                bundle.putInt(StringDecoder.decode(""), num2.intValue());
            }
            Optional lookup2 = LookupTables.installRule().lookup(keyValue);
            Intrinsics.checkNotNullExpressionValue(lookup2, StringDecoder.decode(""));
            if (lookup2.isPresent()) {
                Integer num3 = (Integer) lookup2.get();
                Intrinsics.checkNotNullExpressionValue(num3, StringDecoder.decode(""));
                bundle.putInt(StringDecoder.decode(""), num3.intValue());
            }
            // The ranking update, unlike the lookups, needs a real adUnitId and is skipped when it
            // is null.
            if (this.adUnitId != null) {
                RankingTracker.get().recordScore(this.adUnitId, this.score);
            }
        }
        bundle.putString(StringDecoder.decode(""), this.title);
        bundle.putString(StringDecoder.decode(""), this.subtitle);
        // This is read after the optional recordScore call and is written whether or not score was
        // set.
        int score = RankingTracker.get().getScore();
        bundle.putInt(StringDecoder.decode(""), score);
        AdDetails adDetails = this.details;
        // details is written in its int form only when present.
        if (adDetails != null) {
            bundle.putInt(StringDecoder.decode(""), adDetails.toInt());
        }
    }

    public AdPlatform(String appName, String appVersion, String adUnitId, long installTime, Double score, String sessionId, Boolean bool, String str, String str2, String status, String region, Integer num, AdDetails adDetails) {
        super(84029557);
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
