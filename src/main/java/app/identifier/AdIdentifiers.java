package app.identifier;

/**
 * Fetches the advertising id for the discover page's reports. No ad-id provider is linked in this
 * build, so a fetch only records when it was asked for.
 */
public final class AdIdentifiers {
    private static volatile long fetchedAt;

    private AdIdentifiers() {
    }

    public static void fetch() {
        fetchedAt = System.currentTimeMillis();
    }
}
