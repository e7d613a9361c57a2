/*
 * Describes one tag by id, name, weight and enabled flag, with equals and hashCode comparing all
 * four. Two tags that differ only in weight or in the enabled flag count as different.
 */
package app.ai.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagInfo {
    public boolean enabled;
    public int id;
    public String tagName;
    public int weight;

    public TagInfo(int id, String tagName, int weight, boolean enabled) {
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        this.id = id;
        this.tagName = tagName;
        this.weight = weight;
        this.enabled = enabled;
    }

    /** The constructor Kotlin callers use, with enabled left at its default (false). */
    public TagInfo(int id, String tagName, int weight) {
        // Mask 8 swaps enabled for its default, and weight is passed through because bit 4 is
        // clear.
        this(id, tagName, weight, false, 8, null);
    }

    /** The name the discover page uses for getTagName(). */
    public final String getName() {
        return this.tagName;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final int getId() {
        return this.id;
    }

    // Bits 4 and 8 of defaultsMask select the default weight and enabled values
    public TagInfo(int id, String tagName, int weight, boolean enabled, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bits 4 and 8 are read, so id and tagName always keep their arguments. A mask of 12
        // gives weight 0 and enabled false.
        int actualWeight = (defaultsMask & 4) != 0 ? 0 : weight;
        enabled = (defaultsMask & 8) != 0 ? false : enabled;
        // A null tagName is rejected after the defaults are worked out and before any field is
        // set.
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        this.id = id;
        this.tagName = tagName;
        this.weight = actualWeight;
        this.enabled = enabled;
    }

    public String toString() {
        return "";
    }

    public int hashCode() {
        // For id 1, tagName "a" (hash 97), weight 0 and enabled true, the result is ((1 * 31 + 97)
        // * 31 + 0) * 31 + 1 = 123009.
        return (((((this.id * 31) + this.tagName.hashCode()) * 31) + this.weight) * 31) + (this.enabled ? 1 : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TagInfo)) {
            return false;
        }
        TagInfo tagInfo = (TagInfo) other;
        if (this.id != tagInfo.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagName, tagInfo.tagName)) {
            return false;
        }
        if (this.weight != tagInfo.weight) {
            return false;
        }
        return this.enabled == tagInfo.enabled;
    }
}
