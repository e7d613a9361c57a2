package app.tracking.payload.callback.guard;

public interface ResultCallback {
    void onResult(StartGuard guard);
}
