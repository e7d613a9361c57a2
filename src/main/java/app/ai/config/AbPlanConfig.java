/*
 * Holds one shared loader for the promo settings file. It turns a parsed JSON object into a
 * PromoConfig, stores it in the base loader's data slot, and reads it back through two getters
 * that return the same stored value.
 */
package app.ai.config;

import org.json.JSONObject;

import app.ai.bean.PromoConfig;

public final class AbPlanConfig extends JsonConfigLoader<PromoConfig> {
    public static final Companion companion = new Companion();
    public static final AbPlanConfig INSTANCE = Holder.HOLDER.getInstance();

    @Override
    public PromoConfig parse(JSONObject object) {
        // If building the PromoConfig throws, setConfig is never reached, so earlier stored data
        // stays in place and null is returned.
        try {
            setConfig(new PromoConfig(object));
            return getConfig();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The loaded promo settings under the names parse and the home screens use. */
    public final PromoConfig getConfig() {
        return getData();
    }

    public final void setConfig(PromoConfig config) {
        setData(config);
    }

    public final PromoConfig getPromo() {
        return getData();
    }

    @Override
    public String getFileName() {
        return "ab_plan_cfg.json";
    }

    public static final class Holder {
        public static final Holder HOLDER = new Holder();
        /**
         * Created when Holder is first initialized, which happens while AbPlanConfig sets its own
         * INSTANCE, so every accessor returns this one object.
         */
        public static final AbPlanConfig INSTANCE = new AbPlanConfig();

        public final AbPlanConfig getInstance() {
            return INSTANCE;
        }
    }

    public static final class Companion {

        public final AbPlanConfig getInstance() {
            return AbPlanConfig.getInstance();
        }
    }

    public static final AbPlanConfig getInstance() {
        return INSTANCE;
    }
}
