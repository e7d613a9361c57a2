/*
 * Binds a CameraX preview plus one capture use case, either still images or video, to the owner's
 * lifecycle, then saves photos and recordings into MediaStore and adjusts zoom and exposure on the
 * bound camera. startCamera clears the shared fields and asks for the process camera provider, and
 * the listener runs bindCameraUseCases$lambda$1 on the main thread to fill them again.
 * takePicture, toggleRecording, setZoom and setExposure read those fields and do nothing while the
 * field they need is null. So a call made before binding finishes, or in the other capture mode,
 * has no effect.
 */
package app.camera.preview;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Range;

import androidx.annotation.FloatRange;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import lorvivan.CameraPreviewView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import album.common.storage.folder.Photo;
import app.camera.preview.model.CaptureMode;
import app.camera.preview.model.FlashMode;
import app.camera.preview.model.LensFacing;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraController {
    public final Context context;
    public final LifecycleOwner owner;
    /**
     * Kotlin's lazy calls the supplied provider on the first getPreviewView call and returns that
     * same cached view afterwards.
     */
    public final Lazy previewView$delegate;

    /**
     * Only PICTURE mode sets this field; in VIDEO mode it stays null from startCamera, so
     * takePicture returns at once.
     */
    public ImageCapture imageCapture;
    /**
     * Only VIDEO mode sets this field, so toggleRecording does nothing after a PICTURE start.
     */
    public VideoCapture<Recorder> videoCapture;
    /**
     * Non-null from a toggleRecording start until the next toggle stops it or a Finalize event
     * reports an error.
     */
    public Recording recording;
    /**
     * Set only after bindToLifecycle succeeds; setZoom and setExposure skip their work while it is
     * null.
     */
    public Camera camera;

    public CameraController(Context context, LifecycleOwner owner, Function0<CameraPreviewView> previewViewProvider) {
        super();
        this.context = context;
        this.owner = owner;
        this.previewView$delegate = LazyKt.lazy(new PreviewViewInitializer(previewViewProvider));
    }

    public final CameraPreviewView getPreviewView() {
        return (CameraPreviewView) this.previewView$delegate.getValue();
    }

    /**
     * Runs on the main executor after the provider future has completed, so get() returns without
     * waiting, and any exception from it is rethrown unchecked. It builds a preview fed to the
     * preview view's surface provider, adds the single capture use case for the mode, binds both
     * to the owner and reports a CameraHandle. Anything thrown while binding or inside
     * onCameraBound is caught with nothing further done, so a failed bind leaves camera at the
     * null set by startCamera.
     */
    public static final void bindCameraUseCases$lambda$1(ListenableFuture cameraProviderFuture, CaptureMode mode, CameraController platform, FlashMode flashMode, LensFacing lensFacing, Function1 onCameraBound) {
        Camera camera;
        CameraSelector cameraSelector;
        Object providerObject;
        try {
            providerObject = cameraProviderFuture.get();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) providerObject;
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(platform.getPreviewView().getSurfaceProvider$camerax_release());
        switch (mode) {
            case PICTURE: {
                // ImageCapture flash modes: 0 auto, 1 on, 2 off
                int flashModeValue;
                // A null flashMode is treated the same as OFF and maps to 2.
                if (flashMode == null) {
                    flashModeValue = 2;
                } else {
                    switch (flashMode) {
                        case OFF:
                            flashModeValue = 2;
                            break;
                        case ON:
                            flashModeValue = 1;
                            break;
                        case AUTO:
                            flashModeValue = 0;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                platform.imageCapture = new ImageCapture.Builder()
                        .setFlashMode(flashModeValue)
                        .build();
                break;
            }
            case VIDEO:
                // QUALITY.HIGHEST lets the Recorder use the highest quality the bound camera
                // supports.
                platform.videoCapture = VideoCapture.withOutput(new Recorder.Builder()
                        .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
                        .build());
                break;
        }
        switch (lensFacing) {
            case BACK:
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                break;
            case FRONT:
                cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        try {
            // The provider is process-wide, so use cases bound by an earlier startCamera, for
            // example in the other mode, are dropped first and only this preview and capture pair
            // stays attached.
            processCameraProvider.unbindAll();
            switch (mode) {
                case PICTURE:
                    camera = processCameraProvider.bindToLifecycle(platform.owner, cameraSelector, preview, platform.imageCapture);
                    break;
                case VIDEO:
                    camera = processCameraProvider.bindToLifecycle(platform.owner, cameraSelector, preview, platform.videoCapture);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            platform.camera = camera;
            // Keeps the preview view's camera in step with the camera field, which startCamera had
            // set to null.
            platform.getPreviewView().setCamera$camerax_release(camera);
            if (onCameraBound != null) {
                onCameraBound.invoke(new CameraHandle(camera));
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Clears the previous use cases and camera before rebinding, so zoom, exposure and capture
     * calls made while the new binding is pending act on nothing instead of on the old camera.
     */
    public final void startCamera(CaptureMode mode, LensFacing lensFacing, FlashMode flashMode, Function1<? super CameraHandle, Unit> onCameraBound) {
        this.imageCapture = null;
        this.videoCapture = null;
        this.recording = null;
        this.camera = null;
        getPreviewView().setCamera$camerax_release(null);
        ListenableFuture<ProcessCameraProvider> processCameraProvider = ProcessCameraProvider.getInstance(this.context);
        processCameraProvider.addListener(new Runnable() {
            @Override
            public final void run() {
                CameraController.bindCameraUseCases$lambda$1(processCameraProvider, mode, CameraController.this, flashMode, lensFacing, onCameraBound);
            }
        }, ContextCompat.getMainExecutor(this.context));
    }

    public final void takePicture(Function0<Unit> onError, Function1<? super Uri, Unit> onImageSaved) {
        final ImageCapture imageCapture = this.imageCapture;
        if (imageCapture == null) {
            return;
        }
        // The pattern yields a 23-character name with millisecond precision, so two shots in the
        // same second still get different names.
        String displayName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Long.valueOf(System.currentTimeMillis()));
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", displayName);
        contentValues.put("mime_type", "image/jpeg");
        // relative_path is a MediaStore column only from API 29, so on API 28 and below the image
        // is saved with no folder path.
        if (Build.VERSION.SDK_INT > 28) {
            contentValues.put("relative_path", "Pictures/" + Photo.getFolderName() + "-Image");
        }
        ImageCapture.OutputFileOptions outputOptionsBuild = new ImageCapture.OutputFileOptions.Builder(this.context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                .build();
        // Results are delivered on the main executor. onImageSaved gets the MediaStore Uri of the
        // written JPEG, and any capture failure only calls onError.
        imageCapture.takePicture(outputOptionsBuild, ContextCompat.getMainExecutor(this.context), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(final ImageCapture.OutputFileResults output) {
                Uri savedUri = output.getSavedUri();
                // A null saved Uri throws IllegalStateException and calls neither callback.
                if (savedUri == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                onImageSaved.invoke(savedUri);
            }

            @Override
            public void onError(ImageCaptureException exc) {
                onError.invoke();
            }
        });
    }

    /** takePicture's other name (the camera screen's settings button). */
    public final void takePhoto(Function0<Unit> onError, Function1<? super Uri, Unit> onImageSaved) {
        takePicture(onError, onImageSaved);
    }

    /** Zooms the bound camera to the fraction (0 widest, 1 closest) of its zoom range; nothing before a camera is bound. */
    public final void setZoom(@FloatRange(from = 0.0d, to = 1.0d) float fraction) {
        Camera camera = this.camera;
        if (camera != null) {
            camera.getCameraControl().setLinearZoom(fraction);
        }
    }

    /**
     * Starts a recording when none is active and stops it otherwise. onRecordingPrepared runs on
     * both paths, but none of the callbacks run when no video use case is bound.
     */
    public final void toggleRecording(Function0<Unit> onRecordingPrepared, Function0<Unit> onRecordingStarted, Function1<? super Uri, Unit> onRecordingFinalized) {
        final VideoCapture<Recorder> videoCapture = this.videoCapture;
        if (videoCapture != null) {
            onRecordingPrepared.invoke();
            Recording recording = this.recording;
            if (recording != null) {
                // stop only asks the recording to end; the output Uri arrives later through the
                // Finalize event handled by onRecordEvent$lambda$8.
                recording.stop();
                this.recording = null;
            } else {
                String displayName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Long.valueOf(System.currentTimeMillis()));
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", displayName);
                contentValues.put("mime_type", "video/mp4");
                if (Build.VERSION.SDK_INT > 28) {
                    contentValues.put("relative_path", "Movies/" + Photo.getFolderName() + "-Video");
                }
                MediaStoreOutputOptions mediaStoreOutputOptionsBuild = new MediaStoreOutputOptions.Builder(this.context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                        .setContentValues(contentValues)
                        .build();
                PendingRecording pendingRecordingPrepareRecording = videoCapture.getOutput().prepareRecording(this.context, mediaStoreOutputOptionsBuild);
                // Audio is added only when RECORD_AUDIO is granted (PermissionChecker returns 0
                // for granted); otherwise the file records video alone.
                if (PermissionChecker.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") == 0) {
                    pendingRecordingPrepareRecording.withAudioEnabled();
                }
                this.recording = pendingRecordingPrepareRecording.start(ContextCompat.getMainExecutor(this.context),
                        event -> CameraController.onRecordEvent$lambda$8(onRecordingStarted, this, onRecordingFinalized, event));
            }
        }
    }

    /**
     * Handles recording events on the main thread. Start calls onRecordingStarted, and Finalize
     * passes the output Uri to onRecordingFinalized even when it carries an error. Any other event
     * type falls through both branches unhandled.
     */
    public static final void onRecordEvent$lambda$8(Function0 onRecordingStarted, CameraController platform, Function1 onRecordingFinalized, VideoRecordEvent event) {
        if (event instanceof VideoRecordEvent.Start) {
            onRecordingStarted.invoke();
        } else if (event instanceof VideoRecordEvent.Finalize) {
            if (((VideoRecordEvent.Finalize) event).hasError()) {
                // On an error the recording is closed and the field cleared, so the next toggle
                // starts a new recording instead of stopping this one.
                Recording recording = platform.recording;
                if (recording != null) {
                    recording.close();
                }
                platform.recording = null;
            }
            onRecordingFinalized.invoke(((VideoRecordEvent.Finalize) event).getOutputResults().getOutputUri());
        }
    }

    /**
     * The fraction is checked before the camera, so a value outside 0..1, or NaN, which fails both
     * comparisons, throws even when no camera is bound.
     */
    public final void setExposure(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        double d = f;
        boolean inRange = false;
        if (0.0d <= d && d <= 1.0d) {
            inRange = true;
        }
        if (!inRange) {
            throw new IllegalStateException("Check failed.".toString());
        }
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        Camera camera2 = camera;
        ExposureState exposureState = camera2.getCameraInfo().getExposureState();
        if (!exposureState.isExposureCompensationSupported()) {
            return;
        }
        Range<Integer> exposureCompensationRange = exposureState.getExposureCompensationRange();
        Integer lower = exposureCompensationRange.getLower();
        Integer upper = exposureCompensationRange.getUpper();
        // Maps the fraction linearly onto the device's compensation index range, and the int cast
        // truncates toward zero. For example, with a range of -12..12, f = 0.5 gives 24*0.5 = 12,
        // plus -12 = index 0, and f = 0.3 gives 7.2 truncated to 7, plus -12 = -5.
        camera2.getCameraControl().setExposureCompensationIndex((int) ((upper.intValue() - lower.intValue()) * f) + lower.intValue());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // It never returns normally; the RuntimeException return type only lets a caller write
        // throw sneakyThrow(th) so the compiler treats that branch as ending there.
        throw (T) thrown;
    }

    /**
     * Function wrapper handed to lazy by CameraController. Each invoke delegates straight to the supplied
     * preview-view provider.
     */
    public static final class PreviewViewInitializer extends Lambda<CameraPreviewView> implements Function0<CameraPreviewView> {
        public final Function0<CameraPreviewView> $previewViewProvider;

        public PreviewViewInitializer(Function0<CameraPreviewView> previewViewProvider) {
            // The 0 passed to Lambda is its arity and matches the no-argument invoke below.
            super(0);
            this.$previewViewProvider = previewViewProvider;
        }

        @Override
        public final CameraPreviewView invoke() {
            return this.$previewViewProvider.invoke();
        }
    }
}
