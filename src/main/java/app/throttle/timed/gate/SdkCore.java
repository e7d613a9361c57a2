package app.throttle.timed.gate;

import app.config.keys.AssetReader;

/**
 * The remote config's events from the config component (org.cc.component.CCService): each names a
 * config whose value changed, so its cached value is dropped and the next lookup reads it again.
 */
public final class SdkCore {
    public static final SdkCore INSTANCE = new SdkCore();

    public void handleEvents(String... events) {
        AssetReader.INSTANCE.clear(events);
    }
}
