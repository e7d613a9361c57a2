/*
 * Carries one optional user keyword, either set directly or read from a JSON object's userKeyword
 * key.
 */
package app.ai.bean;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ExtraInfo implements Serializable {
    public final void setUserKeyword(String value) {
        this.userKeyword = value;
    }
@Nullable
    public final String getUserKeyword() {
        return this.userKeyword;
    }

    @Nullable
    public String userKeyword;

    public ExtraInfo() {
    }

    public ExtraInfo(@NotNull JSONObject json) {
        this();
        Intrinsics.checkNotNullParameter(json, "json");
        // optString gives an empty string when the key is missing, so an instance built from JSON
        // never holds null here, unlike one from the no-arg constructor.
        this.userKeyword = json.optString("userKeyword");
    }

}
