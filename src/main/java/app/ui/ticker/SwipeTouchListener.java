/*
 * Turns touches on a view into an upward-swipe gesture reported through Kotlin callbacks: down
 * records the start point, each move re-evaluates whether the finger is far enough up, and up
 * reports a completed swipe before the release. The disabled flag, set by the constructor and by
 * disable or reset, makes move and up events return false until the next down clears it.
 */
package app.ui.ticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final Context context;
    public final Function0<Unit> onDown;
    public final Function0<Unit> onUp;
    public final Function1<Boolean, Unit> onSwipeChanged;
    public final Function0<Unit> onSwiped;
    public final PointF startPoint;
    public final int screenHeight;

    public boolean swiping;
    public boolean disabled;

    public final Context getContext() {
        return this.context;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // Other actions, including cancel, fall through and are consumed without any callback.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.disabled = false;
                this.swiping = false;
                this.startPoint.x = event.getX();
                this.startPoint.y = event.getY();
                this.onDown.invoke();
                break;
            case MotionEvent.ACTION_UP:
                if (this.disabled) {
                    return false;
                }

                // onSwiped runs before onUp, and only when the last move left the gesture in the
                // swiping state.
                if (this.swiping) {
                    this.onSwiped.invoke();
                }

                this.onUp.invoke();
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.disabled) {
                    return false;
                }

                // Both deltas are start minus current, so a positive dy means the finger moved up,
                // and a rightward move gives a negative dx.
                float dx = this.startPoint.x - event.getX();
                float dy = this.startPoint.y - event.getY();
                // mostly upward movement longer than a tenth of the screen height
                boolean swipedUp = dy > dx && this.screenHeight * 0.1 < dy;
                // Example with screenHeight 2000: the threshold is 200; from (500,1500) to
                // (480,1250) gives dx 20 and dy 250, so swipedUp is true. onSwipeChanged fires
                // only when this value flips, not on every move.
                if (this.swiping != swipedUp) {
                    this.swiping = swipedUp;
                    this.onSwipeChanged.invoke(swipedUp);
                }
                break;
        }

        return true;
    }

    /** The name SpeechInputView uses: the gesture under way is dropped (disable). */
    public final void reset() {
        disable();
    }

    public final void disable() {
        this.disabled = true;
    }

    public SwipeTouchListener(Context context, Function0<Unit> onDown, Function0<Unit> onUp, Function1<? super Boolean, Unit> onSwipeChanged, Function0<Unit> onSwiped) {
        this.context = context;
        this.onDown = onDown;
        this.onUp = onUp;
        this.onSwipeChanged = (Function1<Boolean, Unit>) onSwipeChanged;
        this.onSwiped = onSwiped;
        this.startPoint = new PointF();
        this.screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        this.disabled = true;
    }
}
