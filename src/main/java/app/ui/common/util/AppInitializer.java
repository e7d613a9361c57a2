/*
 * Two view helpers. One swaps a view's background without losing its padding. The other passes a
 * touch-interception request to a view's parent after telling each TouchInterceptLayout above the
 * view.
 */
package app.ui.common.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import app.ui.common.widget.layout.TouchInterceptLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class AppInitializer {
    static {
        new AtomicInteger(1);
    }

    /**
     * setBackground can replace the padding with the new drawable's own padding, so the four
     * values are read first and written back afterwards.
     */
    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        int[] iArr = {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        view.setBackground(drawable);
        view.setPadding(iArr[0], iArr[1], iArr[2], iArr[3]);
    }

    /**
     * Does nothing for a view with no parent. Otherwise onParentDisallow runs on each matching
     * ancestor whether disallow is true or false.
     */
    public static void requestParentDisallow(@NonNull View child, boolean disallow) {
        ViewParent parent = child.getParent();
        if (parent != null) {
            // Notify every interested ancestor before forwarding the request to the direct parent
            ViewParent grandParent = parent;
            while (grandParent != null) {
                if (grandParent instanceof TouchInterceptLayout) {
                    ((TouchInterceptLayout) grandParent).onParentDisallow();
                }
                grandParent = grandParent.getParent();
            }
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
