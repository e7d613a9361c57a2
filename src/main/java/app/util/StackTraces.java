package app.util;

/** Stack-trace helpers. */
public final class StackTraces {
    public static boolean isEmpty(StackTraceElement[] elements) {
        return elements == null || elements.length == 0;
    }
}
