package app.adconfig.fetch;

import java.util.Map;

/** An ad config as fetched: the values by key, and the version they are (sent back to fetch again). */
public final class InitParams {
    public final Map<String, String> map;
    public final String value;

    public InitParams(Map<String, String> map, String value) {
        this.map = map;
        this.value = value;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public String getValue() {
        return value;
    }
}
