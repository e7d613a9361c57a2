/*
 * Holds a topic id read from a JSON object's id key, which is 0 when absent or non-numeric; the
 * name key is read but not kept.
 */
package app.ai.bean;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SubscribeTopic implements Serializable {
    public final int getId() {
        return this.id;
    }

    public int id;

    public SubscribeTopic() {
    }

    @NotNull
    public String toString() {
        return "";
    }

    public SubscribeTopic(@NotNull JSONObject json) {
        this();
        Intrinsics.checkNotNullParameter(json, "json");
        this.id = json.optInt("id");
        json.optString("name");
    }
}
