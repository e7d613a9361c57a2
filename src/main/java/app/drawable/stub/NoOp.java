package app.drawable.stub;

/**
 * 空实现（占位）
 */
public class NoOp {
    /**
     * This has no effect; dropping a call to it changes nothing.
     */
    public static void apply() {}

    /** apply under the name the start-up code uses. */
    public static void start() {
        apply();
    }
}
