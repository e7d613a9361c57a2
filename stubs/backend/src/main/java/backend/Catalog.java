package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the backend replacement: the wallpaper catalogue of catalog.json. Classifies form a tree:
 * the roots are the tags; a classify with children (the create styles, the topics) answers its
 * children as groups, any other its own wallpapers, a page at a time. Banners are answered by type
 * while published; every picture is a plain one in the colour the data gives it.
 */
public final class Catalog {
    private final List<JsonObject> classifies = new ArrayList<>();
    private final List<JsonObject> wallpapers = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();

    Catalog(Backend backend, JsonObject data) {
        data.getAsJsonArray("classifies").forEach(c -> classifies.add(c.getAsJsonObject()));
        data.getAsJsonArray("wallpapers").forEach(w -> wallpapers.add(w.getAsJsonObject()));
        data.getAsJsonArray("banners").forEach(b -> banners.add(b.getAsJsonObject()));
        backend.route("v1/wallpaper/classify/list", Backend.Kind.PACKED, this::tags);
        backend.route("v1/wallpaper/list", Backend.Kind.PACKED, this::wallpapers);
        backend.route("camera/api/activity/banner/types/list", Backend.Kind.PACKED, this::banners);
        backend.route("img/", Backend.Kind.FILE, this::picture);
    }

    private JsonObject tags(Backend.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject classify : classifies) {
            if (!classify.has("parent")) {
                list.add(group(classify, request.base));
            }
        }
        return page(list, 0, list.size(), list.size());
    }

    /** A classify's children as groups, or its wallpapers as one group; startFrom and num page them. */
    private JsonObject wallpapers(Backend.Request request) throws Backend.Refusal {
        long classifyId = request.number("classifyId", -1);
        int from = (int) request.number("startFrom", 0);
        int num = (int) request.number("num", 10);
        JsonObject classify = classifyId == -1 ? new JsonObject() : find(classifies, "classifyId", String.valueOf(classifyId));
        if (classify == null) {
            throw new Backend.Refusal(404, "no such classify: " + classifyId);
        }
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject c : classifies) {
            if (c.has("parent") && c.get("parent").getAsLong() == classifyId) {
                children.add(c);
            }
        }
        JsonArray groups = new JsonArray();
        int total;
        int shown;
        if (!children.isEmpty()) {
            total = children.size();
            for (JsonObject child : children.subList(Math.min(from, total), Math.min(from + num, total))) {
                JsonObject group = group(child, request.base);
                group.add("wallpaperVos", wallpapersOf(child.get("classifyId").getAsLong(), 0, Integer.MAX_VALUE, request.base));
                groups.add(group);
            }
            shown = groups.size();
        } else {
            JsonArray all = wallpapersOf(classifyId, 0, Integer.MAX_VALUE, request.base);
            total = all.size();
            JsonObject group = classifyId == -1 ? new JsonObject() : group(classify, request.base);
            group.add("wallpaperVos", wallpapersOf(classifyId, from, num, request.base));
            shown = group.getAsJsonArray("wallpaperVos").size();
            groups.add(group);
        }
        return page(groups, from, shown, total);
    }

    private static JsonObject page(JsonArray list, int from, int shown, int total) {
        JsonObject page = new JsonObject();
        page.add("classifyList", list);
        page.addProperty("total", total);
        page.addProperty("nextFrom", from + shown);
        page.addProperty("isEnd", from + shown >= total ? 1 : 0);
        return page;
    }

    private JsonArray wallpapersOf(long classifyId, int from, int num, String base) {
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonObject w : wallpapers) {
            if ((classifyId == -1 || w.get("classifyId").getAsLong() == classifyId) && index++ >= from && out.size() < num) {
                JsonObject vo = w.deepCopy();
                String url = base + "img/wallpaper/" + w.get("wallpaperId").getAsString() + ".png";
                vo.addProperty("previewUrl", url);
                vo.addProperty("originUrl", url);
                vo.addProperty("templateUrl", url);
                out.add(vo);
            }
        }
        return out;
    }

    private static JsonObject group(JsonObject classify, String base) {
        JsonObject group = new JsonObject();
        for (String key : new String[] {"classifyId", "classifyName", "describe"}) {
            if (classify.has(key)) {
                group.add(key, classify.get(key));
            }
        }
        String picture = base + "img/classify/" + classify.get("classifyId").getAsString() + ".png";
        group.addProperty("icon", picture);
        group.addProperty("banner", picture);
        return group;
    }

    /** {"bannerTypeList":[t...]}: per type, its banners published now. */
    private JsonArray banners(Backend.Request request) {
        JsonArray answer = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        JsonElement types = request.fields.get("bannerTypeList");
        for (JsonElement type : types == null ? new JsonArray() : types.getAsJsonArray()) {
            JsonArray list = new JsonArray();
            for (JsonObject banner : banners) {
                if (banner.get("bannerType").getAsInt() == type.getAsInt()
                        && banner.get("publishStart").getAsLong() <= now && now <= banner.get("publishEnd").getAsLong()) {
                    JsonObject shown = banner.deepCopy();
                    String url = request.base + "img/banner/" + banner.get("bannerActivityId").getAsString() + ".png";
                    shown.addProperty("bannerUrl", url);
                    shown.addProperty("icon", url);
                    list.add(shown);
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("bannerType", type);
            entry.add("list", list);
            answer.add(entry);
        }
        return answer;
    }

    /** img/{wallpaper|classify|banner}/{id}.png: a plain picture in the colour the data gives. */
    private byte[] picture(Backend.Request request) {
        String[] parts = request.path.replace(".png", "").split("/");
        if (parts.length != 3) {
            return null;
        }
        JsonObject item = parts[1].equals("wallpaper") ? find(wallpapers, "wallpaperId", parts[2])
                : parts[1].equals("classify") ? find(classifies, "classifyId", parts[2])
                : parts[1].equals("banner") ? find(banners, "bannerActivityId", parts[2]) : null;
        if (item == null || !item.has("color")) {
            return null;
        }
        int width = item.has("width") ? item.get("width").getAsInt() / 10 : 120;
        int height = item.has("height") ? item.get("height").getAsInt() / 10 : 120;
        return png(width, height, Color.decode(item.get("color").getAsString()).getRGB());
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** A PNG of one solid colour. */
    static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
