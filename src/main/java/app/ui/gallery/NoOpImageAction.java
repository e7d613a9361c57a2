/*
 * An empty zero-argument callback; the image-pick permission request in GalleryFragment receives
 * INSTANCE as its second handler, so that path does nothing.
 */
package app.ui.gallery;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NoOpImageAction extends Lambda implements Function0 {

    public static final NoOpImageAction INSTANCE = new NoOpImageAction();

    public NoOpImageAction() {
        super(0);
    }

    public /* bridge */ /* synthetic */ Object invoke() {
        onAction();
        return Unit.INSTANCE;
    }

    public final void onAction() {
    }
}
