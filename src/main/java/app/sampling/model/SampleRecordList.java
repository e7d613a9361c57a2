/*
 * An ArrayList of SampleRecord that converts to and from a JSON array string, and signals any
 * failure with an absent Optional instead of throwing.
 */
package app.sampling.model;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SampleRecordList extends ArrayList<SampleRecord> {

    @NonNull
    public static Optional<SampleRecordList> fromJson(@NonNull String json) {
        try {
            JSONArray items = new JSONArray(json);
            int size = items.length();
            // An empty array yields absent rather than an empty list, so callers never receive a
            // list with no records.
            if (size == 0) return Optional.absent();
            SampleRecordList list = null;
            for (int i=0; i<size; i++) {
                // One malformed element abandons the whole parse: the JSONException skips the
                // return and yields absent, never a partial list.
                SampleRecord item = SampleRecord.fromJson(items.getJSONObject(i));
                if (list == null) list = new SampleRecordList();
                list.add(item);
            }
            return Optional.fromNullable(list);
        } catch (JSONException ignored) {}
        return Optional.absent();
    }

    @NonNull
    public Optional<String> toJson() {
        try {
            JSONArray array = new JSONArray();
            for (int i=0; i<size(); i++) {
                // Elements are written by index in list order, and a JSONException from any record
                // makes the whole result absent.
                array.put(i, get(i).toJson());
            }
            return Optional.of(array.toString());
        } catch (JSONException ignored) {}
        return Optional.absent();
    }

}
