/*
 * Holds a fixed set of level bounds and a default count, and builds SampleRecord instances that
 * take their count from that default.
 */
package app.sampling.model;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;

import app.ui.gallery.Decryptor;

public class LevelConfig {

    @NonNull
    public final Integer minLevel;

    @NonNull
    public final Integer maxLevel;

    @NonNull
    public final Integer defaultCount;

    /**
     * Stores the three values as given, with no check that minLevel stays at or below maxLevel.
     */
    public LevelConfig(@NonNull Integer minLevel, @NonNull Integer maxLevel, @NonNull Integer defaultCount) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.defaultCount = defaultCount;
    }

    @NonNull
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(Decryptor.decode(""))
                .add(Decryptor.decode(""), minLevel)
                .add(Decryptor.decode(""), maxLevel)
                .add(Decryptor.decode(""), defaultCount)
                .toString();
    }

    /**
     * The new record's count is always defaultCount, while the other three fields come straight
     * from the arguments.
     */
    @NonNull
    public SampleRecord createRecord(@NonNull Boolean enabled, @NonNull Double threshold, @NonNull String label) {
        return new SampleRecord(enabled, defaultCount, threshold, label);
    }

}
