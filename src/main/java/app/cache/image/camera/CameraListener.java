/*
 * Start and stop callbacks keyed by id and source, registered through ImageConfig.Config.
 */
package app.cache.image.camera;

public interface CameraListener {
    void onStart(String id, String source);
    void onStop(String id, String source);
}
