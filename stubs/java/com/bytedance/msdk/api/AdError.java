// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served; ad services are not rebuilt):
// a load error.
package com.bytedance.msdk.api;

public class AdError {
    /** The code every load gets here: no ad to fill the slot. */
    public static final int NO_FILL = 20005;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
