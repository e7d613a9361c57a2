/*
 * Wraps a multipart body so that upload progress is reported while OkHttp writes it. writeTo sends
 * the body's output through a forwarding sink, which adds each chunk's size to bytesWritten. The
 * sink then passes the running count and the total length to the callback and hands the chunk on
 * to the real sink. The static accessors let the anonymous sink reach the fields.
 */
package app.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ProgressRequestBody extends RequestBody {
    /**
     * Running count that only grows. A second writeTo continues from the previous total instead of
     * starting at zero.
     */
    public long bytesWritten;
    public final MultipartBody body;
    /**
     * May be null; the sink then forwards chunks without reporting.
     */
    public final Function2<Long, Long, Unit> callback;

    public ProgressRequestBody(MultipartBody body, Function2<? super Long, ? super Long, Unit> callback) {
        this.body = body;
        this.callback = (Function2<Long, Long, Unit>) callback;
    }

    public static final long getBytesWritten(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.bytesWritten;
    }

    public static final void setBytesWritten(ProgressRequestBody progressRequestBody, long value) {
        progressRequestBody.bytesWritten = value;
    }

    public static final Function2 getCallback(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.callback;
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once so every callback gets the same total. MultipartBody reports -1 when a part's
        // length is unknown.
        final long contentLength = contentLength();
        // Reports (bytes written so far, total length) before each chunk is forwarded.
        ForwardingSink forwardingSink = new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                ProgressRequestBody progressRequestBody = ProgressRequestBody.this;
                ProgressRequestBody.setBytesWritten(progressRequestBody, ProgressRequestBody.getBytesWritten(progressRequestBody) + byteCount);
                Function2 callback = ProgressRequestBody.getCallback(ProgressRequestBody.this);
                if (callback != null) {
                    // A 1,000-byte body written as chunks of 600 and 400 gives (600, 1000), then
                    // (1000, 1000).
                    callback.invoke(Long.valueOf(ProgressRequestBody.getBytesWritten(ProgressRequestBody.this)), Long.valueOf(contentLength));
                }
                super.write(source, byteCount);
            }
        };
        BufferedSink buffer = Okio.buffer(forwardingSink);
        this.body.writeTo(buffer);
        // Without this flush, the bytes still in the buffer would be neither counted nor sent.
        buffer.flush();
    }
}
