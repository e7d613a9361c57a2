/*
 * Keeps the creation-screen tip texts and voice keywords in one shared instance that fills itself
 * when constructed. load first reads the config through AssetReader. If either list is still
 * empty, it falls back to the file of the same name in the app's bundled assets. Both paths go
 * through parseConfig, which replaces a list only when its key holds an array. randomKeyWord then
 * picks from the voice keywords.
 */
package app.ai.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.ai.app.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.SplittableRandom;

import app.config.keys.AssetReader;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AiCreateConfig {
    public static final AiCreateConfig INSTANCE = Holder.HOLDER.getInstance();
    public static final Companion companion = new Companion();
    /**
     * getCreatingTips returns this same list object, so callers holding it see later reloads in
     * place.
     */
    public ArrayList<CharSequence> creatingTips = new ArrayList<>();

    public ArrayList<String> voiceKeyWords = new ArrayList<>();

    public static final class Holder {
        public static final Holder HOLDER = new Holder();
        public static final AiCreateConfig INSTANCE = new AiCreateConfig();

        public final AiCreateConfig getInstance() {
            return INSTANCE;
        }
    }

    public static final class Companion {

        public final AiCreateConfig getInstance() {
            return AiCreateConfig.getInstance();
        }
    }

    /**
     * Loading runs here, so the shared instance is already populated when the class is first
     * initialized.
     */
    public AiCreateConfig() {
        // 构造函数调用加载数据
        load();
    }

    public final ArrayList<CharSequence> getCreatingTips() {
        return creatingTips;
    }

    /**
     * Lines are joined without their separators, so a JSON document spread over several lines
     * becomes one string; the stream is left open for the caller to close.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    public final String randomKeyWord() {
        // With no keywords there is nothing to pick from.
        if (this.voiceKeyWords.isEmpty()) {
            return "";
        } else {
            final int index;
            // SplittableRandom exists on Android only from API level 24, so older devices use
            // Random; both give an index in [0, size), for example 0, 1 or 2 when there are three
            // keywords.
            if (Build.VERSION.SDK_INT >= 24) {
                index = new SplittableRandom().nextInt(this.voiceKeyWords.size());
            } else {
                index = new Random().nextInt(this.voiceKeyWords.size());
            }
            return voiceKeyWords.get(index);
        }
    }

    public final void load() {
        Context context = CameraApp.Companion.getContext();
        String serverConfig = "ai_create_config.json";
        // A null stream skips the first source, so the asset fallback below is used.
        InputStream inputStream = AssetReader.INSTANCE.open(serverConfig);

        try {
            // 先加载配置文件，如果解析失败或数据为空，再加载 assets 中的默认配置
            if (inputStream != null) {
                final String configData = readStream(inputStream);
                final JSONObject object = new JSONObject(configData);
                parseConfig(object);
            }
        } catch (Exception ignore) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // 关闭失败时原样抛出，不包装异常
                    throw sneakyThrow(e);
                }
            }
        }

        try {
            // Because parseConfig replaces only lists whose key is present, a list already filled
            // from the first source is overwritten if the asset copy has that key too.
            if (creatingTips.isEmpty() || voiceKeyWords.isEmpty()) {
                String localConfig = "ai_create_config.json";
                final String configData = readAsset(localConfig, context);
                final JSONObject object = new JSONObject(configData);
                parseConfig(object);
            }
        } catch (Exception sd) {

        }
    }

    public final void parseConfig(JSONObject object) {
        final JSONArray array = object.optJSONArray("creating_tips");
        // A missing or non-array key leaves the current list untouched; a present array, even an
        // empty one, clears it first.
        if (array != null) {
            getCreatingTips().clear();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                final String value = array.optString(i);
                getCreatingTips().add(value);
            }
        }

        final JSONArray jsonArray = object.optJSONArray("voice_create_key_word");
        if (jsonArray != null) {
            this.voiceKeyWords.clear();
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                final String value = jsonArray.optString(i);
                this.voiceKeyWords.add(value);
            }
        }
    }

    /**
     * 读取 assets 中的配置文件
     */
    public final String readAsset(String fileName, Context context) {

        StringBuilder buf = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String json;
            while ((json = bf.readLine()) != null) {
                buf.append(json);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buf.toString();
    }


    public static final AiCreateConfig getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without being declared, and the
        // method never returns normally.
        throw (T) thrown;
    }

}
