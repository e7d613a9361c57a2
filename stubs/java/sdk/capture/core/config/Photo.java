// Stand-in for the capture SDK's configuration (sdk.capture.core.config, not served).
package sdk.capture.core.config;

public final class Photo {
    public interface Callback {
        boolean isEnabled();
    }

    public final Callback callback;
    public final boolean enabled;
    public final int timeout;

    Photo(Callback callback, boolean enabled, int timeout) {
        this.callback = callback;
        this.enabled = enabled;
        this.timeout = timeout;
    }

    public static final class Builder {
        private Callback callback;
        private boolean enabled;
        private int timeout;

        public Builder setCallback(Callback value) {
            callback = value;
            return this;
        }

        public Builder setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        public Builder setTimeout(int value) {
            timeout = value;
            return this;
        }

        public Photo build() {
            return new Photo(callback, enabled, timeout);
        }
    }
}
