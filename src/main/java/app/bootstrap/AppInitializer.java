package app.bootstrap;

import org.corelab.daltarix.Daltarix;

/** Whether the full SDK start-up may run its optional parts: not in Daltarix's restricted mode. */
public final class AppInitializer {
    public boolean isAllowed() {
        return !Daltarix.INSTANCE.isEnabled();
    }
}
