/*
 * Keeps frame layouts in one static, process-wide map keyed by string. remove drops an entry by
 * its key.
 */
package app.ui.cache;

import android.widget.FrameLayout;

import java.util.HashMap;

public class FrameLayoutCache {

    public static HashMap<String, FrameLayout> cache =
            new HashMap<>();

    public static void remove(String ind){
        if(cache != null){
           cache.remove(ind);
        }
    }
}
