/*
 * Two attribution states; allValues returns a new array holding both.
 */
package app.attribution;

public enum Attribution {
    UNNATURAL(0),
    NATURAL(1);

    Attribution(int i) {
    }

    public static final Attribution[] allValues() {
        return new Attribution[]{UNNATURAL, NATURAL};
    }
}
