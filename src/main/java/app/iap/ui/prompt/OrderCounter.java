/*
 * Keeps a page number and turns the callback's confirm and cancel into order reloads. Confirm
 * loads the next page and cancel goes back to page one, each in a coroutine started with launch.
 */
package app.iap.ui.prompt;

import app.notch.holder.ScopeHolder;
import app.ui.vip.order.callback.BaseCallback;

public class OrderCounter extends ScopeHolder implements BaseCallback {
    /**
     * Page number read by OrderCounterLoad; it starts at page one.
     */
    public int count = 1;

    public static final int getCount(OrderCounter counter) {
        return counter.count;
    }

    public static final void setCount(OrderCounter counter, int count) {
        counter.count = count;
    }

    // Resets the count to 1 or advances it by one, then loads the matching orders.
    public final void refreshCount(boolean increment) {
        launch(new OrderCounterRefresh(increment, this, null));
    }

    @Override
    public void onCancel() {
        refreshCount(false);
    }

    @Override
    public void onConfirm() {
        refreshCount(true);
    }
}
