/*
 * Tracks in a public count how many bytes have been read or skipped. Each override calls the
 * wrapped stream directly and adds only positive read results, so end of stream (-1) never changes
 * count. skip adds whatever the wrapped skip reports.
 */
package app.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Input stream that counts the bytes read or skipped through it.
 */
public class Album extends FilterInputStream {
    /**
     * A plain long with no synchronization, starting at zero.
     */
    public long count = 0;
    public InputStream wrapped;
    public Album(InputStream in) {
        super(in);
        wrapped = in;
    }

    @Override
    public int read() throws IOException {
        int result = wrapped.read();
        if (result != -1) {
            count += 1;
        }
        return result;
    }

    @Override
    public long skip(long bytesToSkip) throws IOException {
        long skipped = wrapped.skip(bytesToSkip);
        count += skipped;
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
            throws IOException {
        int result = wrapped.read(buffer, offset, length);
        if (result > 0) {
            count += result;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Calls wrapped.read(buffer) rather than this class's three-argument read, so each byte is
        // counted once, not twice.
        int result = wrapped.read(buffer);
        if (result > 0) {
            count += result;
        }
        return result;
    }
}
