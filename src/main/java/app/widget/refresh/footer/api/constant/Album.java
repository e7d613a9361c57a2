/*
 * Ordered levels 0 to 10, where even levels are non-terminal and odd ones terminal, plus a
 * terminal TEN_ALT that shares index 10.
 */
package app.widget.refresh.footer.api.constant;

public class Album {

    public static final Album ZERO = new Album(0, false);

    public static final Album ONE = new Album(1, true);

    public static final Album priority = new Album(2, false);

    public static final Album THREE = new Album(3, true);

    public static final Album FOUR = new Album(4, false);

    public static final Album FIVE = new Album(5, true);

    public static final Album SIX = new Album(6, false);

    public static final Album SEVEN = new Album(7, true);

    public static final Album EIGHT = new Album(8, false);

    public static final Album NINE = new Album(9, true);

    public static final Album TEN = new Album(10, false);

    public static final Album TEN_ALT = new Album(10, true);

    /**
     * Position in this array equals index for every level but TEN_ALT, which sits at position 11.
     */
    public static final Album[] levels = new Album[]{
            ZERO, ONE, priority, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, TEN_ALT
    };

    public final int index;

    public final boolean terminal;

    public Album(int index, boolean terminal) {
        this.index = index;
        this.terminal = terminal;
    }

    public Album next() {
        if (!terminal) {
            // A non-terminal level steps to the next array slot and a terminal one returns itself:
            // ZERO gives ONE, ONE stays ONE, and TEN gives TEN_ALT, whose next is itself.
            return levels[index + 1];
        }
        return this;
    }

    /**
     * Whether this level has a lower index than the given one, or the same
     * index while being non-terminal or NINE.
     */
    public boolean precedes(Album album) {
        // && binds before ||, so equal indexes only count when this level is non-terminal or NINE;
        // e.g. TEN precedes TEN_ALT, but not the reverse.
        return index < album.index || (!terminal || NINE == this) &&
                index == album.index;
    }
}
