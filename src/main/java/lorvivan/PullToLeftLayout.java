package lorvivan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * "Pull left to load more" for a horizontal list: once the list inside the attached view has reached
 * its end, dragging further left moves that view left (at half the finger's speed, up to a maximum).
 * Released past the trigger distance it stays there and the listener's onLoadMore runs until
 * {@link #stop()}; released short of it, it springs back and onCancel runs.
 */
public class PullToLeftLayout extends FrameLayout {

    public interface Listener {
        /** Released before the trigger distance. */
        void onCancel();

        /** Back at rest after {@link #stop()}. */
        void onIdle();

        /** Released past the trigger distance: load the next page, then call {@link #stop()}. */
        void onLoadMore();
    }

    private final int touchSlop;
    private View movedView;
    private int triggerPx;
    private int maxPx;
    private Listener listener;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean loading;

    public PullToLeftLayout(Context context) {
        this(context, null);
    }

    public PullToLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view to move, the distance in dp that triggers loading and the most it moves, in dp. */
    public void attach(View movedView, int triggerDp, int maxDp) {
        float density = getResources().getDisplayMetrics().density;
        this.movedView = movedView;
        this.triggerPx = Math.round(triggerDp * density);
        this.maxPx = Math.max(triggerPx, Math.round(maxDp * density));
    }

    public void setOnPullToLeftListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Ends a load (or a pull): the moved view returns to rest and the listener's onIdle runs. */
    public void stop() {
        loading = false;
        dragging = false;
        if (movedView != null) {
            movedView.animate().translationX(0f).setDuration(200).start();
        }
        if (listener != null) {
            listener.onIdle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (movedView == null || loading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && !canScrollFurther(movedView)) {
                    dragging = true;
                    downX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || movedView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = Math.min(maxPx, Math.max(0f, (downX - ev.getX()) / 2f));
                movedView.setTranslationX(-pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** Ends a drag: past the trigger distance it loads, otherwise it springs back and cancels. */
    void release() {
        dragging = false;
        if (movedView == null) {
            return;
        }
        if (-movedView.getTranslationX() >= triggerPx) {
            loading = true;
            movedView.setTranslationX(-triggerPx);
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            movedView.animate().translationX(0f).setDuration(200).start();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /** Whether the view, or a view inside it, can still scroll its content left. */
    private static boolean canScrollFurther(View view) {
        if (view.canScrollHorizontally(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollFurther(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
