/*
 * Holds one global, assignable mode that starts as online; isSandbox reports whether it is
 * currently set to sandbox.
 */
package app.emoji.callback;

public class Environment2 {

    public enum Mode {
        ONLINE, SANDBOX
    }

    public static Mode mode = Mode.ONLINE;

    public static boolean isSandbox() { return mode == Mode.SANDBOX; }
}
