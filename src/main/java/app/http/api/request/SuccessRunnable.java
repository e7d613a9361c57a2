package app.http.api.request;

public class SuccessRunnable implements Runnable {
    public final ResponseCallback outer;

    public SuccessRunnable(ResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.outer.builder.callback != null) {
            try {
                if (outer.outer.builder.parser == null) {
                    outer.outer.builder.callback.onSuccess(outer.responseText);
                } else {
                    outer.outer.builder.callback.onSuccess(outer.outer.builder
                            .parser.parse(false, outer.responseText));
                }
            } catch (ApiException e) {
                outer.outer.builder.callback.onError(e.getCode(), e.getMessage());
            }
            outer.outer.builder.callback.onFinish();
        }
    }
}
