/*
 * Kotlin one-argument function handed to EventReporter by AdHelper.load. When invoked with a
 * BaseAction, it runs onLoadStart first and then attaches two listeners. The AdEventHandler maps
 * dismiss to onDismissed and shown to onStart, and the ResultHandler runs onClicked when a result
 * arrives.
 */
package app.ads;

import app.tracking.payload.callback.guard.BaseAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadAction extends Lambda implements Function1 {
    public final Function0<Unit> onClicked;
    public final Function0<Unit> onDismissed;
    public final Function0<Unit> onLoadStart;
    public final Function0<Unit> onStart;

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not a BaseAction.
        handle((BaseAction) obj);
        return Unit.INSTANCE;
    }

    public final void handle(BaseAction baseAction) {
        this.onLoadStart.invoke();
        baseAction.setAdListener(new AdEventHandler(this.onDismissed, this.onStart));
        baseAction.setResultListener(new ResultHandler(this.onClicked));
    }

    public LoadAction(Function0<Unit> onLoadStart, Function0<Unit> onStart, Function0<Unit> onClicked, Function0<Unit> onDismissed) {
        // Arity 1, matching Function1.
        super(1);
        this.onLoadStart = onLoadStart;
        this.onStart = onStart;
        this.onClicked = onClicked;
        this.onDismissed = onDismissed;
    }
}
