/*
 * Reads a stored JSON object whose keys each map to an array of numbers, and turns each array into
 * a list of adjacent Double ranges keyed by name. loadRanges drops blank keys, parses and sorts
 * each array, and builds bands. It reports every rejected key, element or empty result through
 * AccountParams before returning absent or the map. getCount supplies a separate positive count
 * from stored settings and falls back to DEFAULT_COUNT. Both methods are static and keep no state
 * between calls.
 */
package app.sampling.model;

import androidx.annotation.NonNull;

import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.gallery.Decryptor;

import app.config.keys.AssetReader;

import app.request.params.bundle.AccountParams;

public final class RangeConfigLoader {

    public static final String RANGES_KEY = Decryptor.decode("");

    public static final String COUNT_KEY = Decryptor.decode("");

    /**
     * Used by getCount whenever the stored count is missing or not positive.
     */
    public static final Integer DEFAULT_COUNT = 2;

    /**
     * Returns absent when the stored string is null or empty, when parsing throws, when no usable
     * keys exist, or when every key is rejected. Otherwise the map holds only the keys whose
     * arrays produced valid bands.
     */
    @NonNull
    public static Optional<Map<String, List<Range<Double>>>> loadRanges() {
        String json = AssetReader.getString(RANGES_KEY, null);
        if (Strings.isNullOrEmpty(json)) return Optional.absent();
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> rootKeys = root.keys();
            if (rootKeys == null) {
                AccountParams params = new AccountParams();
                params.setTag(Decryptor.decode(""));
                params.setName(Decryptor.decode(""));
                params.setCategory(Decryptor.decode(""));
                params.setAction(Decryptor.decode(""));
                params.build().report();
                return Optional.absent();
            }

            // Blank keys are dropped before any counting, so keyCount reflects only keys that can
            // be looked up.
            final Collection<String> keys = Collections2.filter(Lists.newArrayList(rootKeys), Predicates.not(Strings::isNullOrEmpty));
            final int keyCount = keys.size();
            if (keyCount == 0) {
                AccountParams params = new AccountParams();
                params.setTag(Decryptor.decode(""));
                params.setName(Decryptor.decode(""));
                params.setCategory(Decryptor.decode(""));
                params.setAction(Decryptor.decode(""));
                params.build().report();
                return Optional.absent();
            }

            // Indexing each key by itself groups equal keys together, so the loop below can report
            // any key seen more than once, along with how many times it appears.
            final ImmutableListMultimap<String, String> mapping = Multimaps.index(keys, Functions.identity());
            for (String key : mapping.keys()) {
                final int count = mapping.get(key).size();
                if (count > 1) {
                    AccountParams params = new AccountParams();
                    params.setTag(Decryptor.decode(""));
                    params.setName(Decryptor.decode(""));
                    params.setCategory(Decryptor.decode(""));
                    params.setKey(key);
                    params.setPageSize(count);
                    params.build().report();
                }
            }

            Map<String, List<Range<Double>>> dataSet = Maps.newHashMapWithExpectedSize(keyCount);
            keyLoop:
            for (String key : keys) {
                JSONArray items = root.optJSONArray(key);
                // A key whose value is not an array, or is an empty array, is reported and left
                // out of the result instead of failing the whole load.
                if (items == null || items.length() == 0) {
                    AccountParams params = new AccountParams();
                    params.setTag(Decryptor.decode(""));
                    params.setName(Decryptor.decode(""));
                    params.setCategory(Decryptor.decode(""));
                    params.setAction(Decryptor.decode(""));
                    params.setKey(key);
                    params.build().report();
                    continue;
                }
                final int length = items.length();
                // Capacity is length+1 because n values yield n+1 bands: one unbounded top band,
                // n-1 middle bands and one unbounded bottom band.
                List<Range<Double>> list = Lists.newArrayListWithCapacity(length+1);
                List<Double> array = Lists.newArrayListWithExpectedSize(length);
                for (int i=0; i<length; i++) {
                    double value;
                    // An element that cannot be read as a double is reported and skipped, and the
                    // remaining elements of the same key still count.
                    try {
                        value = items.getDouble(i);
                    } catch (Exception e) {
                        AccountParams params = new AccountParams();
                        params.setTag(Decryptor.decode(""));
                        params.setName(Decryptor.decode(""));
                        params.setCategory(Decryptor.decode(""));
                        params.setKey(key);
                        params.setErrorMessage(e.getMessage());
                        params.setAction(Decryptor.decode(""));
                        params.build().report();
                        continue;
                    }
                    array.add(value);
                }

                // Sorting in descending order guarantees value <= prev below, so closedOpen never
                // gets a lower bound above its upper bound.
                Collections.sort(array, Ordering.natural().reverse());

                // Descending values become adjacent [lower, upper) bands, unbounded above the
                // highest value and below the lowest; an empty band drops the whole key.
                Double prev = null;
                for (int i=0; i<array.size(); i++) {
                    double value = array.get(i);
                    if (prev == null) {
                        list.add(Range.atLeast(value));
                    } else {
                        // Example: values [1, 3, 2] sort to [3, 2, 1] and give atLeast(3), [2, 3),
                        // [1, 2) and lessThan(1). A repeated value such as [3, 3] gives
                        // closedOpen(3, 3), which is empty.
                        Range<Double> range = Range.closedOpen(value, prev);
                        if (range.isEmpty()) {
                            AccountParams params = new AccountParams();
                            params.setTag(Decryptor.decode(""));
                            params.setName(Decryptor.decode(""));
                            params.setCategory(Decryptor.decode(""));
                            params.setKey(key);
                            params.setAction(Decryptor.decode(""));
                            params.setRange(range.toString());
                            params.build().report();
                            // Jumps to the next key without storing the partial list, so a key
                            // with any repeated value is absent from the map.
                            continue keyLoop;
                        }
                        list.add(range);
                    }

                    // A single value still gets both outer bands: [5] yields atLeast(5) and
                    // lessThan(5).
                    if (i == array.size()-1) {
                        list.add(Range.lessThan(value));
                    }

                    prev = value;
                }
                dataSet.put(key, list);
            }

            if (dataSet.isEmpty()) {
                AccountParams params = new AccountParams();
                params.setTag(Decryptor.decode(""));
                params.setName(Decryptor.decode(""));
                params.setCategory(Decryptor.decode(""));
                params.setAction(Decryptor.decode(""));
                params.build().report();
                return Optional.absent();
            }

            // On success the report carries the number of accepted keys as its category.
            AccountParams params = new AccountParams();
            params.setTag(Decryptor.decode(""));
            params.setName(Decryptor.decode(""));
            params.setCategory(String.valueOf(dataSet.size()));
            params.build().report();

            return Optional.of(dataSet);

        } catch (Exception e) {
            // Reached by any exception thrown while parsing, including malformed JSON; the message
            // is reported and the method ends in the absent result below.
            AccountParams params = new AccountParams();
            params.setTag(Decryptor.decode(""));
            params.setName(Decryptor.decode(""));
            params.setCategory(Decryptor.decode(""));
            params.setError(e.getMessage());
            params.build().report();
        }
        return Optional.absent();
    }

    @NonNull
    public static Integer getCount() {
        // The fallback -1 and any stored value of zero or below both resolve to DEFAULT_COUNT: a
        // stored 0 gives 2, and a stored 5 gives 5.
        int count = AssetReader.getInt(COUNT_KEY, -1);
        return count > 0 ? count : DEFAULT_COUNT;
    }

}
