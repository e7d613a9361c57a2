/*
 * Gson model for a page of wallpapers: a list from key "wallpaperList" and an end flag from key
 * "end", each entry holding only a url. equals, hashCode and toString give it value semantics over
 * those two fields.
 */
package app.wallpaper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.ui.gallery.Decryptor;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperResponse {

    @SerializedName("wallpaperList")
    public List<Wallpaper> wallpaperList;

    @SerializedName("end")
    public boolean end;

    public final List<Wallpaper> component2() {
        return this.wallpaperList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WallpaperResponse)) {
            return false;
        }
        WallpaperResponse wallpaperResponse = (WallpaperResponse) obj;
        // Intrinsics.areEqual tolerates nulls, so two responses with null lists and the same end
        // compare equal.
        return this.end == wallpaperResponse.end && Intrinsics.areEqual(this.wallpaperList, wallpaperResponse.wallpaperList);
    }

    @Override
    public int hashCode() {
        int iHashCode = this.end ? 1 : 0;
        // Example: end true and a list hashing to 7 gives 7 + 1 * 31 = 38.
        return this.wallpaperList.hashCode() + (iHashCode * 31);
    }

    @Override
    public String toString() {
        // Text is built as prefix, end, separator, list, then a closing parenthesis.
        StringBuilder sb = new StringBuilder(Decryptor.decrypt("NgtVOR0AGlwnKQAeXH0IDw4E"));
        sb.append(this.end);
        sb.append(Decryptor.decrypt("TUpONAENGlglCBMmUCYZXA=="));
        sb.append(this.wallpaperList);
        sb.append(')');
        return sb.toString();
    }

    public static final class Wallpaper {

        @SerializedName("url")
        public String url;

        public final String getUrl() {
            return this.url;
        }
    }
}
