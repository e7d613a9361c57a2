/*
 * ResultCallback that ignores the StartGuard it receives and just runs its stored callback.
 * LoadAction passes the caller's onClicked as that callback.
 */
package app.ads;

import app.tracking.payload.callback.guard.ResultCallback;
import app.tracking.payload.callback.guard.StartGuard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultHandler implements ResultCallback {
    public final Function0<Unit> onDismissed;

    @Override
    public void onResult(StartGuard data) {
        this.onDismissed.invoke();
    }

    public ResultHandler(Function0<Unit> onDismissed) {
        this.onDismissed = onDismissed;
    }
}
