/*
 * Holds an error view's image and text resource ids as mutable ints. getErrorImage and getIconRes
 * return the image id; getContent, getTextRes and getMessage return the text id. equals compares
 * the image, then the content.
 */
package app.ai.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorFullEntity {
    public int content;
    public int errorImage;

    public final int getContent() {
        return this.content;
    }

    public final int getErrorImage() {
        return this.errorImage;
    }

    /** The names app.ui.items.ImageTextDelegate binds: the error's picture and its text. */
    public final int getIconRes() {
        return this.errorImage;
    }

    public final int getTextRes() {
        return this.content;
    }

    /** The name lorvivan.ClassifyListActivity shows: the text's resource. */
    public final int getMessage() {
        return this.content;
    }

    public final void setContent(int content) {
        this.content = content;
    }

    public final void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }

    public int hashCode() {
        // Example: image 5 and content 7 give 5·31+7 = 162.
        return (this.errorImage * 31) + this.content;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorFullEntity)) {
            return false;
        }
        ErrorFullEntity copy = (ErrorFullEntity) obj;
        if (this.errorImage != copy.errorImage) {
            return false;
        }
        return this.content == copy.content;
    }

    public String toString() {
        return "ErrorFullEntity(errorImage=" + this.errorImage + ", content=" + this.content + ')';
    }

    public ErrorFullEntity() {
        // Mask 3 sets both bits, so both ids default to 0.
        this(0, 0, 3, null);
    }

    public ErrorFullEntity(int errorImage, int content) {
        this.errorImage = errorImage;
        this.content = content;
    }

    // Bits set in mask replace the matching argument with 0
    public ErrorFullEntity(int errorImage, int content, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 keeps errorImage and forces content to 0.
        this((mask & 1) != 0 ? 0 : errorImage, (mask & 2) != 0 ? 0 : content);
    }
}
