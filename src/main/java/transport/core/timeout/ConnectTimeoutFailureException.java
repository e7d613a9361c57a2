package transport.core.timeout;

import java.io.IOException;

/** A connection to the server timed out. */
public class ConnectTimeoutFailureException extends IOException {
    public ConnectTimeoutFailureException(String message) {
        super(message);
    }
}
