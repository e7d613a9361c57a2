/*
 * Wraps one AiHistoryRecord as an immutable value that is compared and hashed by that record only.
 */
package app.ai.model;

import app.ai.bean.AiHistoryRecord;
import kotlin.jvm.internal.Intrinsics;

public final class CacheEntry2 {
    public final AiHistoryRecord record;

    public CacheEntry2(AiHistoryRecord aiHistoryRecord) {
        this.record = aiHistoryRecord;
    }

    public final AiHistoryRecord getRecord() {
        return this.record;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheEntry2)) {
            return false;
        }
        // Two null records compare equal; otherwise the result is AiHistoryRecord.equals.
        return Intrinsics.areEqual(this.record, ((CacheEntry2) other).record);
    }

    public int hashCode() {
        // Throws NullPointerException if the record is null.
        return this.record.hashCode();
    }

    public String toString() {
        return "MinePictureLandscapeEntity(record=" + this.record + ")";
    }
}
