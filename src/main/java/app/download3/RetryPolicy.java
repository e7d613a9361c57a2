package app.download3;

/** Which downloads come encrypted: those of a type a stream cipher is shipped for (none is). */
public final class RetryPolicy {
    private RetryPolicy() {
    }

    public static boolean isEncrypted(String mimeType) {
        return StreamCipher.supports(mimeType);
    }
}
