/*
 * Generic Gson-mapped response wrapper whose only stored field is data, read from the JSON key
 * "data".
 */
package app.wallpaper.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApiResponse<T> {

    @SerializedName("data")
    public T data;

    // Each set bit of the mask replaces the matching argument with its default value.
    public ApiResponse(Integer num, Integer num2, String str, Object obj, String str2, int i, DefaultConstructorMarker marker) {
        // Example: the no-argument constructor passes mask 31 (binary 11111), so both integers
        // become 0 and both strings and data become null.
        this((i & 1) != 0 ? Integer.valueOf(0) : num, (i & 2) != 0 ? Integer.valueOf(0) : num2, (i & 4) != 0 ? null : str, (T) ((i & 8) != 0 ? null : obj), (i & 16) != 0 ? null : str2);
    }

    public ApiResponse(Integer num, Integer num2, String str, T t, String str2) {
        // Only the T argument is kept; the integers and strings are accepted but not stored.
        this.data = t;
    }

    public ApiResponse() {
        this(null, null, null, null, null, 31, null);
    }

    public final T getData() {
        return this.data;
    }

    public final void setResult(Integer integer) {
    }
}
