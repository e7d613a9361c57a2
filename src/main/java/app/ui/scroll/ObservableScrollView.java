/*
 * A ScrollView that keeps its latest vertical scroll position and passes each scroll change on to
 * the callbacks in its listener list, in list order.
 */
package app.ui.scroll;

import android.content.Context;
import android.widget.ScrollView;

import java.util.List;

public class ObservableScrollView extends ScrollView {

    /**
     * Null until a caller assigns a list; while null or empty, scroll changes are only recorded.
     */
    public List<OnScrollChangedListener> listeners;
    public int scrollOffset = 0;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        // Set before the callbacks run, so a listener calling getScrollOffset sees the new
        // position.
        scrollOffset = scrollY;

        if (listeners != null && !listeners.isEmpty()) {
            for (OnScrollChangedListener listener : listeners)
                listener.onScrolled(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScrollChangedListener {
        public void onScrolled(ObservableScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
