package app.request.params.bundle;

import android.os.Bundle;

import app.ads.events.EventDispatcher;

/** The ad config's fetch event: what was asked, where the answer came from, how long it took. */
public final class AccountParams {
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
