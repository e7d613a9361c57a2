package app.util3;

import android.content.Context;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

/**
 * Holds the context weakly so a queued runnable does not keep it alive.
 */
public abstract class ContextRunnable implements Runnable {
    public final WeakReference<Context> contextRef;

    public ContextRunnable(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Final so subclasses cannot skip the check. The context may be null once collected, and it is
     * passed to the check as it is.
     */
    @Override
    @CallSuper
    public final void run() {
        // Get the context from the weak reference.
        Context context = this.contextRef.get();

        // Check if the context is available and valid to use for showing content.
        if (!Album.shouldShow(context)) {
            // If the context is not valid, return.
            return;
        }

        // If the context is valid, call the abstract method with the context.
        runWithContext(context);
    }

    /**
     * Abstract method for subclasses to implement. Gets called only if the context is valid.
     * @param context The valid context.
     */
    public abstract void runWithContext(Context context);
}
