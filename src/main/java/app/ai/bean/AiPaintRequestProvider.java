/*
 * Describes one picture item: its id, author, title, download, thumbnail and original URLs, type,
 * size, strategy and AI generation settings. It can be built from explicit values, from an id
 * alone, or from a JSON object. The JSON constructor maps the object's keys onto the main
 * constructor, then fills aiParams, width, height and strategy itself. Equality and hash code rest
 * on id, so an item built from an id alone matches a fully loaded one with the same id.
 */
package app.ai.bean;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class AiPaintRequestProvider implements Serializable {
    @Nullable
    public String downloadUrl;
    @NotNull
    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }
    @Nullable
    public final String getStrategy() {
        return this.strategy;
    }
    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getAuthor() {
        return this.author;
    }
    public String id,author,title,strategy;
    public AiPaintRequestProvider(@NotNull String id, int categoryId, @NotNull String topicName, int type, @NotNull String author, @NotNull String title, @NotNull String des, @NotNull String downloadUrl,  @NotNull String thumbnailUrl, boolean lock, @NotNull String filePath, int price, int templateType , @Nullable String  originUrl, @Nullable Integer collectStatus) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.originUrl= originUrl;
        this.id = id;
        this.type = type;
        this.author = author;
        this.title = title;
        this.downloadUrl = downloadUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.originUrl = originUrl;
    }

    /**
     * Items are equal when they are the same object or their ids match; otherwise Object's
     * identity comparison decides, which gives false here. For example, two items with id "a7" but
     * different titles are equal, and hashCode below gives both the same value.
     */
    public boolean equals(@Nullable Object other) {
        if (other instanceof AiPaintRequestProvider) {
            if (this == other) {
                return true;
            }
            if (Intrinsics.areEqual(this.id, ((AiPaintRequestProvider) other).id)) {
                return true;
            }
        }
        return super.equals(other);
    }

    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }

    /**
     * Set once by the constructor; the JSON constructor always passes 0.
     */
    public final int type;
    public int height;

    public final int getHeight() {
        return this.height;
    }

    public final int getType() {
        return this.type;
    }

    public int width;

    public final int getWidth() {
        return this.width;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     * Null unless the JSON constructor filled it.
     */
    @Nullable

    public final AiParams getAiParams() {
        return this.aiParams;
    }

    // The generation settings under the name the AI-paint request uses.
    @Nullable
    public final AiParams getParams() {
        return getAiParams();
    }

    public final void setTitle(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.title = value;
    }

    @Nullable
    public final String getOriginUrl() {
        return this.originUrl;
    }
    @NotNull
    public final String thumbnailUrl;
    @Nullable
    public String originUrl;
    @Nullable
    public AiParams aiParams;

    @Nullable
    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    /** The picture in full (the preview saves and sets it): the download URL. */
    @Nullable
    public final String getUrl() {
        return this.downloadUrl;
    }

    /** The picture as listed (the preview shows it blurred first): the thumbnail URL. */
    @NotNull
    public final String getImageUrl() {
        return this.thumbnailUrl;
    }

    // Default-argument constructor: bit 0x4000 of mask leaves collectStatus null.
    public AiPaintRequestProvider(String id, int categoryId, String topicName, int type, String author, String title, String des, String downloadUrl, String thumbnailUrl, boolean lock, String filePath, int price, int templateType, String originUrl, Integer collectStatus, int mask, DefaultConstructorMarker marker) {
        this(id, categoryId, topicName, type, author, title, des, downloadUrl, thumbnailUrl, lock, filePath, price, templateType, originUrl, (mask & 16384) != 0 ? null : collectStatus);
    }
    public AiPaintRequestProvider(@NotNull String id, boolean useOrigin) {
        // Leaves text fields empty, numbers zero, templateType 1 and originUrl null; mask 16384
        // leaves collectStatus null.
        this(id, 0, "", 0, "", "", "", "", "", false, "", 0, 1, null, null, 16384, null);
        Intrinsics.checkNotNullParameter(id, "id");
    }

    public AiPaintRequestProvider(@NotNull JSONObject json, int  categoryId, @NotNull String categoryName) {
        // Missing text keys become empty strings and missing numbers become 0, as optString and
        // optInt do. Price becomes 1 when isPayed is 1 and price is 0 or less, and otherwise keeps
        // the given price: isPayed 1 with price 0 gives 1, and isPayed 0 with price 0 gives 0.
        this(json.optString("wallpaperId"),  categoryId,  categoryName, 0, json.optString("author"), json.optString("name"), "", json.optString("templateUrl"), json.optString("previewUrl"), false, "", json.optInt("isPayed") == 1 && json.optInt("price") <= 0 ? 1 : json.optInt("price"), json.optInt("templateType"), json.optString("originUrl"), json.optInt("collectStatus"));
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        aiParams = new AiParams(json);
        // Several keys are read here without their values being kept.
        json.optInt("dimension");

        json.optString("fileSize");
        // A missing, zero or negative width falls back to 720, and the height below falls back to
        // 1280 in the same way; a width of 1080 stays 1080.
        int parsed = this.width = json.optInt("width");
        if (parsed <= 0) {
            this.width = 720;
        }

        json.optString("fileMd5");
        parsed = this.height = json.optInt("height");
        if (parsed <= 0) {
            this.height = 1280;
        }

        json.optInt("iconStatus");
        if (json.optInt("isPayed") == 1) {
            json.optInt("payType");
        }
        // An absent strategy stays null rather than becoming an empty string.
        this.strategy = json.optString("strategy", (String)null);
        json.optString("recId", (String)null);
    }
@NotNull
public String toString() {
    return "";
}


}
