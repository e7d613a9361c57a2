package app.data.model;

/** An emoji the emoji create page collects (ItemHistoryViewModel): its text makes up the prompt. */
public class Item {
    public String value;

    public Item(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
