package app.graphics.util;

import android.opengl.Matrix;

/** The GL helpers of the video editors: turning and flipping a 4x4 matrix, and texture coordinate sets. */
public final class AccountException {
    private AccountException() {
    }

    /** A new identity matrix. */
    public static float[] identity() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /** Mirrors the matrix left to right (x) and/or top to bottom (y), in place. */
    public static float[] flipMatrix(float[] matrix, boolean x, boolean y) {
        Matrix.scaleM(matrix, 0, x ? -1f : 1f, y ? -1f : 1f, 1f);
        return matrix;
    }

    /** Turns the matrix by the degrees about the view's centre, in place. */
    public static float[] rotate(float[] matrix, float degrees) {
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        return matrix;
    }

    /** The texture as it is: corners in AdIdentifiers' order. */
    public static float[] modeZeroCoordinates() {
        return new float[] {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    }

    /** The texture upside down (a camera's or decoder's frame). */
    public static float[] modeOneCoordinates() {
        return new float[] {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    }

    /** The texture mirrored left to right. */
    public static float[] modeTwoCoordinates() {
        return new float[] {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    }
}
