/*
 * Carries an optional Bitmap and two flags, content update and loop-switch status, as one event
 * value; equals, hashCode and toString each cover all three fields, and the synthetic constructor
 * fills omitted ones from a bitmask.
 */
package app.wallpaper.event;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperConfigChangeEvent {

    public boolean contentUpdate;

    public boolean isSwitchLoopStatus;

    public Bitmap bitmap;

    public final boolean isContentUpdate() {
        return this.contentUpdate;
    }

    public final boolean isSwitchLoopStatus() {
        return this.isSwitchLoopStatus;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Each mask bit replaces one argument with its default: 1 makes bitmap null, 2 makes
     * contentUpdate false, 4 makes isSwitchLoopStatus false; mask 2, for example, keeps the given
     * bitmap and z2 but forces contentUpdate to false.
     */
    public /* synthetic */ WallpaperConfigChangeEvent(Bitmap bitmap, boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : bitmap, (i & 2) != 0 ? false : z, (i & 4) != 0 ? false : z2);
    }

    public WallpaperConfigChangeEvent(Bitmap bitmap, boolean z, boolean z2) {
        this.bitmap = bitmap;
        this.contentUpdate = z;
        this.isSwitchLoopStatus = z2;
    }

    /** A picture for the live wallpaper to show (WallpaperSetter's form). */
    public WallpaperConfigChangeEvent(Bitmap bitmap) {
        this(bitmap, false, false);
    }

    public WallpaperConfigChangeEvent() {
        // Mask 7 sets all three bits, so the event has no bitmap and both flags false.
        this(null, false, false, 7, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WallpaperConfigChangeEvent)) {
            return false;
        }
        WallpaperConfigChangeEvent wallpaperConfigChangeEvent = (WallpaperConfigChangeEvent) obj;
        return Intrinsics.areEqual(this.bitmap, wallpaperConfigChangeEvent.bitmap) && this.contentUpdate == wallpaperConfigChangeEvent.contentUpdate && this.isSwitchLoopStatus == wallpaperConfigChangeEvent.isSwitchLoopStatus;
    }

    public int hashCode() {
        Bitmap bitmap = this.bitmap;
        // Booleans count as 1 or 0 in ((bitmap * 31 + contentUpdate) * 31 + isSwitchLoopStatus); a
        // null bitmap with only contentUpdate set gives (0 + 1) * 31 + 0 = 31.
        int hashCode = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        boolean z = this.contentUpdate;
        int i = z ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        int i2 = (hashCode + i) * 31;
        boolean z2 = this.isSwitchLoopStatus;
        return i2 + (z2 ? 1 : z2 ? 1 : 0);
    }

    public String toString() {
        return "WallpaperConfigChangeEvent(bitmap=" + this.bitmap + ", contentUpdate=" + this.contentUpdate + ", isSwitchLoopStatus=" + this.isSwitchLoopStatus + ")";
    }
}
