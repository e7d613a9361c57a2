/*
 * A zero-argument callback whose invoke does nothing and returns Unit; the gallery passes the
 * shared INSTANCE as the second handler of the video-pick permission request.
 */
package app.ui.gallery;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CreateFinishPageAction extends Lambda implements Function0 {
    public static final CreateFinishPageAction INSTANCE = new CreateFinishPageAction();

    public CreateFinishPageAction() {
        super(0);
    }

    public /* bridge */ /* synthetic */ Object invoke() {
        onAction();
        return Unit.INSTANCE;
    }

    public final void onAction() {
    }
}
