/*
 * Describes an error state with an icon resource id, a message resource id and an optional text
 * message, all mutable. Kotlin-style default handling lets a caller leave out any field: the ids
 * then fall back to 0 and the text to null.
 */
package app.ai.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorEntity {
    public int resIcon;
    public int resMessage;
    public String message;

    public ErrorEntity(int resIcon, int resMessage, String message) {
        this.resIcon = resIcon;
        this.resMessage = resMessage;
        this.message = message;
    }

    public final int getResMessage() {
        return this.resMessage;
    }

    public final void setResMessage(int i) {
        this.resMessage = i;
    }

    public final void setResIcon(int i) {
        this.resIcon = i;
    }

    public final int getResIcon() {
        return this.resIcon;
    }

    public ErrorEntity(int resIcon, int i2, String str, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit replaces one argument with its default: bit 1 sets resIcon to 0, bit 2
        // sets the message id to 0, and bit 4 sets the text to null. For example, mask 5 keeps
        // only the message id.
        this((i3 & 1) != 0 ? 0 : resIcon, (i3 & 2) != 0 ? 0 : i2, (i3 & 4) != 0 ? null : str);
    }

    public ErrorEntity() {
        // Mask 7 sets all three bits, so the result is (0, 0, null).
        this(0, 0, null, 7, null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorEntity)) {
            return false;
        }
        ErrorEntity errorEntity = (ErrorEntity) other;
        if (this.resIcon != errorEntity.resIcon) {
            return false;
        }
        if (this.resMessage != errorEntity.resMessage) {
            return false;
        }
        return Intrinsics.areEqual(this.message, errorEntity.message);
    }

    public int hashCode() {
        int result = (this.resIcon * 31) + this.resMessage;
        String str = this.message;
        // A null message adds 0; e.g. icon 1, message id 2 and null text give ((1 * 31) + 2) * 31
        // = 1023.
        return (result * 31) + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "ErrorEntity(resIcon=" + this.resIcon + ", resMessage=" + this.resMessage + ", message=" + this.message + ")";
    }
}
