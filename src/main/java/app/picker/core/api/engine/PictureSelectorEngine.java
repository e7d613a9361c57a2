package app.picker.core.api.engine;

/** The picture selector's engine: how many pictures one pick may take. */
public interface PictureSelectorEngine {
    int maxSelectNum();
}
