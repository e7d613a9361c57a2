/*
 * Lifecycle of a render stage: create, resize, transform input, destroy.
 */
package app.graphics.texture;

public interface ApiException {
    void create();

    void destroy();

    void resize(int width, int height);

    void transform(int engine);
}
