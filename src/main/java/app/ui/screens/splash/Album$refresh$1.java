/*
 * Runs a startup readiness check against a Context and reports the result to the Album view model
 * through loadStatus. Album.refresh creates one of these tasks with a null completion and launches
 * it on the io scheduler. invoke calls create to get a fresh copy with the same context and view
 * model, then runs invokeSuspend on that copy. The body has only one step.
 */
package app.ui.screens.splash;

import android.content.Context;

import runtime.ErrorWrapper;
import runtime.functions.types.ProgressCallback;
import runtime.tasks.core.impl.AppEventBus;
import runtime.tasks.Photo;
import runtime.tasks.state.AdPlatform;
import runtime.SurfaceState;

import app.ui.gallery.Decryptor;
import app.ui.screens.StartupCheck;

import async.core.TaskScope;

public final class Album$refresh$1 extends AppEventBus
        implements ProgressCallback<TaskScope, Photo<? super SurfaceState>, Object> {
    public int label;
    public final Context context;
    public final Album viewModel;

    @Override
    public final Object invokeSuspend(Object o) {
        AdPlatform.getSuspendedMarker();
        // Only label 0 is valid, because there is no later step to resume, so any other value
        // throws.
        if (label != 0) {
            throw new IllegalStateException(Decryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // A failed incoming result is rejected here, before StartupCheck runs.
        ErrorWrapper.throwOnFailure(o);
        // Status 1 when the check fails, 2 when it passes.
        if (!StartupCheck.INSTANCE.isReady(context)) {
            // loadStatus starts its own main-scheduler task, so this io task never writes LiveData
            // itself.
            viewModel.loadStatus(1);
            return SurfaceState.INSTANCE;
        }
        viewModel.loadStatus(2);
        return SurfaceState.INSTANCE;
    }

    public Album$refresh$1(Context context, Album viewModel,
            Photo<? super Album$refresh$1> completion) {
        super(2, (Photo) completion);
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final Photo<SurfaceState> create(Object o,
            Photo<?> completion) {
        // The scope argument o is ignored; only context and viewModel carry over, and the new
        // copy's label starts at 0.
        return (Photo<SurfaceState>) (Photo) new Album$refresh$1(context,
                viewModel, (Photo) completion);
    }

    @Override
    public final Object invoke(TaskScope scope,
            Photo<? super SurfaceState> completion) {
        return ((Album$refresh$1) (Object) create(scope, completion))
                .invokeSuspend(SurfaceState.INSTANCE);
    }
}
