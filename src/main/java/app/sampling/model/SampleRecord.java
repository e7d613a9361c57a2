/*
 * Mutable record of an enabled flag, a count, a threshold and a label. It round-trips through a
 * JSONObject with fromJson and toJson and can be copied with clone.
 */
package app.sampling.model;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.gallery.Decryptor;

public class SampleRecord implements Cloneable {

    /**
     * Every field is required: a missing key or a value of the wrong type makes the org.json
     * getter throw JSONException, which passes up to the caller.
     */
    @NonNull
    public static SampleRecord fromJson(@NonNull JSONObject json) throws JSONException {
        boolean enabled = json.getBoolean(Decryptor.decode(""));
        int count = json.getInt(Decryptor.decode(""));
        double threshold = json.getDouble(Decryptor.decode(""));
        String label = json.getString(Decryptor.decode(""));
        return new SampleRecord(enabled, count, threshold, label);
    }

    /**
     * The fields are public and mutable, so callers can change a record in place; clone gives an
     * independent copy to change instead.
     */
    public boolean enabled;

    @NonNull
    public Integer count;

    @NonNull
    public Double threshold;

    @NonNull
    public String label;

    public SampleRecord(boolean enabled, @NonNull Integer count, @NonNull Double threshold, @NonNull String label) {
        this.enabled = enabled;
        this.count = count;
        this.threshold = threshold;
        this.label = label;
    }

    @NonNull
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(Decryptor.decode(""))
                .add(Decryptor.decode(""), enabled)
                .add(Decryptor.decode(""), count)
                .add(Decryptor.decode(""), threshold)
                .add(Decryptor.decode(""), label)
                .toString();
    }

    /**
     * Builds a new JSONObject on each call, and put throws JSONException for a non-finite
     * threshold such as NaN or infinity.
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Decryptor.decode(""), enabled);
        json.put(Decryptor.decode(""), count);
        json.put(Decryptor.decode(""), threshold);
        json.put(Decryptor.decode(""), label);
        return json;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @NonNull
    public Integer getCount() {
        return count;
    }

    @Override
    public SampleRecord clone() {
        SampleRecord obj;
        try {
            obj = (SampleRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable.
            throw new AssertionError();
        }
        // Object.clone has already copied every field. These reassignments repeat that shallow
        // copy, which shares the boxed and String values, and all of those are immutable.
        obj.count = count;
        obj.threshold = threshold;
        obj.label = label;
        obj.enabled = enabled;
        return obj;
    }

}
