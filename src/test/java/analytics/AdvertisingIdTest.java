package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.oaid.util.AdIdentifiers;
import app.settings2.SettingsCenter;
import app.startup.StartupManager;
import backend.Backend;
import start.LocalBackend;

/** The ad requests' device id: none is read before the privacy agreement, the device's id after it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {
    @Test
    public void theDeviceIdIsReadOnlyAfterTheAgreement() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        app.cache.store.AppContextHolder.init(context); // this run's app, not an earlier test's
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertNull(AdIdentifiers.getDeviceId());

        Backend backend = LocalBackend.serve();
        try {
            StartupManager.agree(context);
            assertEquals("a1b2c3", AdIdentifiers.getDeviceId());
        } finally {
            backend.close();
            SettingsCenter.backend = null;
        }
    }
}
