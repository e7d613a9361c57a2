/*
 * Carries a CreateResult, an author name and a phone-cover resource id, where 0 means no cover. It
 * is Serializable and all fields are mutable. It can be built empty, with two arguments (cover 0),
 * or with all three.
 */
package app.ai.model;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareInfo implements Serializable {
    public CreateResult createResult;
    public String author;
    public int phoneCover;

    public ShareInfo(CreateResult createResult, String str, int i) {
        this.createResult = createResult;
        this.author = str;
        this.phoneCover = i;
    }

    /** With no phone cover (the picture preview's form). */
    public ShareInfo(CreateResult createResult, String author) {
        this(createResult, author, 0);
    }

    public final CreateResult getCreateResult() {
        return this.createResult;
    }

    public final int getPhoneCover() {
        return this.phoneCover;
    }

    public final void setPhoneCover(int i) {
        this.phoneCover = i;
    }

    /** phoneCover under the name the phone-case preview reads: null with no cover (0). */
    public final Integer getPhoneCaseRes() {
        // A nonzero id is boxed to Integer; e.g. phoneCover 0 gives null and 7 gives 7.
        return this.phoneCover != 0 ? this.phoneCover : null;
    }

    public final String getAuthor() {
        return this.author;
    }

    public ShareInfo(CreateResult createResult, String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits default createResult to null (1), author to null (2) and phoneCover to 0 (4).
        this((i2 & 1) != 0 ? null : createResult, (i2 & 2) != 0 ? null : str, (i2 & 4) != 0 ? 0 : i);
    }

    public ShareInfo() {
        // Mask 7 sets all three bits, so an empty instance holds null, null and 0.
        this(null, null, 0, 7, null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareInfo)) {
            return false;
        }
        ShareInfo shareInfo = (ShareInfo) other;
        if (!Intrinsics.areEqual(this.createResult, shareInfo.createResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.author, shareInfo.author)) {
            return false;
        }
        return this.phoneCover == shareInfo.phoneCover;
    }

    public int hashCode() {
        CreateResult createResult = this.createResult;
        int result = (createResult == null ? 0 : createResult.hashCode()) * 31;
        String str = this.author;
        // Null fields add 0; e.g. both fields null with phoneCover 3 give (0 * 31 + 0) * 31 + 3 =
        // 3.
        return (((result + (str != null ? str.hashCode() : 0)) * 31) + this.phoneCover);
    }

    public String toString() {
        return "ShareInfoEntity(createResult=" + this.createResult + ", author=" + this.author + ", phoneCover=" + this.phoneCover + ")";
    }
}
