/*
 * Builds an event as a Task2 that fills its bundle through the subclass's fillBundle and then
 * runs; post submits that task to TaskRunner.
 */
package app.analytics.event2;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

import app.ads.events.Task2;
import app.ads.events.TaskRunner;

public abstract class BaseEvent {

    public abstract void fillBundle(Bundle bundle);

    public final Task2 task;

    public BaseEvent(int id) {
        task = new Task2(id) {

            @Override
            public void run() {
                Intrinsics.checkNotNullExpressionValue(bundle, Decryptor.decrypt("Ax9XMQEE"));
                // Filling comes before super.run, so the inherited run sees the filled bundle.
                BaseEvent.this.fillBundle(bundle);
                super.run();
            }
        };
    }

    public final void post() {
        TaskRunner.submit(task);
    }
}
