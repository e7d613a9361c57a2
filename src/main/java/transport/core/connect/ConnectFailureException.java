package transport.core.connect;

import java.io.IOException;

/** A connection to the server could not be made. */
public class ConnectFailureException extends IOException {
    public ConnectFailureException(String message) {
        super(message);
    }
}
