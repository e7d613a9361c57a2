package lib.event.bus;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus (EventBus's default bus): the creating screen posts its work changes here. */
public final class AdPlatform {
    public static final AdPlatform instance = new AdPlatform();

    private AdPlatform() {
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
