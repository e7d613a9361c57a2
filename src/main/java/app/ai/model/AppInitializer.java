/*
 * Acts as a leaf ad-platform entry with no sub-platforms, an empty description and itself as base,
 * plus a mutable selected flag. Its parcel form holds no data, so an entry read from a Parcel has
 * selected false.
 */
package app.ai.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ad.platform.AdPlatform;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * AdPlatform here is the imported app.ad.platform type, because a single-type import takes
 * precedence over the same-package class of that name.
 */
public final class AppInitializer implements AdPlatform, Parcelable {
    public static final Creator CREATOR = new Creator(null);
    public boolean selected;

    @Override
    public List<AdPlatform> getPlatforms() {
        // Returns a new empty list on each call.
        return new ArrayList();
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public AdPlatform getBase() {
        return this;
    }

    public AppInitializer(int i, boolean z) {
        this.selected = z;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public AppInitializer(int i, boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask picks the default false for selected; e.g. mask 2 with z true still
        // yields false. The int argument is passed on but never stored.
        this(i, (i2 & 2) != 0 ? false : z);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
    }

    public AppInitializer(Parcel parcel) {
        this(0, false);
    }

    public static final class Creator implements Parcelable.Creator<AppInitializer> {
        public Creator() {
        }

        public AppInitializer[] newArray(int i) {
            return new AppInitializer[i];
        }

        public AppInitializer createFromParcel(Parcel parcel) {
            return new AppInitializer(parcel);
        }

        public Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
