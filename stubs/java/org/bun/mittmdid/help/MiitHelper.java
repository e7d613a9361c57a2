// Stand-in for the MSA device-identifier SDK's helper (not served): there is no OAID service here,
// so no OAID is known.
package org.bun.mittmdid.help;

public final class MiitHelper {
    public static String getOAID() {
        return null;
    }
}
