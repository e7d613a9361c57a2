package app.graphics.texture.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.graphics.texture.AdIdentifiers;
import app.graphics.texture.AppInitializer;
import app.graphics.util.AccountException;

/**
 * An OpenGL ES 2.0 program that draws a texture over a quad: a decoder's frame (an external OES
 * texture, the default) or a 2D texture. Its matrix turns and flips the picture, its texture
 * coordinates pick the part shown (a transformation's crop, flip and turn) and its quad the place
 * in the view; drawToTexture draws into a texture of its own, for the next stage.
 */
public class BaseRenderer {
    private static final String VERTEX = "attribute vec4 aPosition;\nattribute vec2 aCoord;\nuniform mat4 uMatrix;\n"
            + "varying vec2 vCoord;\nvoid main() {\n  gl_Position = uMatrix * aPosition;\n  vCoord = aCoord;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\nvarying vec2 vCoord;\nuniform %s uTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTexture, vCoord);\n}\n";
    private static final String EXTERNAL = "#extension GL_OES_EGL_image_external : require\n";

    private final boolean external;
    private final float[] matrix = AccountException.identity();
    private float[] vertices = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private float[] coordinates = AccountException.modeZeroCoordinates();
    private int program;
    private int width;
    private int height;
    private final int[] frameBuffer = new int[1];
    private final int[] frameTexture = new int[1];

    /** The renderer of a decoder's frames (an external OES texture). */
    public BaseRenderer() {
        this(true);
    }

    public BaseRenderer(boolean external) {
        this.external = external;
    }

    /** Builds the program; on the GL thread, with a context current. */
    public void create() {
        String fragment = String.format(FRAGMENT, external ? "samplerExternalOES" : "sampler2D");
        program = link(VERTEX, external ? EXTERNAL + fragment : fragment);
    }

    public void setSize(int width, int height) {
        if (width != this.width || height != this.height) {
            deleteFrame();
        }
        this.width = width;
        this.height = height;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public float[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(float[] coordinates) {
        this.coordinates = coordinates;
    }

    /** Draws the part of the frame the transformation keeps, flipped and turned, fitted to the view as it says. */
    public void setTransformation(AppInitializer transformation) {
        coordinates = AdIdentifiers.build(new float[8], transformation);
        vertices = transformation.getVertices();
    }

    /** Draws the texture into the current surface, over the renderer's size. */
    public void draw(int texture) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, buffer(vertices));
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, buffer(coordinates));
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }

    /** Draws the texture into a 2D texture of the renderer's size, and gives that texture. */
    public int drawToTexture(int texture) {
        if (frameBuffer[0] == 0) {
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
            frameTexture[0] = newTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        draw(texture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameTexture[0];
    }

    public void destroy() {
        deleteFrame();
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    private void deleteFrame() {
        if (frameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
            frameBuffer[0] = 0;
            frameTexture[0] = 0;
        }
    }

    /** A new texture of the target (GL_TEXTURE_2D or the external OES one), linear and clamped, left bound. */
    public static int newTexture(int target) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(target, texture[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }

    private static int link(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertex);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            throw new IllegalStateException("GL program not linked: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            throw new IllegalStateException("GL shader not compiled: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /** The values in a direct buffer, as GL reads them. */
    public static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
