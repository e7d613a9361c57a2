/*
 * Overlay that inflates a white progress-bar layout into itself and is shown or hidden by
 * visibility alone.
 */
package lorvivan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ai.common.R;

public final class LoadingView extends FrameLayout {
    public LoadingView(Context context, AttributeSet attributeSet) {
        this( context, attributeSet, 0 );
    }

    public LoadingView(Context context, AttributeSet attributeSet, int i) {
        super( context, attributeSet, i );

        LayoutInflater.from( context ).inflate( R.layout.layout_loading_white_progressbar, this );
        // A clickable view consumes taps, so touches on the overlay don't reach the views
        // underneath while it is shown.
        setClickable( true );
    }
    // 隐藏加载进度弹框
    public final void hide() {
        // GONE, unlike INVISIBLE, also takes no layout space.
        setVisibility( View.GONE );
    }

    // 展示加载进度弹框
    public final void show() {
        // Any tag set on the view is cleared each time it is shown.
        setTag( null );
        setVisibility( View.VISIBLE );
    }

    /** hide under the name the web screen uses. */
    public final void dismiss() {
        hide();
    }
}
