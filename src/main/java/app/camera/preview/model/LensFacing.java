package app.camera.preview.model;

/** Which camera the screen uses. */
public enum LensFacing {
    BACK, FRONT
}
