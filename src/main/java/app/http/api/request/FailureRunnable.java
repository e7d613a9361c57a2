package app.http.api.request;

import java.io.IOException;

public class FailureRunnable implements Runnable {
    public final ResponseCallback outer;
    public final IOException e;

    public FailureRunnable(ResponseCallback outer, IOException e) {
        this.outer = outer;
        this.e = e;
    }

    @Override
    public void run() {
        if (outer.outer.builder.callback != null) {
            outer.outer.builder.callback.onError(-4113, e.getMessage());
            outer.outer.builder.callback.onFinish();
        }
    }
}
