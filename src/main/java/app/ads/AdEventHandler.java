/*
 * Adapts AdEventListener to two Kotlin callbacks. A dismissal runs onDismiss and a shown event
 * runs onShown; click and impression events do nothing.
 */
package app.ads;

import app.retry.AdEventListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdEventHandler implements AdEventListener {
    public final Function0<Unit> onDismiss;
    public final Function0<Unit> onShown;

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismissed() {
        this.onDismiss.invoke();
    }

    @Override
    public void onAdShown() {
        this.onShown.invoke();
    }

    @Override
    public void onAdImpression() {
    }

    public AdEventHandler(Function0<Unit> onDismiss, Function0<Unit> onShown) {
        this.onDismiss = onDismiss;
        this.onShown = onShown;
    }
}
