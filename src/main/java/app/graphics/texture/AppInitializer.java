package app.graphics.texture;

import android.util.Size;

/**
 * How a video's frames are drawn: the part of the frame kept (its crop frame, in 0..1 of the frame),
 * a flip, a turn in degrees, and how the frame fits the view it is shown in. The video editors set
 * it from their buttons; AdIdentifiers turns it into texture coordinates.
 */
public class AppInitializer {
    public static final int FLIP_NONE = 2001;
    public static final int FLIP_HORIZONTAL = 2002;
    public static final int FLIP_VERTICAL = 2003;
    public static final int FLIP_BOTH = 2004;
    /** Fitting a frame to the view: stretched to it, cropped to fill it, or whole inside it. */
    public static final int SCALE_FIT_XY = 0;
    public static final int SCALE_CENTER_CROP = 1;
    public static final int SCALE_CENTER_INSIDE = 2;
    /** The whole frame. */
    public static final Frame defaultFrame = new Frame(0f, 0f, 1f, 1f);

    private Frame frame;
    private int flip = FLIP_NONE;
    private int rotation;
    private Size inputSize;
    private Size viewSize;
    private Size outputSize;
    private int scaleType = SCALE_FIT_XY;

    public Frame getFrame() {
        return frame;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** The video's frame size, the view's size and how the one fits the other. */
    public void setSize(Size inputSize, Size viewSize, int scaleType) {
        this.inputSize = inputSize;
        this.viewSize = viewSize;
        this.scaleType = scaleType;
    }

    /** The size of the kept part of the frame (a crop's), when one is kept. */
    public void setOutputSize(Size outputSize) {
        this.outputSize = outputSize;
    }

    public Size getOutputSize() {
        return outputSize;
    }

    /**
     * The corners of the quad the frame is drawn on, in the view's -1..1 space (x, y for the
     * corners in AdIdentifiers' order): the whole view, or less or more of it as the scale type
     * asks for the shown part's shape (turned a quarter, a frame's width and height swap).
     */
    public float[] getVertices() {
        float sx = 1f, sy = 1f;
        Size content = outputSize != null ? outputSize : inputSize;
        if (content != null && viewSize != null && scaleType != SCALE_FIT_XY
                && content.getWidth() > 0 && content.getHeight() > 0 && viewSize.getWidth() > 0 && viewSize.getHeight() > 0) {
            boolean quarter = rotation % 180 != 0;
            float contentRatio = quarter ? (float) content.getHeight() / content.getWidth() : (float) content.getWidth() / content.getHeight();
            float viewRatio = (float) viewSize.getWidth() / viewSize.getHeight();
            boolean wider = contentRatio > viewRatio;
            if (wider == (scaleType == SCALE_CENTER_INSIDE)) {
                sy = viewRatio / contentRatio;
            } else {
                sx = contentRatio / viewRatio;
            }
        }
        return new float[] {-sx, -sy, sx, -sy, -sx, sy, sx, sy};
    }

    /** A part of a frame: its left, top, width and height as fractions of the frame. */
    public static class Frame {
        public final float x;
        public final float y;
        public final float width;
        public final float height;

        public Frame(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
