// Stand-in for the in-house library org.corelab.daltarix (no public coordinates): its restricted
// mode, under which links open in the outside browser, voice creation is dropped and the full SDK
// start-up is skipped. Off unless the app asks for it with setEnabled.
package org.corelab.daltarix;

public final class Daltarix {
    public static final Daltarix INSTANCE = new Daltarix();
    public static final Daltarix instance = INSTANCE;
    /** The name the obfuscated callers use for the shared instance. */
    public static final Daltarix हिु = INSTANCE;

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return enabled;
    }

    /** isEnabled under the name the obfuscated callers use. */
    public boolean ईंययंुि() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
