package app.core.main.init;

import app.picker.core.api.engine.PictureSelectorEngine;

/** The engine the app gives the picture selector: one picture a pick. */
public final class DefaultSelectorEngine implements PictureSelectorEngine {
    @Override
    public int maxSelectNum() {
        return 1;
    }
}
