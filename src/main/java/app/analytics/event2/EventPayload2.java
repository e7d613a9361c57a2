package app.analytics.event2;

import android.os.Bundle;

import u917u941.u908u93fu93fu939u92fu93fu941u939.u92fu902u917u939u917u92f.u917u902u908u939u941u902u939u908_2;

import text.core.common.StringDecoder;

import app.common.core.ads.util.AdIdentifiers;
import app.ads.model.AdDetails;
import app.ranking.RankingTracker;

public final class EventPayload2 extends BaseEvent {

    public final String eventId;
    public final String deviceId;
    public final String sessionId;
    public final long timestamp;
    public final String category;
    public final String label;
    public final Double value;
    public final String action;
    public final String source;
    public final String medium;
    public final Integer count;
    public final Integer rank;
    public final AdDetails adDetails;
    public final String extra;

    public EventPayload2(String eventId,
                         String deviceId,
                         String sessionId,
                         long timestamp,
                         String category,
                         String label,
                         Double value,
                         String action,
                         String source,
                         String medium,
                         Integer count,
                         Integer rank,
                         AdDetails adDetails,
                         String extra) {
        super(84030069);
        this.eventId = eventId;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.category = category;
        this.label = label;
        this.value = value;
        this.action = action;
        this.source = source;
        this.medium = medium;
        this.count = count;
        this.rank = rank;
        this.adDetails = adDetails;
        this.extra = extra;
    }

    // Each bit set in mask replaces the matching optional argument with null.
    public EventPayload2(String eventId,
                         String deviceId,
                         String sessionId,
                         long timestamp,
                         String category,
                         String label,
                         Double value,
                         String action,
                         String source,
                         String medium,
                         Integer count,
                         Integer rank,
                         AdDetails adDetails,
                         String extra,
                         int mask,
                         u917u902u908u939u941u902u939u908_2 marker) {
        this(eventId, (mask & 2) != 0 ? null : deviceId, sessionId, timestamp, category, label,
                (mask & 0x40) != 0 ? null : value, (mask & 0x80) != 0 ? null : action,
                (mask & 0x100) != 0 ? null : source, (mask & 0x200) != 0 ? null : medium,
                (mask & 0x400) != 0 ? null : count, (mask & 0x800) != 0 ? null : rank,
                (mask & 0x1000) != 0 ? null : adDetails, (mask & 0x2000) != 0 ? null : extra);
    }

    @Override
    public void fillBundle(Bundle out) {
        out.putString(StringDecoder.decode(""), eventId);
        out.putString(StringDecoder.decode(""), deviceId);
        out.putString(StringDecoder.decode(""), sessionId);
        out.putLong(StringDecoder.decode(""), timestamp);
        out.putString(StringDecoder.decode(""), category);
        out.putString(StringDecoder.decode(""), label);
        out.putString(StringDecoder.decode(""), AdIdentifiers.getOaid());
        out.putString(StringDecoder.decode(""), AdIdentifiers.getVendorId());
        out.putString(StringDecoder.decode(""), action);
        out.putString(StringDecoder.decode(""), source);
        out.putString(StringDecoder.decode(""), medium);
        if (count != null) {
            out.putInt(StringDecoder.decode(""), count);
        }
        if (rank != null) {
            out.putInt(StringDecoder.decode(""), rank);
        }
        if (value != null) {
            out.putDouble(StringDecoder.decode(""), value);
        }
        if (adDetails != null) {
            out.putInt(StringDecoder.decode(""), adDetails.getCode());
        }
        out.putInt(StringDecoder.decode(""), RankingTracker.getInstance().getValue());
        out.putString(StringDecoder.decode(""), extra);
    }
}
