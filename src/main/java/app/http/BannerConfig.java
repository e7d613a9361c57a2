package app.http;

import app.http.AdIdentifiers.Photo;

public interface BannerConfig {

    void apply(Photo manager);
}
