/*
 * Parses guide_config.json into a MenuNode held by a shared instance. That instance is created,
 * and its file loaded, when SingletonHolder initializes. Any exception during parsing turns into a
 * null result rather than propagating.
 */
package app.ai.config;

import org.json.JSONObject;

import app.ai.bean.MenuNode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GuideConfig extends JsonConfigLoader<MenuNode> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final GuideConfig INSTANCE = SingletonHolder.INSTANCE.getInstance();

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }

        public final GuideConfig getInstance() {
            return GuideConfig.getInstance();
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final GuideConfig holder = new GuideConfig();

        public final GuideConfig getInstance() {
            return holder;
        }
    }

    public static final GuideConfig getInstance() {
        return INSTANCE;
    }

    @Override // app.ai.config.JsonConfigLoader
    public MenuNode parse(JSONObject dto) {
        try {
            // setData stores the node and getData returns it. The base loader's applyJson then
            // assigns the returned value to data again, so both writes hold the same object.
            MenuNode m = new MenuNode(dto);
            setData(m);
            return getData();
        } catch (Throwable e) {
            // a config that fails to parse is treated as missing
            return null;
        }
    }

    @Override
    public String getFileName() {
        return "guide_config.json";
    }
}
