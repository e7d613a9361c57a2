package app.download3;

/** The engine's facts of a download thread's work. */
public final class DownloadInfo {
    private DownloadInfo() {
    }

    /** One download's attempt: where it stands and how it ended. */
    public static final class Options {
        /** Bytes written of this part. */
        public long downloaded;
        /** Where this part starts in the file. */
        public long start;
        public int segmentIndex;
        /** The end of a part's range (segmented downloads). */
        public String suffix = "";
        /** The final status: 200 done, 19x waiting or paused, 4xx/49x failed. */
        public int code;
        public int retryCount;
        public int retryAfter;
        public int responseCode;
    }
}
