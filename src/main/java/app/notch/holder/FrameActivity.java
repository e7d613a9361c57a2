/*
 * Activity base that owns a list of Releasable resources. addReleasable attaches each resource
 * once and records it. The list is detached, released and emptied in onStop when the activity is
 * finishing, or else in onDestroy. Stopping while finishing also asks the shared LoadingOverlay to
 * remove its view from this activity. The activity also acts as a Choreographer frame callback
 * that remembers the time of the previous frame.
 */
package app.notch.holder;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

import app.common.util.SystemUtils;
import core.LoadingOverlay;
import core.ContextHost;
import core.Releasable;

/**
 * Base activity that releases registered resources and removes the
 * overlay of {@link LoadingOverlay} when it stops while finishing. Descendants
 * add their resources through {@link #addReleasable(Releasable)}.
 */
public abstract class FrameActivity extends AppCompatActivity
implements ContextHost, Choreographer.FrameCallback  {
    /**
     * Zero means no frame has been seen yet, so the first doFrame only records its timestamp.
     */
    public long lastFrameTime;

    public final LinkedList<Releasable> releasables = new LinkedList<>();
    public FrameActivity activityHost() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle savedPersistentState) {
        super.onCreate(savedInstanceState, savedPersistentState);
    }

    @Override
    public void onDestroy() {
        // If onStop already released the list because the activity was finishing, the list is
        // empty here, so each resource is released once.
        for (Releasable r : releasables) {
            r.detach(this);
            r.release();
        }
        releasables.clear();
        super.onDestroy();
        SystemUtils.onActivityDestroyed(this);
    }




    // Measures the time between frames and keeps the callback loop running
    @Override
    public void doFrame(long frameTimeNanos) {

        if (lastFrameTime == 0) {
            lastFrameTime = frameTimeNanos;
        } else {
            // Elapsed time is counted in 16 ms slots. For example, 33,000,000 ns between frames is
            // 33 ms, which gives 2 slots because integer division drops the remainder.
            long frameSlots = (frameTimeNanos - lastFrameTime) / 1_000_000 / 16;
            int comparison = frameSlots < 16L ? -1 : frameSlots == 16L ? 0 : 1;
            lastFrameTime = frameTimeNanos;
        }

        // Always request the next frame callback to maintain the loop
        Choreographer.getInstance().postFrameCallback(this);
    }
    @Override
    public void onStop() {
        if (isFinishing()) {
            for (Releasable r : releasables) {
                r.detach(this);
                r.release();
            }
            releasables.clear();
            removeAdOverlay();
        }
        super.onStop();
    }

    @Override
    public Context hostContext() {
        activityHost();
        return this;
    }

    public void removeAdOverlay() {
        LoadingOverlay.Companion.getInstance(this).removeFrom(this);
    }

    public final void addReleasable(Releasable releasable) {
        if (!releasables.contains(releasable)) {
            releasable.attach(this);
            releasables.add(releasable);
        }
    }
}
