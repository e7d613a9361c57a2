package storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.event.EventLogger;
import app.analytics.lifecycle.AnalyticsEvents;
import app.settings2.SettingsCenter;
import app.startup.StartupManager;
import backend.Backend;
import start.LocalBackend;
import start.Screens;

/**
 * The events' retry rule (app.batch.MessageBatcher): a batch whose post fails is kept in the app's files and
 * sent again with the next batch.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedRequestRetryTest {
    private static final int PAGE_SHOWN = 67262581;
    private Backend backend;

    @After
    public void tearDown() {
        SettingsCenter.backend = null;
        backend.close();
    }

    @Test
    public void aFailedBatchIsSentAgainWithTheNext() throws Exception {
        // a fresh process: the analytics SDK not set up yet
        app.bootstrap.OnceRunner.started.set(false);
        app.stats.Config.instance = null;
        AnalyticsEvents.sender = null;
        app.config.AppHolder.callback = null;
        Application context = RuntimeEnvironment.getApplication();
        backend = LocalBackend.serve();
        backend.close();
        StartupManager.agree(context);

        EventLogger.logPageShow("Shop", "None");
        Screens.waitFor("the failed batch kept", 20_000, () -> AnalyticsEvents.sender != null
                && Arrays.asList(context.fileList()).contains(AnalyticsEvents.sender.getStoreName()));

        backend = LocalBackend.serve();
        EventLogger.logPageShow("MyPage", "None");
        Screens.waitFor("the next batch", 20_000, () -> pagesShown().size() >= 2);
        assertEquals(List.of("MyPage", "Shop"), pagesShown());
    }

    private List<String> pagesShown() {
        return backend.stats.events.stream().filter(event -> event.get("id").getAsInt() == PAGE_SHOWN)
                .map(event -> event.getAsJsonObject("params").get("name_s").getAsString()).sorted().toList();
    }
}
