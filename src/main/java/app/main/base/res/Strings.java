package app.main.base.res;

/** String resources the network layer names under this holder (fields are R ids). */
public final class Strings {
    public static final int no_network = R.string.works_no_network;

    private Strings() {
    }
}
