package android.app.wallpaper;

/**
 * Test-only shim: Robolectric 4.18.1's ShadowWallpaperManager declares methods taking this API 36
 * class, which the SDK 35 android-all these tests run on lacks, so WallpaperManager fails to load
 * without it. Nothing constructs it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
