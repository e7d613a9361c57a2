/*
 * Holds one couplet entry (title, first and last lines, keyword and a selection flag) as a
 * serializable value whose equality, hash and text form all cover the same five public fields.
 */
package app.ai.config;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CoupletsInfo implements Serializable {
    public String firstCouplet;
    public String keyWord;
    public String lastCouplet;
    public boolean isSelected;
    public String title;

    public String toString() {
        return "CoupletsInfo(title=" + this.title + ", firstCouplet=" + this.firstCouplet + ", lastCouplet=" + this.lastCouplet + ", keyWord=" + this.keyWord + ", isSelected=" + this.isSelected + ')';
    }

    /**
     * Combines the four string hashes, with null counting as 0, and the flag as 1 or 0,
     * multiplying by 31 between steps; with every string null and isSelected true the result is
     * (((0*31+0)*31+0)*31+0)*31+1 = 1. The fields are public and mutable, so changing one after
     * insertion into a hash-based collection changes the hash.
     */
    public int hashCode() {
        int hashCode = this.title == null ? 0 : this.title.hashCode();
        int hashCode2 = this.firstCouplet == null ? 0 : this.firstCouplet.hashCode();
        int hashCode3 = this.lastCouplet == null ? 0 : this.lastCouplet.hashCode();
        int hashCode4 = this.keyWord == null ? 0 : this.keyWord.hashCode();
        boolean z = this.isSelected;
        if (z) {
            z = true;
        }
        return (((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + (z ? 1 : 0);
    }

    /**
     * Compares field by field with null-safe equality, over the same fields hashCode uses, so
     * equal objects hash alike.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoupletsInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, ((CoupletsInfo) other).title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstCouplet, ((CoupletsInfo) other).firstCouplet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastCouplet, ((CoupletsInfo) other).lastCouplet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyWord, ((CoupletsInfo) other).keyWord)) {
            return false;
        }
        if (this.isSelected != ((CoupletsInfo) other).isSelected) {
            return false;
        }
        return true;
    }
}
