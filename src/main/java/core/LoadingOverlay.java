/*
 * Keeps one process-wide overlay view and a detach callback. Companion.getInstance creates the
 * single instance from the application context the first time it is needed. The constructor builds
 * a default loading panel at once, a spinner with a caption on a translucent square, and holds it
 * through a soft reference. show swaps in another view and callback. removeFrom takes whichever
 * view is still referenced out of an activity's content frame and then runs the callback. Nothing
 * is cleared after a removal, so later removeFrom calls repeat both the removal and the callback.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import app.common.notch.CacheFileInfo;
import app.common.notch.DatabaseStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Process-wide holder of an overlay view.
 * <p>
 * {@link #show(View, Function0, Function0)} registers the overlay view and a
 * callback. {@link #removeFrom(Activity)} removes the overlay from the content
 * view of an activity and then runs that callback. Until a view is registered,
 * a loading view built in code is used.
 */
public final class LoadingOverlay {

    /**
     * Volatile so that the unsynchronized first read in getInstance sees a fully constructed
     * object.
     */
    public static volatile LoadingOverlay instance;

    public final Lazy<View> loadingLazy;
    /**
     * Soft reference, so the garbage collector may drop the view under memory pressure; removeFrom
     * then finds null and does nothing, not even the callback.
     */
    public SoftReference<View> cachedView;

    public final Lazy<LinearLayout.LayoutParams> wrapParamsLazy;

    /**
     * Invoked after the overlay view has been removed from an activity.
     */
    public Function0<Unit> onDetach;

    public LoadingOverlay(Context context) {
        new SoftReference<>(context);

        loadingLazy = LazyKt.lazy(
                () -> createLoadingView(context)
        );
        LazyKt.lazy(() -> LayoutInflater.from(context));

        LazyKt.lazy(() -> new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Must be assigned before loadingView() is called below, because building the loading view
        // calls wrapParams().
        wrapParamsLazy = LazyKt.lazy(() -> new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        new ArrayList<>();
        // Forces the lazy value, so the default view is built here with the application context
        // instead of on first use.
        cachedView = new SoftReference<>(loadingView());
    }

    public static final Companion Companion = new Companion(null);



    public static final LoadingOverlay peekInstance() {
        return instance;
    }

    public static final void setInstance(LoadingOverlay adPlatform) {
        instance = adPlatform;
    }

    public static final View buildView(LoadingOverlay adPlatform, Context context) {
        return adPlatform.createLoadingView(context);
    }

    /**
     * Removes the overlay view from the content view of the activity and
     * runs the detach callback.
     */
    public final void removeFrom(Activity activity) {
        View view = cachedView.get();
        if (view != null) {
            // The view is removed only from the activity's content frame, not from any other
            // parent it may have.
            ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            content.removeView(view);
            // The callback runs after every removal attempt made while the view is still
            // referenced, including attempts on activities where the view was never added.
            Function0<Unit> cb = onDetach;
            if (cb != null) {
                cb.invoke();
            }
        }
    }

    /**
     * Registers the overlay view and the callback that runs once it is
     * removed. The attach callback is not used.
     */
    public final void show(View view,
                           Function0<Unit> onAttach,
                           Function0<Unit> onDetach) {
        // Clearing the old reference first drops the previous view, so later removeFrom calls only
        // touch the new one.
        cachedView.clear();
        cachedView = new SoftReference<>(view);
        this.onDetach = onDetach;
    }

    public final LinearLayout.LayoutParams wrapParams() {
        return wrapParamsLazy.getValue();
    }

    public final View loadingView() {
        return loadingLazy.getValue();
    }

    /** Creates a simple blocking loading view */
    public final View createLoadingView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // ProgressBar tint lists exist only from API 21, so older devices keep the default spinner
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(
                    context.getResources().getColor(DatabaseStore.colorPrimary)
            ));
        }

        TextView textView = new TextView(context);
        textView.setText(context.getString(CacheFileInfo.loading));
        // The size is already converted to pixels, so COMPLEX_UNIT_PX keeps sp scaling from being
        // applied twice; 8sp at a scaled density of 2.0 becomes 16px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, 8f));
        textView.setPadding(0, dpToPx(context, 6f), 0, 0);
        textView.setTextColor(0xFFFFFFFF);

        LinearLayout progressBoard = new LinearLayout(context);
        progressBoard.setOrientation(LinearLayout.VERTICAL);
        progressBoard.setGravity(Gravity.CENTER);
        progressBoard.setBackgroundColor(Color.parseColor("#73000000"));
        progressBoard.addView(progressBar,
                dpToPx(context, 48f),
                dpToPx(context, 48f)
        );
        progressBoard.addView(textView, wrapParams());

        // The outer panel is transparent and centers a 114dp square board, which is 228px at
        // density 2.0, so only the board is dimmed.
        LinearLayout parentPanel = new LinearLayout(context);
        parentPanel.setGravity(Gravity.CENTER);
        parentPanel.setBackgroundColor(0x00000000);
        parentPanel.addView(progressBoard,
                dpToPx(context, 114f),
                dpToPx(context, 114f)
        );

        return parentPanel;
    }

    public final int dpToPx(Context context, float value) {
        // The cast truncates: at density 1.5, 6dp gives 9.0 and stays 9, while 5dp gives 7.5 and
        // becomes 7.
        return (int)
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        value,
                        context.getResources().getDisplayMetrics()
                );
    }

    public final float spToPx(Context context, float value) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                value,
                context.getResources().getDisplayMetrics()
        );
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** Returns the singleton instance creating it if needed. */
        public final LoadingOverlay getInstance(Context context) {
            // Double-checked locking: the lock is taken only while no instance exists, and the
            // second check keeps two threads from both creating one.
            LoadingOverlay instance = LoadingOverlay.peekInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = LoadingOverlay.peekInstance();
                    if (instance == null) {
                        // Using the application context keeps the singleton from holding an
                        // activity; the context passed by later callers is ignored.
                        instance = new LoadingOverlay(context.getApplicationContext());
                        LoadingOverlay.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }
}
