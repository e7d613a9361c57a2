package crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.crashrecovery.service.CrashUploadActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import app.bundle2.CrashCore;
import app.startup.StartupManager;
import start.BackendTest;
import start.Screens;

/** An uncaught exception: recorded, its report offered by the crash dialog on the next start and sent. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends BackendTest {
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void freshProcess() throws Exception {
        before = Thread.getDefaultUncaughtExceptionHandler();
        // a fresh process: the start-up's attribution step not run yet, the crash reporter not set up
        app.bootstrap.OnceRunner.started.set(false);
        org.corelab.daltarix.Daltarix.INSTANCE.setEnabled(false);
        app.startup.boot.AppBootstrap.started = null;
        CrashCore.initialized = false;
        CrashCore.instance = null;
    }

    @After
    public void close() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void anUncaughtExceptionIsRecordedAndTheDialogSendsItsReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartupManager.agree(app);
        Screens.waitFor("the crash reporter", 20000, () -> Thread.getDefaultUncaughtExceptionHandler() == CrashCore.instance);

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                new IllegalStateException("a test crash"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent upload = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(CrashUploadActivity.class.getName())) upload = next;
        }
        assertNotNull("the crash reporter's screen is started", upload);

        // the next start: the reporter's screen offers the report
        Screens.start(upload);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        String offered = shadowOf(prompt).getMessage().toString();
        assertTrue(offered, offered.contains("bundle-"));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the report", 20000, () -> !backend.crashes.reports.isEmpty());
        assertEquals(1, backend.crashes.reports.size());
        assertTrue(offered.contains(backend.crashes.reports.get(0).get("id").getAsString()));
        assertTrue(backend.crashes.reports.get(0).get("text").getAsString().contains("a test crash"));
    }

    @Test
    public void aKnownWebViewCrashOffTheMainThreadIsPassedOnAndTheProcessKept() throws Exception {
        StartupManager.agree(RuntimeEnvironment.getApplication());
        Screens.waitFor("the crash reporter", 20000, () -> Thread.getDefaultUncaughtExceptionHandler() == CrashCore.instance);
        IllegalStateException known = new IllegalStateException("Results have already been set");
        known.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.google.android.gms.ads.internal.webview.i", "d", null, 1)});
        Thread crashing = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), known));
        crashing.start();
        crashing.join(10000);
        assertFalse(crashing.isAlive());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
