/*
 * Immutable value holding an entitlement flag and an end time, with equality, hashing and text
 * derived from both fields.
 */
package app.common.net.util;

public final class RightsAndInterests {
    /**
     * VipManager treats 1 as holding the entitlement and any other value as not.
     */
    public final int has;
    public final long endTime;

    public RightsAndInterests(int has, long endTime) {
        this.has = has;
        this.endTime = endTime;
    }

    public final int getHas() {
        return this.has;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RightsAndInterests)) {
            return false;
        }
        RightsAndInterests rightsAndInterests = (RightsAndInterests) other;
        if (this.has != rightsAndInterests.has) {
            return false;
        }
        if (this.endTime != rightsAndInterests.endTime) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: has=1 and endTime=0 give 31 + 0 = 31; equal objects always produce equal hashes
        // because both fields feed it.
        return (this.has * 31) + Long.hashCode(this.endTime);
    }

    @Override
    public String toString() {
        return "RightsAndInterests(has=" + this.has + ", endTime=" + this.endTime + ')';
    }
}
