/*
 * Callback2 that holds its Context only through a WeakReference and runs the subclass's handle
 * only while ContextChecker.isValid accepts that Context.
 */
package app.download.core;

import android.content.Context;

import java.lang.ref.WeakReference;

import base.context.ContextChecker;

public abstract class WeakContextCallback<T> implements Callback2<T> {

    public final WeakReference<Context> contextRef;

    public WeakContextCallback(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns true only when handle ran; false means the stored Context was collected or rejected,
     * and the result was dropped.
     */
    @Override
    public final boolean call(T result) {
        Context context = contextRef.get();
        if (ContextChecker.isValid(context)) {
            handle(context, result);
            return true;
        }
        return false;
    }

    public boolean isAlive() {
        return ContextChecker.isValid(contextRef.get());
    }

    /**
     * Checks the Context passed in instead of the stored one and returns nothing, so the caller
     * cannot tell whether handle ran.
     */
    public void dispatch(Context context, T result) {
        if (ContextChecker.isValid(context)) {
            handle(context, result);
        }
    }

    public abstract void handle(Context context, T result);
}
