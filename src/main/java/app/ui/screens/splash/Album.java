/*
 * Splash-screen view model holding two LiveData fields, enabled and status; in the code shown,
 * only loadStatus sets status. refresh launches an Album$refresh$1 task on AppScope with the io
 * scheduler. That task runs StartupCheck and calls loadStatus with 1 or 2. loadStatus then
 * launches a second task on the main scheduler that stores the value in status. As a result,
 * status observers receive 1 or 2 some time after each refresh call, not during it.
 */
package app.ui.screens.splash;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import runtime.ErrorWrapper;
import runtime.functions.types.ProgressCallback;
import runtime.tasks.core.impl.AccountException;
import runtime.tasks.core.impl.AppEventBus;
import runtime.tasks.Photo;
import runtime.tasks.state.AdPlatform;
import runtime.SurfaceState;

import app.ui.gallery.Decryptor;

import async.core.DatabaseStore;
import async.core.TaskScope;
import async.core.Schedulers;
import async.core.AppScope;

public final class Album extends ViewModel {
    public final MutableLiveData<Boolean> enabled;
    public final MutableLiveData<Integer> status;

    public Album() {
        Decryptor.decrypt("MhpVNB4JPFAwGiwFXTABPg==");
        enabled = new MutableLiveData<>();
        status = new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    /**
     * Any int is accepted without a range check; the only shown caller passes 1 or 2, and the
     * value is boxed before it is stored.
     */
    public final void loadStatus(int i) {
        // Suspend task that publishes the given status value.
        final class Album$loadStatus$1 extends AppEventBus
                implements ProgressCallback<TaskScope, Photo<? super SurfaceState>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object o) {
                AdPlatform.getSuspendedMarker();
                if (label != 0) {
                    throw new IllegalStateException(Decryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                }
                ErrorWrapper.throwOnFailure(o);
                // The task reads i from the enclosing loadStatus call and reaches the view model
                // through Album.this, so the task needs no fields of its own.
                Album.this.getStatus()
                        .setValue(AccountException.boxInt(i));
                return SurfaceState.INSTANCE;
            }

            public Album$loadStatus$1(Photo<? super Album$loadStatus$1> completion) {
                super(2, (Photo) completion);
            }

            @Override
            public final Photo<SurfaceState> create(Object o,
                    Photo<?> completion) {
                return (Photo<SurfaceState>) (Photo) new Album$loadStatus$1((Photo) completion);
            }

            @Override
            public final Object invoke(TaskScope scope,
                    Photo<? super SurfaceState> completion) {
                return ((Album$loadStatus$1) (Object) create(scope, completion))
                        .invokeSuspend(SurfaceState.INSTANCE);
            }
        }
        // The task is launched on the main scheduler because MutableLiveData.setValue must be
        // called on the main thread. Launching from any other thread would throw.
        DatabaseStore.launch(AppScope.INSTANCE,
                Schedulers.main(), null, new Album$loadStatus$1(null), 2, null);
    }

    public final MutableLiveData<Integer> getStatus() {
        return status;
    }

    public final void refresh(Context context) {
        // Each call starts an independent task, so if refresh is called again before an earlier
        // run finishes, their status updates can arrive in either order.
        DatabaseStore.launch(AppScope.INSTANCE,
                Schedulers.io(), null, new Album$refresh$1(context, this, null), 2, null);
    }
}
