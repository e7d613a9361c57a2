/*
 * Reads emoji-engine parameters from emoji_engine_config.json into an AiParams and offers them
 * through a shared instance. The load happens inside the base constructor when SingletonHolder
 * creates its instance. A parse failure returns null instead of throwing.
 */
package app.ai.config;

import org.json.JSONObject;

import app.ai.bean.AiParams;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmojiEngineConfig extends JsonConfigLoader<AiParams> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Set when this class first initializes. Reading SingletonHolder.INSTANCE triggers that
     * holder's initialization, which constructs the instance and, through the base constructor,
     * performs the file load before this field is assigned.
     */
    public static final EmojiEngineConfig INSTANCE = SingletonHolder.INSTANCE.getInstance();

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }

        public final EmojiEngineConfig getInstance() {
            return EmojiEngineConfig.getInstance();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final EmojiEngineConfig holder = new EmojiEngineConfig();

        public final EmojiEngineConfig getInstance() {
            return holder;
        }
    }

    public static final EmojiEngineConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public AiParams parse(JSONObject dto) {
        try {
            AiParams m = new AiParams(dto);
            setData(m);
            return getData();
        } catch (Throwable e) {
            // a config that fails to parse is treated as missing
            return null;
        }
    }

    @Override
    public String getFileName() {
        return "emoji_engine_config.json";
    }
}
