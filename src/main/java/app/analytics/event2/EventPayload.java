/*
 * Holds one event's fields and, when its task runs, copies them into the bundle under keys
 * returned by Decryptor.decrypt. Every instance uses the same task id. Besides its own fields, it
 * adds the unique and advertising ids from AdIdentifiers and the rank from RankingTracker. These
 * are read at fill time, so they reflect the moment the task runs rather than the moment the event
 * was constructed.
 */
package app.analytics.event2;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

import app.sdk.core.ads.identifiers.AdIdentifiers;

public final class EventPayload extends  BaseEvent {
    public final String code;
    public final String subtitle;
    public final String kind;
    public final long timestampMillis;
    public final Double score;
    public final String source;
    public final Boolean active;
    public final String url;
    public final String label;
    public final String note;
    public final String extra;
    public final Integer count;
    public final app.ads.model.AdDetails details;

    public EventPayload(
            String code,
            String subtitle,
            String kind,
            long timestampMillis,
            Double score,
            String source,
            Boolean active,
            String url,
            String label,
            String note,
            String extra,
            Integer count,
            app.ads.model.AdDetails details
    ) {
        // A fixed id is passed to BaseEvent, so every payload shares one Task2 id.
        super(84029813);
        this.code = code;
        this.subtitle = subtitle;
        this.kind = kind;
        this.timestampMillis = timestampMillis;
        this.score = score;
        this.source = source;
        this.active = active;
        this.url = url;
        this.label = label;
        this.note = note;
        this.extra = extra;
        this.count = count;
        this.details = details;
    }

    // Default-argument constructor: arguments whose bit is set in mask are replaced by null
    public EventPayload(String code, String subtitle, String kind, long timestampMillis, Double score, String source, Boolean active, String url, String label, String note, String extra, Integer count, app.ads.model.AdDetails details, int mask, DefaultConstructorMarker marker) {
        // Bit values follow parameter position: 2 is subtitle (second), 64 is active (seventh),
        // and so on up to 4096 for details (thirteenth). For example, mask 2050 = 2 + 2048 nulls
        // subtitle and count. code, kind, timestampMillis, score and source have no bit and always
        // pass through unchanged.
        this(code, (mask & 2) != 0 ? null : subtitle, kind, timestampMillis, score, source, (mask & 64) != 0 ? null : active, (mask & 128) != 0 ? null : url, (mask & 256) != 0 ? null : label, (mask & 512) != 0 ? null : note, (mask & 1024) != 0 ? null : extra, (mask & 2048) != 0 ? null : count, (mask & 4096) != 0 ? null : details);
    }

    @Override
    public void fillBundle(Bundle bundle) {
        // A null bundle is rejected through Kotlin's Intrinsics before any entry is written.
        Intrinsics.checkNotNullParameter(bundle, Decryptor.decrypt(""));

        String code2 = code;
        bundle.putString(Decryptor.decrypt(""), code2);
        String kind2 = kind;
        bundle.putString(Decryptor.decrypt(""), kind2);
        String subtitle2 = subtitle;
        bundle.putString(Decryptor.decrypt(""), subtitle2);
        long timestampMillis2 = timestampMillis;
        // timestampMillis is a primitive long, so this entry is always present.
        bundle.putLong(Decryptor.decrypt("FQtSMDIN"), timestampMillis2);
        String source2 = source;
        bundle.putString(Decryptor.decrypt(""), source2);
        String note2 = note;
        bundle.putString(Decryptor.decrypt(""), note2);
        String extra2 = extra;
        bundle.putString(Decryptor.decrypt(""), extra2);
        String key = Decryptor.decrypt("");
        Integer count2 = count;
        // count is stored as text, not as an int; a null count stores a null string.
        bundle.putString(key, count2 == null ? null : count2.toString());
        Boolean active2 = active;
        String activeValue = "";
        // When active is null no entry is written; otherwise one of two decrypted strings is
        // stored, one for true and one for false.
        if (active2!= null) {
            if (active2.booleanValue()) {
                activeValue = Decryptor.decrypt("");
            } else {
                activeValue = Decryptor.decrypt("");
            }
            bundle.putString(Decryptor.decrypt(""), activeValue);
        }

        String uniqueId = AdIdentifiers.getUniqueId();
        bundle.putString(Decryptor.decrypt(""), uniqueId);

        String advertisingId = AdIdentifiers.getAdvertisingId();
        bundle.putString(Decryptor.decrypt("DgtQMTIS"), advertisingId);

        Double score2 = score;
        // score is written only when non-null, and the same value is written again further down
        // under a second key.
        if (score2!= null) {
            double doubleValue = score2;
            bundle.putDouble(Decryptor.decrypt(""), doubleValue);
        }
        String url2 = url;
        bundle.putString(Decryptor.decrypt(""), url2);

        String label2 = label;
        bundle.putString(Decryptor.decrypt(""), label2);

        int rank = app.ranking.RankingTracker.getInstance().getRank();
        bundle.putInt(Decryptor.decrypt(""), rank);

        Double score3 = score;
        if (score3!= null) {
            double doubleValue2 = score3;
            bundle.putDouble(Decryptor.decrypt(""), doubleValue2);
        }
        app.ads.model.AdDetails details2 = details;
        // details contributes only its getType() value, and nothing when it is null.
        if (details2!= null) {
            int ver2 = details2.getType();
            bundle.putInt(Decryptor.decrypt(""), ver2);
        }
    }
}
