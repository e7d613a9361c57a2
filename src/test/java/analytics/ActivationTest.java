package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.startup.StartupManager;
import app.stats.event.ListenerHub;
import app.stats.event.Listener2;
import start.Screens;

/** The device's activation, run by the agreed start-up: the licence server refuses, so the check fails. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    @Test
    public void theActivationCheckRefuses() throws Exception {
        app.bootstrap.OnceRunner.started.set(false);
        List<Boolean> results = new CopyOnWriteArrayList<>();
        Listener2 listener = (verified, response) -> results.add(verified);
        ListenerHub.getInstance().listeners.add(listener);
        try {
            StartupManager.agree(RuntimeEnvironment.getApplication());
            Screens.waitFor("the activation", 10000, () -> !results.isEmpty());
            assertEquals(List.of(false), results);
            assertFalse(new app.stats.event.RegisterTask(RuntimeEnvironment.getApplication()).run());
        } finally {
            ListenerHub.getInstance().listeners.remove(listener);
        }
    }
}
