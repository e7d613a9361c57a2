package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.DeviceIdManager;
import app.startup.StartupManager;
import lorvivan.TabStyleV2MainActivity;
import start.BackendTest;
import start.Screens;

/** The app's events: logged by the screens, sent in batches to the events server, only after the agreement. */
@RunWith(RobolectricTestRunner.class)
public class EventBatchTest extends BackendTest {
    private static final int PAGE_SHOWN = 67262581, PAGE_SWITCH = 67244405;

    @Before
    public void freshProcess() throws Exception {
        // a fresh process: the analytics SDK not set up yet
        app.bootstrap.OnceRunner.started.set(false);
        app.stats.Config.instance = null;
        app.analytics.lifecycle.AnalyticsEvents.sender = null;
        app.config.AppHolder.callback = null;
        DeviceIdManager.prepared.set(false);
        DeviceIdManager.ready.set(false);
        DeviceIdManager.queryId2 = null;
    }

    @Test
    public void aScreenViewAndATapReachTheEventsServerInABatch() throws Exception {
        StartupManager.agree(RuntimeEnvironment.getApplication());
        TabStyleV2MainActivity home = (TabStyleV2MainActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), TabStyleV2MainActivity.class));
        Screens.settle();
        // the start-up's page events go first; while a batch is in flight new events wait for the next one
        Screens.waitFor("the first batch", 20000, () -> !backend.stats.events.isEmpty()
                && !app.analytics.lifecycle.AnalyticsEvents.sender.sending.get());
        home.getBinding().tabLayout.getTabAt(3).select();
        Screens.waitFor("the batch", 20000, () -> logged(PAGE_SHOWN, "MyPage"));
        assertTrue(logged(PAGE_SWITCH, "MyPage"));
    }

    private boolean logged(int id, String page) {
        return backend.stats.events.stream().anyMatch(event -> event.get("id").getAsInt() == id
                && page.equals(event.getAsJsonObject("params").get("name_s").getAsString()));
    }

    @Test
    public void beforeTheAgreementNoIdIsReadAndNothingIsSent() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        app.analytics.event.EventLogger.logPageShow("MyPage", "None");
        Thread.sleep(1500);
        assertTrue(backend.stats.events.isEmpty());
        assertNull(DeviceIdManager.queryId(context, "default", null));
        assertFalse(DeviceIdManager.prepared.get());

        StartupManager.agree(context);
        app.analytics.event.EventLogger.logPageShow("MyPage", "None");
        Screens.waitFor("the batch", 20000, () -> !backend.stats.events.isEmpty());
        assertEquals(1, backend.stats.events.size());
        Screens.waitFor("the id service", 20000, DeviceIdManager.ready::get);
        assertNotNull(DeviceIdManager.queryId(context, "default", null));
    }

    @Test
    public void theDeviceIdIsReadOnceAndCached() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        StartupManager.agree(context);
        Screens.waitFor("the id service", 20000, DeviceIdManager.ready::get);
        String id = DeviceIdManager.queryId(context, "default", null);
        int queries = cn.shuzilm.core.Main.queries;
        assertNotNull(id);
        assertEquals(id, DeviceIdManager.queryId(context, "default", null));
        assertEquals("the second read is the cached id", queries, cn.shuzilm.core.Main.queries);
    }
}
