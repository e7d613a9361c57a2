/*
 * Immutable value holding an effect's display name, a drawable resource id for its sample image
 * and its EffectType, which Android components can pass to each other as a Parcelable. Equality
 * and hashing cover all three fields. writeToParcel writes the name, the resource id and then the
 * type's enum name, and CREATOR reads them back in that same order, resolving the type with
 * valueOf.
 */
package app.photo.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

public final class Effect implements Parcelable {

    public final String effectName;
    public final int sampleResourceId;
    public final EffectType type;

    public Effect(
            String name,
            @DrawableRes int sampleResourceId,
            EffectType type
    ) {
        // Null name or type is rejected here, so equals, hashCode, toString and writeToParcel can
        // dereference both fields without further checks.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");

        this.effectName = name;
        this.sampleResourceId = sampleResourceId;
        this.type = type;
    }

    public final String getName() {
        return effectName;
    }

    public final EffectType getType() {
        return type;
    }

    public final int getSampleResourceId() {
        return sampleResourceId;
    }

    /** The name the filter page uses for getSampleResourceId. */
    public final int getResId() {
        return sampleResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Effect)) {
            return false;
        }

        Effect that = (Effect) o;

        if (!Intrinsics.areEqual(this.effectName, that.effectName)) {
            return false;
        }

        if (this.sampleResourceId != that.sampleResourceId) {
            return false;
        }

        if (this.type != that.type) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the usual factor of 31, so
        // equal effects always produce equal hashes: result is (name hash times 31 plus resource
        // id) times 31 plus the type's hash.
        int result = effectName.hashCode();
        result = result * 31 + sampleResourceId;
        result = result * 31 + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Effect(name=" + effectName + ", sampleResourceId=" + sampleResourceId + ", type=" + type + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeString(effectName);
        out.writeInt(sampleResourceId);
        // The type is stored by constant name rather than ordinal, so reordering EffectType is
        // harmless. Renaming a constant makes valueOf throw IllegalArgumentException for parcels
        // written with the old name.
        out.writeString(type.name());
    }

    public static final Parcelable.Creator<Effect> CREATOR = new Parcelable.Creator<Effect>() {
        @Override
        public Effect createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Reads must follow the write order of name, int, then type name. A null name string
            // would fail the constructor's non-null check.
            return new Effect(
                    parcel.readString(),
                    parcel.readInt(),
                    EffectType.valueOf(parcel.readString())
            );
        }

        @Override
        public Effect[] newArray(int size) {
            return new Effect[size];
        }
    };
}
