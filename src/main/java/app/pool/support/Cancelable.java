/*
 * Supplies a Cancelable whose cancel does nothing, reachable through several static names that all
 * return the same NO_OP instance.
 */
package app.pool.support;

public interface Cancelable {

    void cancel();


    static final class Defaults {

        public static final Defaults INSTANCE = new Defaults();

        public static final void noOp() {
            // 空实现
        }

        /**
         * A method reference to noOp, so one shared instance serves every caller.
         */
        public static final Cancelable NO_OP = Defaults::noOp;

        public final Cancelable getNoOp() {
            return NO_OP;
        }

        /** NO_OP under the names the ad pool and the mediation helpers use. */
        public final Cancelable asCancelable() {
            return NO_OP;
        }

        public final Cancelable empty() {
            return NO_OP;
        }
    }

    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    Defaults NONE = Defaults.INSTANCE;

    Defaults Companion = Defaults.INSTANCE;

}
