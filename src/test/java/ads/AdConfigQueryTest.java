package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.adconfig.fetch.CachedQuery;
import app.cache.store.AppContextHolder;
import app.settings2.SettingsCenter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import app.startup.StartupManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigQueryTest {

    /** A settings backend that serves the ad config (group "ad_config") and counts the fetches. */
    static final class AdConfigBackend implements SettingsCenter.Backend {
        final Map<String, String> config;
        final AtomicInteger fetches = new AtomicInteger();

        AdConfigBackend(Map<String, String> config) {
            this.config = config;
        }

        @Override public void load(AppContextHolder.MapListener listener, String... keys) {
            if (keys.length == 1 && "ad_config".equals(keys[0])) {
                fetches.incrementAndGet();
                listener.onEvent("v1", config);
            }
        }
        @Override public void register(AppContextHolder.RuleCallback callback, String... groups) { }
        @Override public String lookup(String k, String defaultValue) { return defaultValue; }
        @Override public String resolve(String group, String k, String defaultValue) { return defaultValue; }
        @Override public void register(AppContextHolder.Album album, String... keys) { }
        @Override public String getValue(String k, String defaultValue) { return defaultValue; }
        @Override public void dispatch(AppContextHolder.RuleCallback callback, String... configs) { }
        @Override public String lookup(String name, String k, String defaultValue) { return defaultValue; }
    }

    @Before
    public void agreed() {
        // The ad config is read once the agreed start-up has given the app its context.
        StartupManager.agree(RuntimeEnvironment.getApplication());
    }

    @After
    public void noBackend() {
        SettingsCenter.backend = null;
    }

    private static String[] query(String key) {
        String[] got = new String[2];
        CachedQuery query = new CachedQuery();
        query.key = key;
        query.successCallback = value -> got[0] = value;
        query.errorCallback = error -> got[1] = String.valueOf(error.getMessage());
        query.query();
        return got;
    }

    @Test
    public void theAdConfigIsFetchedOnceAndThenReadFromTheCache() {
        AdConfigBackend backend = new AdConfigBackend(Map.of("reward_scene", "{\"unit\":\"gm_1\"}", "splash", "{}"));
        SettingsCenter.backend = backend;

        assertEquals("{\"unit\":\"gm_1\"}", query("reward_scene")[0]);
        assertEquals("{}", query("splash")[0]);
        assertEquals("the second key came from the cache", 1, backend.fetches.get());
    }

    @Test
    public void aKeyTheConfigLacksOrNoSourceEndsInTheErrorCallback() {
        SettingsCenter.backend = new AdConfigBackend(Map.of("reward_scene", "{}"));
        String[] missing = query("interstitial_scene");
        assertNull(missing[0]);
        assertTrue(missing[1], missing[1].contains("interstitial_scene"));

        SettingsCenter.backend = null;
        String[] noSource = query("banner_scene");
        assertNull(noSource[0]);
        assertEquals("no ad config source", noSource[1]);

        String[] noKey = query("");
        assertNull(noKey[0]);
    }
}
