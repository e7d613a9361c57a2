/*
 * Serializable value object for one generated picture: category, ratio, source and result URLs,
 * and the user's prompt. equals, hashCode and toString use those five final fields in that order.
 * They ignore the mutable ownerId, so results that differ only in owner compare equal and hash
 * alike.
 */
package app.ai.model;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class CreateResult implements Serializable {
    public final Integer category;
    public final String originUrl;
    public final String ratio;
    public final String resultUrl;
    public final String userKeyWord;
    /** The account that made the work; the works preview offers its share screen to the owner. */
    public String ownerId;

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final String getUserKeyWord() {
        return this.userKeyWord;
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final String getResultUrl() {
        return this.resultUrl;
    }

    public final Integer getCategory() {
        return this.category;
    }

    /** The picture share card's names: the prompt, the category (its show type), the ratio (its shape). */
    public final String getDescription() {
        return this.userKeyWord;
    }

    public final Integer getType() {
        return this.category;
    }

    public final String getShapeName() {
        return this.ratio;
    }

    /**
     * The argument order (category, ratio, originUrl, resultUrl, userKeyWord) differs from the
     * field declaration order, so check the order at call sites.
     */
    public CreateResult(Integer category, String ratio, String originUrl, String resultUrl, String userKeyWord) {
        this.category = category;
        this.ratio = ratio;
        this.originUrl = originUrl;
        this.resultUrl = resultUrl;
        this.userKeyWord = userKeyWord;
    }

    public int hashCode() {
        // A running fold: multiply by 31, then add the next field's hash, with null counting as 0.
        // Example: category 2 and all strings null give 2·31⁴ = 1847042.
        int result = (this.category == null ? 0 : this.category.hashCode()) * 31;
        String str = this.ratio;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.originUrl;
        result = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.resultUrl;
        result = (result + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.userKeyWord;
        return result + (str4 != null ? str4.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateResult)) {
            return false;
        }
        CreateResult copy = (CreateResult) obj;
        // Intrinsics.areEqual treats two nulls as equal, so null fields match each other.
        if (!Intrinsics.areEqual(this.category, copy.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ratio, copy.ratio)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originUrl, copy.originUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultUrl, copy.resultUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.userKeyWord, copy.userKeyWord);
    }

    public String toString() {
        return "CreateResult(category=" + this.category + ", ratio=" + this.ratio + ", originUrl=" + this.originUrl + ", resultUrl=" + this.resultUrl + ", userKeyWord=" + this.userKeyWord + ')';
    }
}
