package app.camera.preview;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;

/** The camera that CameraController bound, handed to the screen that started it. */
public final class CameraHandle {
    public final Camera camera;

    public CameraHandle(Camera camera) {
        this.camera = camera;
    }

    /** The camera can zoom: its zoom range is more than one ratio. */
    public boolean isZoomSupported() {
        ZoomState zoom = camera.getCameraInfo().getZoomState().getValue();
        return zoom != null && zoom.getMaxZoomRatio() > zoom.getMinZoomRatio();
    }

    /** Where the zoom stands in the camera's range, 0 widest to 1 closest. */
    public float getZoomFraction() {
        ZoomState zoom = camera.getCameraInfo().getZoomState().getValue();
        return zoom == null ? 0f : zoom.getLinearZoom();
    }
}
