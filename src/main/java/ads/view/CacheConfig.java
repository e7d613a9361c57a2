package ads.view;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * Where a native ad's parts go in a layout: the layout and the ids of its title, call to action,
 * body, icon, choices mark, media and close views (built by AppInitializer.Dispatcher2).
 */
public class CacheConfig {
    public ViewGroup view;
    public int titleId;
    /** The call to action's view id. */
    public int maxEntries;
    public int bodyId;
    /** The icon's view id. */
    public int fallbackRes;
    public int adChoicesId;
    public int mediaId;
    public int clickId;
    public int iconId;
    public int retryCount;
    public int cornerRadius;
    public boolean showAdChoices = true;
    public boolean autoPlay;
    public String label;
    /** Shown on the media view until the video plays. */
    public Bitmap placeholder;
}
