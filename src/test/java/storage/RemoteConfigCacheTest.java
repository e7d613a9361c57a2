package storage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.RemoteConfig;
import app.settings2.SettingsCenter;
import backend.Backend;
import lorvivan.DetailActivity;
import lorvivan.R;
import start.LocalBackend;
import start.Screens;

/**
 * Remote-config values: synced from the config server once the app has started its SDKs, cached, and
 * read by the screens (the VIP page's title) also when the server is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigCacheTest {
    private Backend backend;

    @After
    public void tearDown() {
        SettingsCenter.backend = null;
        backend.close();
    }

    @Test
    public void aServedValueIsCachedAndShownByTheVipPage() throws Exception {
        backend = LocalBackend.serve();
        backend.config.set("uGffLfM", "Plans for members");
        String title = RuntimeEnvironment.getApplication().getString(R.string.vip_title_goods);
        assertEquals(title, RemoteConfig.resolveString(R.string.vip_title_goods));

        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        Screens.waitFor("the synced value", 10_000,
                () -> !title.equals(RemoteConfig.resolveString(R.string.vip_title_goods)));
        backend.close();

        DetailActivity page = Robolectric.buildActivity(DetailActivity.class).setup().get();
        assertEquals("Plans for members", ((TextView) page.findViewById(R.id.vip_title)).getText().toString());
    }
}
