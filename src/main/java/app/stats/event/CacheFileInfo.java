package app.stats.event;

/** The file the registration's state is cached in: its name is part of the signed content. */
public final class CacheFileInfo {
    private final String name;

    public CacheFileInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
