package app.wallpaper.share.intent;

import android.view.SurfaceHolder;

public abstract class SurfaceHolderCallback {

    /**
     * Set once at construction; callbacks also receive a holder argument of their own.
     */
    public final SurfaceHolder holder;

    public SurfaceHolderCallback(SurfaceHolder holder) {
        this.holder = holder;
    }

    public final SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    /** Called by the wallpaper engine once it has made this renderer; nothing by default. */
    public void onCreate(SurfaceHolder holder) {
    }

    /** Draws the current frame again; nothing by default. */
    public void redraw() {
    }

    public abstract void onSurfaceCreated(SurfaceHolder holder);

    public abstract void onVisibilityChanged(boolean z);

    /**
     * Empty default, so subclasses override this hook only when they need it.
     */
    public void onDefaultEvent() {
    }

    public abstract void onSurfaceChanged(SurfaceHolder holder);

    public abstract void onSurfaceDestroyed(SurfaceHolder holder);
}
