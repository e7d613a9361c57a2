package app.feed.model;

/** The row after a full page of styles (PagedListViewModel): more may follow. */
public final class AdPlatform {
}
