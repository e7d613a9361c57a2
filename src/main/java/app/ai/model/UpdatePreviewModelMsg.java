/*
 * Carries one mutable boolean flag, isUpdate. equals and hashCode compare only that flag, and the
 * no-argument constructor sets it to true through the mask constructor.
 */
package app.ai.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdatePreviewModelMsg {
    public boolean isUpdate;

    public int hashCode() {
        // Gives 1 when the flag is true and 0 when it is false.
        if (this.isUpdate) {
            return 1;
        }
        return this.isUpdate ? 1 : 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePreviewModelMsg)) {
            return false;
        }
        UpdatePreviewModelMsg copy = (UpdatePreviewModelMsg) obj;
        return this.isUpdate == copy.isUpdate;
    }

    public String toString() {
        return "UpdatePreviewModelMsg(isUpdate=" + this.isUpdate + ')';
    }

    public UpdatePreviewModelMsg() {
        // Mask 1 replaces the false argument with true, so new UpdatePreviewModelMsg() starts with
        // isUpdate true.
        this(false, 1, null);
    }

    public UpdatePreviewModelMsg(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    // Bit 1 of mask makes isUpdate default to true
    public UpdatePreviewModelMsg(boolean isUpdate, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : isUpdate);
    }
}
