/*
 * Copies the top-level entries of two JSON objects into a new object, leaving both inputs
 * unchanged.
 */
package app.report.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并两个JSON对象的键值
 */
public class JsonMerger {

    public static JSONObject merge(JSONObject params, JSONObject additionParams) {
        JSONObject json = new JSONObject();

        try {
            // params is copied first, so on a duplicate key the value from additionParams wins. A
            // null argument is skipped.
            for (JSONObject jsonObject : new JSONObject[] { params, additionParams }) {
                if (jsonObject == null) continue;
                Iterator it = jsonObject.keys();

                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = jsonObject.get(key);

                    json.put(key, value);
                }
            }
        } catch (JSONException e) {
            // The error is logged, and the entries copied before the failure are returned.
            ErrorLogger.log(e);
        }

        return json;
    }
}
