package app.ads.core.events.payload;

import androidx.annotation.NonNull;

import app.ui.gallery.Decryptor;

/**
 * Holder of event fields; {@link #toString()} formats them into one string.
 */
public class Album {
    public String
            version,
            country,
            sessionId,
            count,
            brand,
            appId,
            eventName,
            deviceModel,
            duration,
            time,
            value,
            category,
            screen,
            network,
            source,
            label,
            key;

    public String statusCode, enabled, region, language, osVersion, userAgent;

    @NonNull
    @Override
    @SuppressWarnings("Convert2Diamond")
    public String toString() {
        return String.format(
                Decryptor.decrypt("Mw9KOgEXD3gxKQAeWHVQQTFYMTkIHlUwTVxKHCZBQQtdEQgSCUs8HRUDVjtNXEocJkFBC10YCAUDWAAfDUoEdUgSRhk0CSIrbQEIGR4ZaE1EGRV1DAUoWDsDBBhuPAkVAnEwBAYCTXVQQU9KeU0ADnA2Ag89UDEZCSJcPAoJHhloTUQZFXUMBTlaOh8ESgR1SBJGGTQJIgVUOAgPHncgAEFXGXAeTUpYMSwRGmo8FwRKBHVIEkYZNAkgGkkbDAwPGWhNRBkVdQwFLlYiAw0FWDE4EwYZaE1EGRV1DAU5ViAfAg8ZaE1EGRV1DAU8UDEIDilWIwgTP0s5TVxKHCZBQQtdBQYGJFg4CEFXGXAeTUpYMTsIDlw6PwQZVjkYFQNWO01cShwmQUELXQMEBQ9WERgTC008Ag9KBHVIEkYZNAk3A10wAjQYVXVQQU9KeU0ADn0wCBEmUDsGNBhVdVBBT0p5TQAOaT0CDw93IABBVxlwHk1KWDE7CA5cOi4OHFwnOggOTT0lBANePRlBVxlwHk1KWDE9EwNaME1cShwmQUELXRwODgRsJwFBVxlwHjw="),
                eventName, category, time, appId, count, statusCode, source, screen,
                duration, sessionId, label, country, value, brand, deviceModel, network, version,
                key, language, region, userAgent, enabled);
    }
}
