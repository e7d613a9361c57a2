package app.camera.preview.model;

/** The flash setting of a picture capture. */
public enum FlashMode {
    OFF, ON, AUTO
}
