/*
 * A message that carries a preview model number and an isUpdate flag; both fields are compared and
 * hashed.
 */
package app.ai.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdateSharePreviewModelMsg {
    public boolean isUpdate;
    public int previewModel;

    public UpdateSharePreviewModelMsg(boolean z, int i) {
        this.isUpdate = z;
        this.previewModel = i;
    }

    public final int getPreviewModel() {
        return this.previewModel;
    }

    public UpdateSharePreviewModelMsg(boolean z, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 1 of the mask has a default, which forces isUpdate to true; previewModel is
        // always taken as given. For example, (false, 5) with mask 1 builds (true, 5).
        this((i2 & 1) != 0 ? true : z, i);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateSharePreviewModelMsg)) {
            return false;
        }
        UpdateSharePreviewModelMsg updateSharePreviewModelMsg = (UpdateSharePreviewModelMsg) other;
        if (this.isUpdate != updateSharePreviewModelMsg.isUpdate) {
            return false;
        }
        return this.previewModel == updateSharePreviewModelMsg.previewModel;
    }

    public int hashCode() {
        int result = this.isUpdate ? 1 : 0;
        // The flag counts as 1 or 0; e.g. true with model 2 hashes to 31 + 2 = 33.
        return (result * 31) + this.previewModel;
    }

    public String toString() {
        return "UpdateSharePreviewModelMsg(isUpdate=" + this.isUpdate + ", previewModel=" + this.previewModel + ")";
    }
}
