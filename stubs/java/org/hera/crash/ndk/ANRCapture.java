// Stand-in for the in-house crash library's native ANR capture (org.hera.crash.ndk, no public
// coordinates): there is no native part here, so it captures nothing.
package org.hera.crash.ndk;

public final class ANRCapture {
    public static void nativeInit() {
    }
}
