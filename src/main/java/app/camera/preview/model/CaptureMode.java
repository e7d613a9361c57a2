package app.camera.preview.model;

/** What the camera screen captures. */
public enum CaptureMode {
    PICTURE, VIDEO
}
