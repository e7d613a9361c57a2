package app.ai.bean;

import java.io.Serializable;

/**
 * Plain holder. All fields start null until set, and nothing checks the color format.
 */
public final class LabelInfo implements Serializable {
    public String color;
    public String label;
    public String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getColor() {
        return color;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "";
    }

    // The value is not stored
    public final void setReserved(String reserved) {}

    /** Where a creation was started from (the create screens and the creating screen read these). */
    public String id;
    public String name;
    public String type;
    public String tag;
    public String source;
    public String promptText;
    public String styleKey;
    /** The page, source and pay state the works preview tags its pages with. */
    public String pageName;
    public String sourceId;
    public String sourceType;
    public String payState;

    /** The page a share starts on (the picture preview's ShareTrackInfo category). */
    public final void setCategory(String category) {
        this.pageName = category;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getTag() {
        return tag;
    }

    public final void setSource(String source) {
        this.source = source;
    }
}
