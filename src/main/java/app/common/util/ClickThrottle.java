package app.common.util;

public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isAllowed(long delt) {
        long current = System.currentTimeMillis();
        // Takes the absolute gap, so a clock set backwards still measures a distance. Only an
        // allowed click moves the window.
        long timeD = Math.abs(current - lastClickTime);
        if (timeD > delt) {
            lastClickTime = current;
            return true;
        }
        return false;
    }

    public static boolean isAllowed() {
        // The default gap is 500 ms.
        return isAllowed(500);
    }

    /** The name some callers use for isAllowed(). */
    public static boolean allow() {
        return isAllowed();
    }

    /** The name other callers use for isAllowed(). */
    public static boolean canClick() {
        return isAllowed();
    }

    /** The name the free-uses dialog uses for isAllowed(). */
    public static boolean tryClick() {
        return isAllowed();
    }
}
