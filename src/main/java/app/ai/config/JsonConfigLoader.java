/*
 * Base for single-object JSON configs: each subclass names a file and turns its JSON root into a
 * value, and construction loads that value at once. loadConfig first reads the file through
 * AssetReader. If that yields no data, it reads the same name from the app's bundled assets. Both
 * paths go through applyJson, which stores whatever parse returns in data.
 */
package app.ai.config;

import android.content.Context;

import com.ai.app.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import app.config.keys.AssetReader;

public abstract class JsonConfigLoader<T> {
    public T data;

    public abstract String getFileName();

    public abstract T parse(JSONObject json);

    /**
     * loadConfig runs before any subclass field initializer or constructor body, so getFileName
     * and parse overrides must not rely on subclass instance state.
     */
    public JsonConfigLoader() {
        loadConfig();
    }

    public final T getData() {
        return this.data;
    }

    public final void setData(T t) {
        this.data = t;
    }

    /**
     * Joins lines with their breaks dropped and decodes with the platform default charset. JSON
     * still parses because line breaks only separate tokens. The caller is responsible for closing
     * the stream.
     */
    public final String readStream(InputStream in) throws IOException {
        StringBuilder buffer = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    public final void loadConfig() {
        try {
            Context context = CameraApp.Companion.getContext();
            InputStream input = AssetReader.INSTANCE.open(getFileName());
            if (input != null) {
                try {
                    String configStr = readStream(input);
                    if (configStr.length() > 0) {
                        applyJson(new JSONObject(configStr));
                    }
                } catch (Exception e) {
                    // an unreadable file falls back to the bundled asset below
                } finally {
                    input.close();
                }
            }
            // Reached when AssetReader gave no stream, when its text was empty or unparseable, or
            // when parse returned null.
            if (this.data == null) {
                try {
                    String configStr2 = readAsset(getFileName(), context);
                    if (configStr2.length() > 0) {
                        applyJson(new JSONObject(configStr2));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void applyJson(JSONObject json) {
        this.data = parse(json);
    }

    /**
     * On an IOException the stack trace is printed and the text read so far, possibly empty, is
     * returned. loadConfig skips empty text.
     */
    public final String readAsset(String name, Context context) {
        StringBuilder buffer = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(name)))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    buffer.append(readLine);
                } else {
                    return buffer.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    // Rethrows checked exceptions (e.g. from close()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
