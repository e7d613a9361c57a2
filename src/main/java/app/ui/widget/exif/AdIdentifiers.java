/*
 * Makes subclasses implement equals and offers the ints 0 to 4, returning the shared array itself.
 */
package app.ui.widget.exif;

public abstract class AdIdentifiers {

    @Override
    public abstract boolean equals(Object obj);

    public static final int[] VALUES = new int[]{
            0,
            1,
            2,
            3,
            4
    };

    public static int[] getValues(){
        return VALUES;
    }

}
