/*
 * Turns subscribe_setting_config.json into a list of Photo entries, each with an id, a title and a
 * list of ExpandableItem options, and shares it through an instance created at class
 * initialization. parseItems empties the current items before handing the array to the inherited
 * parseItems. parseItem builds each entry with every selection flag cleared and subTitle empty.
 */
package app.ai.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ai.bean.ExpandableItem;
import app.ai.bean.Photo;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubscribeSettingConfig extends JsonListLoader<Photo> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final SubscribeSettingConfig INSTANCE = SingletonHolder.INSTANCE.getInstance();

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }

        public final SubscribeSettingConfig getInstance() {
            return SubscribeSettingConfig.getInstance();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final SubscribeSettingConfig holder = new SubscribeSettingConfig();

        public final SubscribeSettingConfig getInstance() {
            return holder;
        }
    }

    public static final SubscribeSettingConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public void parseItems(JSONArray jsonArr) {
        // Empties the items first, so afterwards they hold only what the inherited parseItems adds
        // from this array.
        getItems().clear();
        super.parseItems(jsonArr);
    }

    @Override
    public Photo parseItem(JSONObject json) {
        // Missing id or value keys read as 0 through optLong, and a null title or key is replaced
        // by an empty string.
        Photo m = new Photo(0, null, null, null, false, 31, null);
        m.setId(json.optLong("id"));
        String s = json.optString("title");
        if (s == null) {
            s = "";
        }
        m.setTitle(s);
        m.setSubTitle("");
        m.setSelected(false);
        JSONArray jSONArray = json.optJSONArray("list");
        List<ExpandableItem> m2 = new ArrayList<>();
        int i = 0;
        // A missing or empty list array gives the entry an empty, non-null option list. Each
        // option starts unselected; for example, list [{id:1,key:a,value:3}] yields one
        // ExpandableItem with id 1, key a and value 3.
        if (jSONArray != null) {
            if (jSONArray.length() > 0) {
                int length = jSONArray.length();
                while (i < length) {
                    int i2 = i + 1;
                    ExpandableItem m3 = new ExpandableItem(0, null, 0, false, 15, null);
                    JSONObject jSONObject = jSONArray.optJSONObject(i);
                    m3.setId(jSONObject.optLong("id"));
                    String s2 = jSONObject.optString("key");
                    if (s2 == null) {
                        s2 = "";
                    }
                    m3.setKey(s2);
                    m3.setValue(jSONObject.optLong("value"));
                    m3.setSelected(false);
                    m2.add(m3);
                    i = i2;
                }
            }
        }
        m.setList(m2);
        return m;
    }

    @Override
    public String getFileName() {
        return "subscribe_setting_config.json";
    }
}
