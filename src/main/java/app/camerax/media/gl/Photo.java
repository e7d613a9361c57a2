package app.camerax.media.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.graphics.texture.ApiException;
import app.graphics.texture.AppInitializer;
import app.graphics.texture.Logger;
import app.graphics.texture.gl.BaseRenderer;
import app.graphics.texture.gl.EglSurface;

/**
 * The video editors' preview: a MediaPlayer plays the video into a SurfaceTexture, and a GL thread
 * draws each frame with OpenGL ES into the view's Surface: the frame as the editor's transformation
 * shows it, then the editor's renderer (its filters) over it (app.graphics.texture.Logger).
 */
public class Photo {
    private final HandlerThread thread = new HandlerThread("video-preview");
    private final CountDownLatch glStarted = new CountDownLatch(1);
    private Handler gl;
    private Surface output;
    private int width;
    private int height;
    private Logger renderer = new Logger(null);
    private AppInitializer transformation;
    private EglSurface egl;
    private SurfaceTexture frames;
    private int texture;
    private MediaPlayer player;
    private Uri source;
    private Size outputSize;
    private boolean looping;
    private boolean muted;
    private boolean prepared;
    private Surface playerSurface;

    /** The view's Surface the frames are drawn into, and its size. */
    public void setSurface(Surface surface, int width, int height) {
        this.output = surface;
        this.width = width;
        this.height = height;
        onGl(() -> renderer.resize(width, height));
    }

    /** The editor's renderer, drawn over each frame. */
    public void setCallback(ApiException callback) {
        renderer = new Logger(callback);
    }

    /** Starts the GL thread: its context on the view's Surface, the frames' texture, the renderers. */
    public void start() {
        thread.start();
        gl = new Handler(thread.getLooper());
        gl.post(() -> {
            egl = new EglSurface(output, false);
            texture = BaseRenderer.newTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            frames = new SurfaceTexture(texture);
            frames.setOnFrameAvailableListener(available -> drawFrame(), gl);
            renderer.create();
            renderer.resize(width, height);
            if (transformation != null) {
                renderer.getBase().setTransformation(transformation);
            }
            glStarted.countDown();
        });
    }

    private void drawFrame() {
        frames.updateTexImage();
        renderer.transform(texture);
        egl.swapBuffers();
    }

    /** Makes the player. */
    public void load() {
        player = new MediaPlayer();
        player.setLooping(looping);
        player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        prepared = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    /** The video to play; its frame size (turned as the video says) is read from it. */
    public void setSource(Context context, Uri uri) {
        try {
            player.reset();
            player.setLooping(looping);
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            prepared = false;
            player.setDataSource(context, uri);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + uri, e);
        }
        source = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            int w = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            boolean quarter = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) % 180 != 0;
            outputSize = quarter ? new Size(h, w) : new Size(w, h);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing held
            }
        }
    }

    /** The video's frame size, once its source is set. */
    public Size getOutputSize() {
        return outputSize;
    }

    /** Draws the frames as the transformation says from the next frame on. */
    public void setTransformation(AppInitializer transformation) {
        this.transformation = transformation;
        onGl(() -> renderer.getBase().setTransformation(transformation));
    }

    /** Plays the video (its source set first, when another) into the frames' texture, once the GL thread has it. */
    public void play(Context context, Uri uri) {
        if (!uri.equals(source)) {
            setSource(context, uri);
        }
        try {
            if (!glStarted.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the preview's GL thread has not started");
            }
            if (!prepared) {
                if (playerSurface == null) {
                    playerSurface = new Surface(frames);
                }
                player.setSurface(playerSurface);
                player.prepare();
                prepared = true;
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot play " + uri, e);
        }
        player.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops playing and ends the GL thread, its renderers and context released. */
    public void release() throws InterruptedException {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
        onGl(() -> {
            renderer.destroy();
            frames.release();
            egl.release();
        });
        thread.quitSafely();
        thread.join();
    }

    /** Runs the work on the GL thread once it has its context (before that, start sets things up from the fields). */
    private void onGl(Runnable work) {
        if (gl != null) {
            gl.post(() -> {
                if (egl != null) {
                    work.run();
                }
            });
        }
    }

    private static int number(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
