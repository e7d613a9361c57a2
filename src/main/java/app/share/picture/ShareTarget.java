/*
 * Holds one share destination: a type number, a display label, and the package and class of the
 * activity to launch. ShareIntentBuilder.share reads the package and class to address its intent
 * and the label for its failure toast, and the type also serves as the icon. Being Serializable,
 * it can travel in intent extras or bundles.
 */
package app.share.picture;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShareTarget implements Serializable {
    public int type;

    public String label;

    public String packageName;

    public String className;

    public final int getType() {
        return this.type;
    }


    public final String getClassName() {
        return this.className;
    }


    public final String getPackageName() {
        return this.packageName;
    }


    public final String getLabel() {
        return this.label;
    }

    /** The icon: ShareTargets gives it as the type. */
    public final int getIconRes() {
        return this.type;
    }

    public ShareTarget(int i, String str, String str2, String str3) {
        this.type = i;
        this.label = str;
        this.packageName = str2;
        this.className = str3;
    }

    // Each bit set in the mask replaces the matching argument with its default value
    public ShareTarget(int i, String str, String str2, String str3, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4 and 8 reset type, label, package and class; for example, mask 12 keeps type
        // and label and leaves package and class null.
        this((i2 & 1) != 0 ? 0 : i, (i2 & 2) != 0 ? null : str, (i2 & 4) != 0 ? null : str2, (i2 & 8) != 0 ? null : str3);
    }

    /**
     * Leaves type at 0 and every string null; share given such a target throws into its outer
     * catch and returns false.
     */
    public ShareTarget() {
    }
}
