/*
 * Wraps one AiHistoryRecord as an immutable value whose equality and hash follow the wrapped
 * record alone.
 */
package app.ai.model;

import app.ai.bean.AiHistoryRecord;
import kotlin.jvm.internal.Intrinsics;

public final class AdConfigFetchKt {
    public final AiHistoryRecord record;

    public AdConfigFetchKt(AiHistoryRecord aiHistoryRecord) {
        this.record = aiHistoryRecord;
    }

    public final AiHistoryRecord getRecord() {
        return this.record;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdConfigFetchKt)) {
            return false;
        }
        // Intrinsics.areEqual treats two null records as equal and otherwise defers to
        // AiHistoryRecord.equals.
        return Intrinsics.areEqual(this.record, ((AdConfigFetchKt) other).record);
    }

    public int hashCode() {
        // Needs a non-null record, or this throws NullPointerException.
        return this.record.hashCode();
    }

    public String toString() {
        return "MinePictureVerticalEntity(record=" + this.record + ")";
    }
}
