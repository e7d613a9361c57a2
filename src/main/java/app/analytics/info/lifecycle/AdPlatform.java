/*
 * Static entry points that pack event fields into a Bundle and hand it to one shared EventChannel
 * under a numeric event code. Each log method first checks a gate: logId and logBundle need the
 * ENABLED_FLAG lookup to equal 1 and AnalyticsConfig.isTracking, logDetails needs canLog, and
 * logStrings needs isAllowed. If the gate fails, nothing is built or sent. When it passes, the
 * method creates a PendingEvent from the channel returned by getFactory, calls init, then
 * dispatch.
 */
package app.analytics.info.lifecycle;

import android.os.Bundle;

import app.ui.gallery.Decryptor;

import app.analytics.info.AlbumFactory;
import app.info.TimeLookup;
import app.info.TimeoutKey;
import app.analytics.info.lifecycle.events.pending.EventChannel;
import app.stats.event.core.pending.PendingEvent;
import app.info.store.AnalyticsConfig;
import app.cache.store.AppContextHolder;

public class AdPlatform {

    /**
     * Shared channel that getFactory creates on first use; because it is public and static, any
     * instance assigned here beforehand is the one getFactory returns.
     */
    public static EventChannel factory;

    public static void logId(int id) {
        // Only an exact value of 1L enables logging; 0 or any other value turns this path off.
        boolean enabled = TimeLookup.lookup(TimeoutKey.ENABLED_FLAG) == 1L;
        if (enabled && AnalyticsConfig.isTracking(AppContextHolder.getContext())) {
            Bundle extra = new Bundle();
            extra.putInt(Decryptor.decode(""), id);
            PendingEvent event = AdPlatform.getFactory().create();
            // init runs before dispatch on every path in this class; keep that order when adding
            // methods.
            event.init();
            // logBundle sends under this same code, so both methods produce the same event type.
            event.dispatch(67253109, extra);
        }
    }

    /**
     * Fields go into the Bundle in argument order under decoded keys; if two decoded keys are
     * equal, the later put replaces the earlier value.
     */
    public static void logDetails(String text1, String text2, int id, int code, long value1, long value2,
                                     long value3, long value4, String text3, String text4,
                                     long value5, long value6, long value7, long value8, long value9, long value10,
                                     String text5, String text6, String text7) {
        if (AnalyticsConfig.canLog(AppContextHolder.getContext())) {
            Bundle extra = new Bundle();
            extra.putString(Decryptor.decode(""), text1);
            extra.putString(Decryptor.decode(""), text2);
            extra.putInt(Decryptor.decode(""), id);
            extra.putInt(Decryptor.decode(""), code);
            extra.putLong(Decryptor.decode(""), value1);
            extra.putLong(Decryptor.decode(""), value2);
            extra.putLong(Decryptor.decode(""), value3);
            extra.putLong(Decryptor.decode(""), value4);
            extra.putString(Decryptor.decode(""), text3);
            extra.putString(Decryptor.decode(""), text4);
            extra.putLong(Decryptor.decode(""), value5);
            extra.putLong(Decryptor.decode(""), value6);
            extra.putLong(Decryptor.decode(""), value7);
            extra.putLong(Decryptor.decode(""), value8);
            extra.putLong(Decryptor.decode(""), value9);
            extra.putLong(Decryptor.decode(""), value10);
            extra.putString(Decryptor.decode(""), text5);
            extra.putString(Decryptor.decode(""), text6);
            extra.putString(Decryptor.decode(""), text7);
            PendingEvent event = AdPlatform.getFactory().create();
            event.init();
            event.dispatch(84017781, extra);
        }
    }

    public static void logStrings(String text1, String text2, String text3, String text4, String text5) {
        if (AnalyticsConfig.isAllowed(AppContextHolder.getContext())) {
            Bundle extra = new Bundle();
            extra.putString(Decryptor.decode(""), text1);
            extra.putString(Decryptor.decode(""), text2);
            extra.putString(Decryptor.decode(""), text3);
            extra.putString(Decryptor.decode(""), text4);
            extra.putString(Decryptor.decode(""), text5);
            PendingEvent event = AdPlatform.getFactory().create();
            event.init();
            event.dispatch(67276405, extra);
        }
    }

    public static void logBundle(int id, Bundle input) {
        boolean enabled = TimeLookup.lookup(TimeoutKey.ENABLED_FLAG) == 1L;
        if (enabled && AnalyticsConfig.isTracking(AppContextHolder.getContext())) {
            // The caller's Bundle is used directly, so the id key is added to the object the
            // caller passed in; a null input is replaced by a new empty Bundle.
            Bundle extra = input;
            if (extra == null) {
                extra = new Bundle();
            }
            extra.putInt(Decryptor.decode(""), id);
            PendingEvent event = AdPlatform.getFactory().create();
            event.init();
            event.dispatch(67253109, extra);
        }
    }

    public static EventChannel getFactory() {
        // The outer check skips the lock once the channel exists; the inner check stops two
        // threads that both passed the first check from each creating a channel.
        if (factory == null) {
            synchronized (AdPlatform.class) {
                if (factory == null) {
                    factory = AlbumFactory.create(Decryptor.decode(""));
                }
            }
        }
        return factory;
    }
}
