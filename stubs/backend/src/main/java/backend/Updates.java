package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend replacement: the update service (the app's official host, base_host.prop). For
 * the package and version the app sends it lists the newer versions of updates.json, each forced while
 * the app's version is below the update's minVersionCode, with its APK and its picture; it serves the
 * APKs (a zip naming the package and version, padded to the update's size) and the pictures.
 */
public final class Updates {
    private final JsonArray updates;

    Updates(Backend backend, JsonObject data) {
        updates = data.getAsJsonArray("updates");
        backend.route("v1/app/update", Backend.Kind.PLAIN, this::check);
        backend.route("update/apk/", Backend.Kind.DOWNLOAD, this::apk);
        backend.route("update/img/", Backend.Kind.FILE, this::picture);
    }

    /** ?pkg=..&version_code=..: the package's updates above that version. */
    private JsonArray check(Backend.Request request) throws Backend.Refusal {
        if (request.text("pkg").isEmpty()) {
            throw new Backend.Refusal(400, "no package");
        }
        long version = request.number("version_code", 0);
        JsonArray answer = new JsonArray();
        for (JsonElement element : updates) {
            JsonObject update = element.getAsJsonObject();
            int code = update.get("versionCode").getAsInt();
            if (update.get("packageName").getAsString().equals(request.text("pkg")) && code > version) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"packageName", "versionCode", "versionName", "label", "title", "message", "target"}) {
                    item.add(key, update.get(key));
                }
                item.addProperty("forced", version < update.get("minVersionCode").getAsInt());
                item.addProperty("fileName", fileName(update));
                item.addProperty("url", request.base + "update/apk/" + fileName(update));
                item.addProperty("imageUrl", request.base + "update/img/" + code + ".png");
                answer.add(item);
            }
        }
        return answer;
    }

    private static String fileName(JsonObject update) {
        return update.get("packageName").getAsString() + "-" + update.get("versionCode").getAsInt() + ".apk";
    }

    private JsonObject find(String fileName) {
        for (JsonElement element : updates) {
            if (fileName(element.getAsJsonObject()).equals(fileName)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** update/apk/<file>: a zip that names the package and version, padded to the update's size; none for another name. */
    private byte[] apk(Backend.Request request) {
        JsonObject update = find(request.path.substring("update/apk/".length()));
        if (update == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("update.properties"));
            zip.write(("package=" + update.get("packageName").getAsString() + "\nversionCode="
                    + update.get("versionCode").getAsInt() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/padding.bin"));
            zip.setLevel(0);
            byte[] padding = new byte[update.get("size").getAsInt()];
            new Random(update.get("versionCode").getAsInt()).nextBytes(padding);
            zip.write(padding);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** update/img/<versionCode>.png: the update's picture, in its colour. */
    private byte[] picture(Backend.Request request) {
        String version = request.path.substring("update/img/".length()).replace(".png", "");
        for (JsonElement element : updates) {
            JsonObject update = element.getAsJsonObject();
            if (update.get("versionCode").getAsString().equals(version)) {
                return Catalog.png(240, 120, Color.decode(update.get("color").getAsString()).getRGB());
            }
        }
        return null;
    }
}
