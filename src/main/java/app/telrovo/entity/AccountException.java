/*
 * Runtime-retained annotation whose nested Codes class holds three numeric codes, 1, 2 and 3. They
 * are kept as mutable static fields and read back by the one, two and three accessors through the
 * shared CODES instance.
 */
package app.telrovo.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"unused", "InnerClassMayBeStatic"})
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountException {

    final class Codes {

        public static int TWO = 2;
        public static int THREE = 3;
        public static int ONE = 1;

        public static final Codes INSTANCE = new Codes();

        @SuppressWarnings("all")
        public final int one() {
            return ONE;
        }

        @SuppressWarnings("all")
        public final int two() {
            return TWO;
        }

        @SuppressWarnings("all")
        public final int three() {
            return THREE;
        }

    }

    public static Codes CODES = Codes.INSTANCE;
}
