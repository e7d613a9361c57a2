package core.common.state;

/**
 * The user's VIP state as the purchase prompt last learnt it from the backend (1 VIP, 0 not), or
 * UNKNOWN while a paid purchase's status is still being asked for (app.iap.ui.prompt.VipPurchase).
 */
public final class StateHolder {
    public static final int UNKNOWN = -1;
    private static volatile int state = UNKNOWN;

    private StateHolder() {
    }

    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }
}
