/*
 * Wraps one AiHistoryRecord as an immutable value whose equality, hash and text form come from
 * that record alone.
 */
package app.ai.model;

import app.ai.bean.AiHistoryRecord;
import kotlin.jvm.internal.Intrinsics;

public final class MinePictureSquareEntity {
    public final AiHistoryRecord record;

    public MinePictureSquareEntity(AiHistoryRecord aiHistoryRecord) {
        this.record = aiHistoryRecord;
    }

    public final AiHistoryRecord getRecord() {
        return this.record;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MinePictureSquareEntity)) {
            return false;
        }
        // Null records on both sides count as equal; otherwise AiHistoryRecord.equals decides.
        return Intrinsics.areEqual(this.record, ((MinePictureSquareEntity) other).record);
    }

    public int hashCode() {
        // The record must be non-null here, or NullPointerException is thrown.
        return this.record.hashCode();
    }

    public String toString() {
        return "MinePictureSquareEntity(record=" + this.record + ")";
    }
}
