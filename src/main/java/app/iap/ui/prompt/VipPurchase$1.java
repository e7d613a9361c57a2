/*
 * Handles two kinds of messages for a VipPurchase on the looper it is given. When arg1 is 1000, it
 * reports a finished purchase to the owner through notifyResult. When arg1 is 2000, it runs one
 * tick of a poll that rereads StateHolder every 500 ms. The poll shares the owner's status
 * counter, raising it once per tick, and ends through stopPolling when the counter passes 5 or the
 * state reaches 0 or 1.
 */
package app.iap.ui.prompt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import core.common.state.StateHolder;

public final class VipPurchase$1 extends Handler {
    public final VipPurchase owner;

    public VipPurchase$1(VipPurchase owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 1000: {
                // arg2 picks the outcome: 1 reports success and 2 reports failure, while any other
                // value is ignored.
                switch (msg.arg2) {
                    case 1:
                        VipPurchase.notifyResult(owner, true, null, 2, null);
                        break;
                    case 2:
                        VipPurchase.notifyResult(owner, false, null, 2, null);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 2000: {
                // The counter is checked before it is raised. If it starts at 0, the state is read
                // six times (counter 0 through 5), roughly 3 seconds at 500 ms apart, before the
                // poll stops.
                if (VipPurchase.getStatus(owner) > 5) {
                    VipPurchase.stopPolling(owner, false, 1, null);
                    break;
                }
                VipPurchase.setStatus(
                        owner,
                        VipPurchase.getStatus(owner) + 1
                );
                int orderStatus = StateHolder.getState();
                // States 0 and 1 end the poll, and every other value schedules the next tick.
                if (orderStatus == 0 || orderStatus == 1) {
                    VipPurchase.stopPolling(owner, false, 1, null);
                    break;
                }
                // not settled yet: check again shortly
                Message message = Message.obtain();
                message.arg1 = 2000;
                // Only arg1 is set, so the follow-up message lands back in the 2000 branch with
                // arg2 left at 0.
                sendMessageDelayed(message, 500L);
                break;
            }
        }
    }
}
