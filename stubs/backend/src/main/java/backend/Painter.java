package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend replacement: AI painting and the user's works. There is no image model: a
 * paint request makes a task and a work (being created) for its user; the task is done at its second
 * poll (the first answers 411, still creating), its picture one colour taken from the prompt, the
 * style and the uploaded picture, in the requested ratio. Works are listed newest first, paged, and
 * deleted by their user.
 */
public final class Painter {
    /** The free creations a user has before the app's own gates ask for more. */
    static final int FREE_TIMES = 3;
    private final List<JsonObject> works = new ArrayList<>();
    private int lastId;

    Painter(Backend backend) {
        backend.route("ai/innovation/ai_paint", Backend.Kind.UPLOAD, this::paint);
        backend.route("v2/camera/changeface/record/ai_paint_result", Backend.Kind.PACKED, this::result);
        backend.route("v1/user/wallpaper/mine", Backend.Kind.PACKED, this::mine);
        backend.route("v1/user/wallpaper/delete", Backend.Kind.PACKED, this::delete);
        backend.route("v1/user/wallpaper/getFreeTimes", Backend.Kind.PACKED, this::freeTimes);
        backend.route("paint/", Backend.Kind.FILE, this::picture);
    }

    private synchronized JsonObject paint(Backend.Request request) {
        JsonObject work = new JsonObject();
        String id = String.valueOf(++lastId);
        work.addProperty("creationId", id);
        work.addProperty("recordId", "task-" + id);
        work.addProperty("createTime", System.currentTimeMillis());
        work.addProperty("status", 0);
        work.addProperty("userId", request.text("userId"));
        work.addProperty("playMode", request.number("playMode", 0));
        JsonObject params = new JsonObject();
        for (String key : new String[] {"keyWord", "ratio", "style", "engine", "url"}) {
            params.addProperty(key, request.text(key));
        }
        work.add("aiParams", params);
        String extra = request.text("extraInfo");
        if (extra.startsWith("{")) {
            work.addProperty("extraInfo", extra);
        }
        int seed = (request.text("keyWord") + "/" + request.text("style")).hashCode() * 31
                + (request.file == null ? 0 : Arrays.hashCode(request.file));
        work.addProperty("color", Color.HSBtoRGB(Math.floorMod(seed, 360) / 360f, 0.55f, 0.85f));
        work.addProperty("polls", 0);
        works.add(work);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", work.get("recordId").getAsString());
        return answer;
    }

    private synchronized JsonObject result(Backend.Request request) throws Backend.Refusal {
        JsonObject work = find("recordId", request.text("id"));
        if (work == null) {
            throw new Backend.Refusal(404, "no such task: " + request.text("id"));
        }
        int polls = work.get("polls").getAsInt() + 1;
        work.addProperty("polls", polls);
        if (polls < 2) {
            throw new Backend.Refusal(411, "still creating");
        }
        String url = request.base + "paint/" + work.get("creationId").getAsString() + ".png";
        work.addProperty("status", 1);
        work.addProperty("resultUrl", url);
        work.addProperty("resultThumbUrl", url);
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        image.addProperty("thumbUrl", url);
        JsonArray images = new JsonArray();
        images.add(image);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", request.text("id"));
        answer.add("changeImages", images);
        return answer;
    }

    private synchronized JsonObject mine(Backend.Request request) {
        List<JsonObject> own = own(request.text("userId"));
        // startFrom counts from 1 here, as the user centre asks
        int from = (int) Math.min(Math.max(0, request.number("startFrom", 1) - 1), own.size());
        int to = (int) Math.min(from + request.number("num", 30), own.size());
        JsonArray list = new JsonArray();
        own.subList(from, to).forEach(list::add);
        JsonObject page = new JsonObject();
        page.add("creationList", list);
        page.addProperty("total", own.size());
        page.addProperty("nextFrom", to + 1);
        page.addProperty("isEnd", to >= own.size() ? 1 : 0);
        return page;
    }

    private synchronized JsonObject delete(Backend.Request request) throws Backend.Refusal {
        JsonObject work = find("creationId", request.text("creationId"));
        if (work == null || !work.get("userId").getAsString().equals(request.text("userId"))) {
            throw new Backend.Refusal(404, "no such work: " + request.text("creationId"));
        }
        works.remove(work);
        return new JsonObject();
    }

    private synchronized JsonObject freeTimes(Backend.Request request) {
        int used = own(request.text("userId")).size();
        JsonObject times = new JsonObject();
        times.addProperty("maxTimes", FREE_TIMES);
        times.addProperty("useTimes", used);
        times.addProperty("leftTimes", Math.max(0, FREE_TIMES - used));
        return times;
    }

    /** paint/{creationId}.png: the finished work's picture, 270 wide in its ratio (2 square, 3 landscape, 4 portrait). */
    private synchronized byte[] picture(Backend.Request request) {
        JsonObject work = find("creationId", request.path.replace("paint/", "").replace(".png", ""));
        if (work == null || work.get("status").getAsInt() != 1) {
            return null;
        }
        String ratio = work.getAsJsonObject("aiParams").get("ratio").getAsString();
        int height = ratio.equals("2") ? 270 : ratio.equals("3") ? 152 : 480;
        return Catalog.png(270, height, work.get("color").getAsInt());
    }

    /** The user's works, newest first. */
    private List<JsonObject> own(String userId) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject work : works) {
            if (work.get("userId").getAsString().equals(userId)) {
                own.add(0, shown(work));
            }
        }
        return own;
    }

    private static JsonObject shown(JsonObject work) {
        JsonObject copy = work.deepCopy();
        copy.remove("color");
        copy.remove("polls");
        return copy;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject work : works) {
            if (work.get(key).getAsString().equals(value)) {
                return work;
            }
        }
        return null;
    }
}
