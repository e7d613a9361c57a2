/*
 * Generic base for configs stored as a JSON array of objects. The constructor runs load(), which
 * reads getFileName() through AssetReader.INSTANCE.open and, when that pass leaves items empty,
 * reads the same name from the app's bundled assets through readAsset. parseItems hands each
 * object element to the subclass's parseItem and appends the result to the shared items list.
 */
package app.ai.config;

import android.content.Context;

import com.ai.app.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.keys.AssetReader;

/**
 * JSON 数组加载器基类，从 assets 目录加载 JSON 配置文件并解析为列表
 * 子类需实现 getFileName() 和 parseItem() 方法
 */
public abstract class JsonListLoader<T> {
    /**
     * Initialized before the constructor body runs load(), so it exists when parseItems appends.
     */
    public ArrayList<T> items = new ArrayList<>();

    /**
     * load() calls getFileName() and parseItem() before subclass constructors and field
     * initializers run, so those overrides must not rely on subclass instance fields.
     */
    public JsonListLoader() {
        load();
    }

    public final ArrayList<T> getItems() {
        return items;
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    public final void load() {
        try {
            Context context = CameraApp.Companion.getContext();
            InputStream stream = AssetReader.INSTANCE.open(getFileName());
            if (stream != null) {
                try {
                    String content = readStream(stream);
                    JSONArray array = new JSONArray(content);
                    parseItems(array);
                } catch (Exception caught) {
                    // ignored: the bundled asset is used below if nothing was parsed
                } finally {
                    stream.close();
                }
            }
            try {
                // The fallback runs only when the first pass added nothing, whether the stream was
                // null, failed to parse or held no objects.
                if (items.isEmpty()) {
                    String asset = readAsset(getFileName(), context);
                    JSONArray assetArray = new JSONArray(asset);
                    parseItems(assetArray);
                }
            } catch (Exception caught) {
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public abstract String getFileName();

    /**
     * Not final. Elements that are not JSON objects are skipped, and items is appended to without
     * being cleared, unlike AiCreateSwitchLoader.parseSwitches.
     */
    public void parseItems(JSONArray array) {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                T item = parseItem(json);
                getItems().add(item);
            }
        }
    }

    public final String readAsset(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Called once per object element; whatever it returns, null included, is added to items as is.
     */
    public abstract T parseItem(JSONObject json);

    // Rethrows a checked exception (e.g. from close()) without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
