package app.camera.preview;

import androidx.camera.core.Camera;

/** The camera AdPlatform bound, handed to the screen that started it. */
public final class CameraHandle {
    public final Camera camera;

    public CameraHandle(Camera camera) {
        this.camera = camera;
    }
}
