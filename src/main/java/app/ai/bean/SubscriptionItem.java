package app.ai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One subscription group (a backend "classify"): its id, name, describe, banner and icon, and the
 * wallpapers it holds. type picks the row layout (0 horizontal, else the grid row).
 */
public final class SubscriptionItem implements Serializable {
    private int id;
    private String name = "";
    private String describe;
    private String banner;
    private String icon;
    private int type;
    private List<AiPaintRequestProvider> wallpapers = new ArrayList<>();

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDescribe(String describe) {
        this.describe = describe;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /** The row's title, subtitle, cover and icon are the group's name, describe, banner and icon. */
    public final String getTitle() {
        return name;
    }

    public final String getSubtitle() {
        return describe;
    }

    public final String getCoverUrl() {
        return banner;
    }

    public final String getIconUrl() {
        return icon;
    }

    /** The group's wallpapers; the view models fill it under the names setItems and setSubItems. */
    public final List<AiPaintRequestProvider> getWallpapers() {
        return wallpapers;
    }

    public final List<AiPaintRequestProvider> getProviders() {
        return wallpapers;
    }

    public final void setItems(List<AiPaintRequestProvider> items) {
        wallpapers = items;
    }

    public final void setSubItems(List<AiPaintRequestProvider> items) {
        wallpapers = items;
    }
}
