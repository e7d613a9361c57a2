package app.request.params.bundle;

import android.os.Bundle;

import app.ads.events.EventDispatcher;

/**
 * An ad event's parameters, built then sent: the ad config's fetches (CachedQuery) and the ad
 * requests' reports (ContactParams).
 */
public class AccountParams {
    public static final int EVENT_ID = 84029814;

    public final Bundle bundle = new Bundle();

    public void setTag(String tag) {
        bundle.putString("tag", tag);
    }

    public void setFlag(String flag) {
        bundle.putString("flag", flag);
    }

    public void setCategory(String category) {
        bundle.putString("category", category);
    }

    public void setName(String name) {
        bundle.putString("name", name);
    }

    public void setKey(String key) {
        bundle.putString("key", key);
    }

    public void setValue(String value) {
        bundle.putString("value", value);
    }

    public void setSource(String source) {
        bundle.putString("source", source);
    }

    public void setEventName(String name) {
        bundle.putString("event_name", name);
    }

    public void setEvent(String event) {
        bundle.putString("event", event);
    }

    public void setRequestType(String type) {
        bundle.putString("request_type", type);
    }

    public void setLabel(String label) {
        bundle.putString("label", label);
    }

    public void setCountry(String country) {
        bundle.putString("country", country);
    }

    public void setStatusCode(Integer code) {
        if (code != null) {
            bundle.putInt("status_code", code);
        }
    }

    public void setDuration(int durationMs) {
        setPageSize(durationMs);
    }

    public void setStack(String stack) {
        bundle.putString("stack", stack);
    }

    public void setPageSize(int durationMs) {
        bundle.putInt("duration", durationMs);
    }

    public AccountParams build() {
        return this;
    }

    /** To the ad events' listener (EventDispatcher). */
    public void send() {
        EventDispatcher.dispatch(EVENT_ID, bundle);
    }
}
