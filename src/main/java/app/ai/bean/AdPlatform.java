/*
 * Holds one ad platform's name, platform name, key, URL, type and id, together with a list of
 * AiPaintRequestProvider items, through plain getters and setters over public fields. Text fields
 * start empty rather than null, and the list starts empty.
 */
package app.ai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AdPlatform implements Serializable {

    public final void setName(String value) {
        this.name = value;
    }

    public final void setId(int value) {
        this.id = value;
    }

    public final int getId() {
        return this.id;
    }


    public final String getKey() {
        return this.key;
    }

    /**
     * Fails on null through the Kotlin check, while the string setters in this class accept null.
     */
    public final void setWallpapers(@NotNull ArrayList<AiPaintRequestProvider> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.wallpapers = value;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPlatformName() {
        return this.platformName;
    }

    public final void setPlatformName(String value) {
        this.platformName = value;
    }
    public String platformName = "";
    public String url = "";
    public int type;
    public String key = "";

    /**
     * getWallpapers hands out this same list, so items a caller adds to it appear in this
     * instance.
     */
    @NotNull
    public ArrayList<AiPaintRequestProvider> wallpapers = new ArrayList<AiPaintRequestProvider>();

    public final void setKey(String value) {
        this.key = value;
    }

    @NotNull
    public final ArrayList<AiPaintRequestProvider> getWallpapers() {
        return this.wallpapers;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public String name = "";
    public int id;



    public final String getName() {
        return this.name;
    }
    public final void setUrl(String value) {
        this.url = value;
    }

}
