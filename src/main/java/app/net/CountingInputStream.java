package app.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {
    public long count = 0;
    public InputStream wrapped;

    public CountingInputStream(InputStream in) {
        super(in);
        wrapped = in;
    }

    @Override
    public int read() throws IOException {
        int res = wrapped.read();
        count += 1;
        return res;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long res = wrapped.skip(byteCount);
        count += res;
        return res;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int res = wrapped.read(buffer, byteOffset, byteCount);
        count += res;
        return res;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int res = wrapped.read(buffer);
        count += res;
        return res;
    }

}
