/*
 * Tree of menu entries built from nested JSON: each node holds four strings and an optional list
 * of child nodes. The JSON constructor recurses into the children array, so the tree depth follows
 * the JSON nesting.
 */
package app.ai.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MenuNode implements Serializable {
    public String name;
    public String content;
    public String iconUrl;
    public String title;
    public ArrayList<MenuNode> children;

    public MenuNode(String name, String content, String iconUrl, String title, ArrayList<MenuNode> children) {
        this.name = name;
        this.content = content;
        this.iconUrl = iconUrl;
        this.title = title;
        this.children = children;
    }

    public MenuNode() {
        this(null, null, null, null, null);
    }

    /**
     * json must be non-null. Missing string keys become empty strings; children stays null unless
     * a children array is present, and an empty array gives an empty list.
     */
    public MenuNode(JSONObject json) {
        this(null, null, null, null, null);
        name = json.optString("name");
        content = json.optString("content");
        iconUrl = json.optString("iconUrl");
        title = json.optString("title");
        JSONArray array = json.optJSONArray("children");
        if (array != null) {
            // The list is created before the loop so that getChildren below returns it for each
            // add.
            setChildren(new ArrayList<>());
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the child count can be lower
                // than the array length.
                if (item != null) {
                    MenuNode child = new MenuNode(item);
                    ArrayList<MenuNode> list = getChildren();
                    if (list != null) {
                        list.add(child);
                    }
                }
            }
        }
    }

    public final String getContent() {
        return content;
    }

    public final void setChildren(ArrayList<MenuNode> children) {
        this.children = children;
    }

    public final String getTitle() {
        return title;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getName() {
        return name;
    }

    public final ArrayList<MenuNode> getChildren() {
        return children;
    }

    /** The new-user guide's names (EnergyInitBean): the description, the picture, the reported name. */
    public final String getDesc() {
        return content;
    }

    public final String getImageUrl() {
        return iconUrl;
    }

    public final String getTrackName() {
        return name;
    }
}
