/*
 * Loads subscription-topic settings from subscribe_topic_config.json and exposes them through a
 * shared instance built when the class initializes. Building the holder's instance runs the base
 * constructor, which reads the file and calls parse. parse then wraps the JSON root in a
 * SubscribeTopic and stores it as the loader's data.
 */
package app.ai.config;

import org.json.JSONObject;

import app.ai.bean.SubscribeTopic;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DatabaseStore extends JsonConfigLoader<SubscribeTopic> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final DatabaseStore INSTANCE = SingletonHolder.INSTANCE.getInstance();

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }

        public final DatabaseStore getInstance() {
            return DatabaseStore.getInstance();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final DatabaseStore holder = new DatabaseStore();

        public final DatabaseStore getInstance() {
            return holder;
        }
    }

    public static final DatabaseStore getInstance() {
        return INSTANCE;
    }

    @Override // app.ai.config.JsonConfigLoader
    public SubscribeTopic parse(JSONObject dto) {
        // Any failure while building the topic, unchecked errors included, yields null. That
        // leaves data null and lets the base loader try the bundled asset copy.
        try {
            SubscribeTopic m = new SubscribeTopic(dto);
            setData(m);
            return getData();
        } catch (Throwable e) {
            // a config that fails to parse is treated as missing
            return null;
        }
    }

    @Override
    public String getFileName() {
        return "subscribe_topic_config.json";
    }
}
