// Stand-in for the in-house ad-mediation runtime (org.trade.mediation, no public coordinates):
// it starts no ad network; the obfuscated names are the ones its callers use.
package org.trade.mediation.runtime;

public final class MediationInitializer {
    public static final MediationInitializer हईहयह = new MediationInitializer();

    /** Starts the mediation (debug logging on or off): nothing to start here. */
    public void ईंययंुि(boolean debug) {
    }
}
