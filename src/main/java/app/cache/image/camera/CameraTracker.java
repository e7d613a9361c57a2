/*
 * Forwards a state code and a Bundle to one shared sticky event named Camera, which is created
 * when the class loads.
 */
package app.cache.image.camera;

import android.os.Bundle;

import analytics.stats.event.Events;
import app.stats.event.core.Event;

public class CameraTracker {

    public static Event tracker = Events.sticky("Camera");

    public static void track(final int state, final Bundle bundle) {
        tracker.sendBundle(state, bundle);
    }
}
