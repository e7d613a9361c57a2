/*
 * Builds an eight-float quad of four x,y corners from a frame, then mirrors and rotates it in
 * place by swapping corner values. build binds the caller's array to the shared static vertices
 * field, which setRect, flip and rotate all read and write, so those three rely on that field
 * being set first.
 */
package app.graphics.texture;

// Fills the quad corners of a frame, then applies flip and rotation in place.
public class AdIdentifiers {
    /**
     * Holds at least eight entries and keeps pointing at the last array passed to build.
     */
    public static float[] vertices;

    /**
     * Corner order is (x,y), (r,y), (x,b), (r,b); x=0, y=0, width=2, height=1 gives 0,0, 2,0, 0,1,
     * 2,1.
     */
    public static void setRect(float x, float y, float width, float height) {
        float r = x + width, b = y + height;
        vertices[0] = x;
        vertices[1] = y;
        vertices[2] = r;
        vertices[3] = y;
        vertices[4] = x;
        vertices[5] = b;
        vertices[6] = r;
        vertices[7] = b;
    }

    /**
     * Moves whole corner pairs; with 90, 0,0,1,0,0,1,1,1 becomes 0,1,0,0,1,1,1,0. Any other value,
     * 0 included, leaves the array unchanged.
     */
    public static void rotate(int orientation) {
        switch (orientation) {
            case 90:
                // Corners 0 and 1 are copied first because the next assignments overwrite them.
                float[] temp = new float[]{vertices[0], vertices[1], vertices[2], vertices[3]};
                vertices[0] = vertices[4];
                vertices[1] = vertices[5];
                vertices[4] = vertices[6];
                vertices[5] = vertices[7];
                vertices[6] = temp[2];
                vertices[7] = temp[3];
                vertices[2] = temp[0];
                vertices[3] = temp[1];
                break;
            case 180:
                // Swaps diagonal corners 0 with 3 and 1 with 2.
                swap(vertices, 0, 6);
                swap(vertices, 1, 7);
                swap(vertices, 2, 4);
                swap(vertices, 3, 5);
                break;
            case 270:
                // Reverses the 90 cycle: corner 1 moves to 0, 3 to 1, 0 to 2 and 2 to 3.
                temp = new float[]{vertices[0], vertices[1], vertices[6], vertices[7]};
                vertices[0] = vertices[2];
                vertices[1] = vertices[3];
                vertices[6] = vertices[4];
                vertices[7] = vertices[5];
                vertices[4] = temp[0];
                vertices[5] = temp[1];
                vertices[2] = temp[2];
                vertices[3] = temp[3];
                break;
        }
    }

    public static void swap(float[] vertices, int i1, int i2) {
        float temp = vertices[i1];
        vertices[i1] = vertices[i2];
        vertices[i2] = temp;
    }

    /**
     * 2002 swaps x values within the top and bottom pairs, 2003 swaps y values within the left and
     * right pairs, and 2004 does both.
     */
    public static void flip(int flip) {
        switch (flip) {
            case 2002:
                swap(vertices, 0, 2);
                swap(vertices, 4, 6);
                break;
            case 2003:
                swap(vertices, 1, 5);
                swap(vertices, 3, 7);
                break;
            case 2004:
                swap(vertices, 0, 2);
                swap(vertices, 4, 6);
                swap(vertices, 1, 5);
                swap(vertices, 3, 7);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the same array it was given; without a frame, AppInitializer.defaultFrame supplies
     * the rectangle.
     */
    public static float[] build(float[] vertices, AppInitializer data) {
        AdIdentifiers.vertices = vertices;
        if (data.getFrame() != null) {
            setRect(data.getFrame().x, data.getFrame().y, data.getFrame().width, data.getFrame().height);
        } else {
            AppInitializer.Frame frame = AppInitializer.defaultFrame;
            setRect(frame.x, frame.y, frame.width, frame.height);
        }
        // Flip must precede rotation, since swapping their order gives a different layout for 90
        // and 270.
        flip(data.getFlip());
        rotate(data.getRotation());
        return AdIdentifiers.vertices;
    }
}
