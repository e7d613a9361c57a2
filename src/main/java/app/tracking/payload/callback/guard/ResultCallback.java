package app.tracking.payload.callback.guard;

public interface ResultCallback {
    void onResult(StartGuard guard);

    /** onResult under the name the reward adapter calls. */
    default void invoke(StartGuard guard) {
        onResult(guard);
    }
}
