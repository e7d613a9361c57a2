package app.camerax.media.gl.filter;

/** The video filter's setting: the effect drawn, by its number in app.camerax.media.edit.Albums (0: none). */
public class TransformConfig {
    private volatile int effect;

    /** Sets the effect (the filter editor's name for it). */
    public void setRotation(int effect) {
        this.effect = effect;
    }

    public int getEffect() {
        return effect;
    }
}
