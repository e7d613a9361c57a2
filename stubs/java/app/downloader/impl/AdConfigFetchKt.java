package app.downloader.impl;

/** Stand-in for the download library's entry point (not served): it creates download tasks. */
public final class AdConfigFetchKt {
    private static final AdConfigFetchKt INSTANCE = new AdConfigFetchKt();

    private AdConfigFetchKt() {
    }

    public static AdConfigFetchKt getInstance() {
        return INSTANCE;
    }

    public Album create(String url) {
        return new Album(url);
    }
}
