package app.camerax.media.gl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.graphics.texture.ApiException;
import app.graphics.texture.Logger;
import app.graphics.texture.gl.BaseRenderer;
import app.graphics.texture.gl.EglSurface;

/**
 * The video editors' export: decodes the video's frames (MediaExtractor, MediaCodec) into a texture,
 * draws each with OpenGL ES through the editor's renderer (its filters and transformation) into an
 * H.264 encoder's input surface, and writes the encoded frames, with the video's sound as it is, to
 * a new video in Movies (MediaStore). The listener hears the progress and the new video's Uri, or
 * that the export failed.
 */
public class BannerConfig {
    private static final String TAG = "VideoExport";
    private static final long TIMEOUT_US = 10_000;

    /** Hears an export: the time done of the whole (microseconds), and the new video when it is written. */
    public interface SyncApiImpl {
        void onProgress(long total, long done);

        void onComplete(Uri outputUri);

        /** The export stopped on the way; nothing was written. */
        void onFailure();
    }

    private Uri input;
    private int rotation;
    private ApiException setup;
    private SyncApiImpl listener;

    public void setInputUri(Uri input) {
        this.input = input;
    }

    /** The turn (degrees) the frames get: a quarter turn swaps the video's width and height. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** The renderer each frame is drawn through (created on the export's GL thread). */
    public void setSetup(ApiException setup) {
        this.setup = setup;
    }

    public void setListener(SyncApiImpl listener) {
        this.listener = listener;
    }

    /**
     * Opens the video and a new video in Movies, then exports on a thread of its own. Throws when the
     * video cannot be read or has no video track, or the new video cannot be made.
     */
    public void start(Context context) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(context, input, null);
        int video = track(extractor, "video/");
        if (video < 0) {
            extractor.release();
            throw new IOException("no video track in " + input);
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "VID_" + now + ".mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + album.common.storage.folder.Photo.getFolderName());
        }
        Uri output = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        ParcelFileDescriptor file = output == null ? null : resolver.openFileDescriptor(output, "rw");
        if (file == null) {
            extractor.release();
            throw new IOException("cannot make a new video");
        }
        new Thread(() -> {
            try {
                export(extractor, video, new MediaMuxer(file.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), context);
                file.close();
                listener.onComplete(output);
            } catch (IOException | RuntimeException | InterruptedException e) {
                Log.w(TAG, "export of " + input + " failed", e);
                resolver.delete(output, null, null);
                listener.onFailure();
            }
        }, TAG).start();
    }

    private void export(MediaExtractor extractor, int video, MediaMuxer muxer, Context context)
            throws IOException, InterruptedException {
        MediaFormat format = extractor.getTrackFormat(video);
        long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        if (rotation % 180 != 0) {
            int w = width;
            width = height;
            height = w;
        }
        MediaFormat encoded = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        encoded.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        encoded.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        encoded.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        encoded.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(encoded, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        EglSurface egl = new EglSurface(encoder.createInputSurface(), true);
        encoder.start();

        int texture = BaseRenderer.newTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        SurfaceTexture frames = new SurfaceTexture(texture);
        HandlerThread frameThread = new HandlerThread(TAG + "-frames");
        frameThread.start();
        Semaphore frameReady = new Semaphore(0);
        frames.setOnFrameAvailableListener(available -> frameReady.release(), new Handler(frameThread.getLooper()));
        Surface decoderSurface = new Surface(frames);
        Logger renderer = new Logger(setup);
        renderer.create();
        renderer.resize(width, height);

        MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        decoder.configure(format, decoderSurface, null, 0);
        decoder.start();
        extractor.selectTrack(video);
        int audio = track(extractor, "audio/");
        int[] tracks = {-1, -1};
        if (audio >= 0) {
            tracks[1] = muxer.addTrack(extractor.getTrackFormat(audio));
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean decoded = false;
        boolean encodedAll = false;
        while (!encodedAll) {
            if (!inputDone) {
                int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            if (!decoded) {
                int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    boolean frame = info.size > 0;
                    long time = info.presentationTimeUs;
                    decoder.releaseOutputBuffer(out, frame);
                    if (frame && frameReady.tryAcquire(2, TimeUnit.SECONDS)) {
                        frames.updateTexImage();
                        renderer.transform(texture);
                        egl.setPresentationTime(time * 1000);
                        egl.swapBuffers();
                        listener.onProgress(duration, time);
                    }
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encoder.signalEndOfInputStream();
                        decoded = true;
                    }
                }
            }
            encodedAll = drain(encoder, muxer, tracks, info);
        }
        if (audio >= 0) {
            copySound(context, audio, muxer, tracks[1]);
        }
        muxer.stop();
        muxer.release();
        decoder.stop();
        decoder.release();
        encoder.stop();
        encoder.release();
        renderer.destroy();
        decoderSurface.release();
        frames.release();
        egl.release();
        frameThread.quitSafely();
        extractor.release();
    }

    /** Writes what the encoder has ready; true once it has given its last frame. */
    private static boolean drain(MediaCodec encoder, MediaMuxer muxer, int[] tracks, MediaCodec.BufferInfo info) {
        while (true) {
            int out = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                tracks[0] = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (out >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    muxer.writeSampleData(tracks[0], encoder.getOutputBuffer(out), info);
                }
                encoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
        }
    }

    /** The video's sound, copied as it is. */
    private void copySound(Context context, int audio, MediaMuxer muxer, int track) throws IOException {
        MediaExtractor sound = new MediaExtractor();
        sound.setDataSource(context, input, null);
        sound.selectTrack(audio);
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int size; (size = sound.readSampleData(buffer, 0)) >= 0; sound.advance()) {
            info.set(0, size, sound.getSampleTime(), sound.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
        }
        sound.release();
    }

    private static int track(MediaExtractor extractor, String kind) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(kind)) {
                return i;
            }
        }
        return -1;
    }
}
