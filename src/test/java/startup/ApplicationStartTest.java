package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;

import org.corelab.daltarix.Daltarix;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.attribution.PrivacyStateNotifier;
import app.bootstrap.OnceRunner;
import app.bootstrap.SdkInitializer;
import app.core.main.AppEventBus;
import app.core.main.AppInitializer;
import app.core.main.UserAttribution;
import app.startup.StartupManager;
import lorvivan.ClosingActivity;
import lorvivan.StartupActivity;
import lorvivan.WebViewActivity;

/**
 * The start as Android runs it: the Tinker shell builds its delegate (TinkerBaseApplication), which
 * hands StartupManager its privacy gate; before agreeing only the allowed activities start, every
 * other one is sent to the splash; StartupManager.agree stores the agreement and runs the agreed
 * start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GateTestShell.class)
public class ApplicationStartTest {

    /** Each test's Application starts the process afresh: the start-up's one-time state is cleared. */
    @After
    public void newProcess() {
        GateTestApp.newProcess();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Activity create(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).create().get();
    }

    @Test
    public void tinkerShellBuildsTheDelegateThatSetsUpTheGateBeforeAgreement() {
        assertTrue(app() instanceof GateTestShell);
        GateTestApp like = GateTestApp.last;
        assertNotNull(like);
        assertSame(app(), like.getApplication());
        assertEquals(Arrays.asList("attached agreed=false", "created agreed=false"), like.calls);
        assertEquals(Arrays.asList(AppInitializer.ATTACH, AppInitializer.CREATE), like.appSdkInit.getPhases());
        assertTrue(SdkInitializer.instance.needsPrivacyAgreement(app()));
        assertNotNull(StartupManager.manager);
    }

    @Test
    public void beforeAgreementAnActivityNotAllowedIsSentToTheSplash() {
        Activity closing = create(ClosingActivity.class);
        assertTrue(closing.isFinishing());
        Intent splash = nextStarted();
        assertNotNull("the gate opens the splash", splash);
        assertEquals("lorvivan.SplashActivity", splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity startup = create(StartupActivity.class);
        assertFalse(startup.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void beforeAgreementTheWebPageScreenOpensItsPage() {
        Intent page = new Intent(app(), WebViewActivity.class)
                .putExtra("extra_url", "http://127.0.0.1/privacy.html").putExtra("extra_title", "Privacy");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertFalse(web.isFinishing());
        assertNull(nextStarted());
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Privacy", web.titleText.getText().toString());
    }

    @Test
    public void agreeingStoresTheAgreementAndRunsTheAgreedStartUp() {
        GateTestApp like = GateTestApp.last;
        StartupManager.agree(app());
        ShadowLooper.idleMainLooper();

        assertFalse(SdkInitializer.instance.needsPrivacyAgreement(app()));
        assertTrue(like.calls.contains("agreed"));
        assertEquals(Collections.singletonList(UserAttribution.Source.FULL), like.attributions);
        assertEquals(UserAttribution.Source.FULL, UserAttribution.instance.resolve(app()));
        assertEquals(Arrays.asList(AppInitializer.ATTACH, AppInitializer.CREATE, AppInitializer.START, AppInitializer.AGREED),
                like.appSdkInit.getPhases());

        // agreed: the gate lets every activity start
        Activity closingAfter = create(ClosingActivity.class);
        assertNull(nextStarted());
        assertNotNull(closingAfter);
    }

    /** The agreement is kept: the next start of the process runs the agreed start-up from onCreate. */
    @Test
    public void afterARestartTheAgreementStaysAndTheStartUpCompletes() {
        StartupManager.agree(app());
        newProcess();

        GateTestApp restarted = new GateTestApp(app(), 0, false, 0L, 0L, new Intent());
        restarted.onBaseContextAttached(app());
        restarted.onCreate();
        assertEquals(Arrays.asList("attached agreed=true", "created agreed=true"), restarted.calls);
        assertEquals(Collections.singletonList(UserAttribution.Source.FULL), restarted.attributions);
        create(ClosingActivity.class);
        assertNull(nextStarted());
    }

    @Test
    public void agreeingAgainRunsNothingMore() {
        GateTestApp like = GateTestApp.last;
        StartupManager.agree(app());
        StartupManager.agree(app());
        UserAttribution.instance.start(app());
        assertEquals(1, like.calls.stream().filter("agreed"::equals).count());
        assertEquals(1, like.attributions.size());
    }

    @Test
    public void restrictedModeGivesLimitedAttributionWithoutTheFullStartUp() {
        Daltarix.INSTANCE.setEnabled(true);
        GateTestApp like = GateTestApp.last;
        StartupManager.agree(app());
        assertEquals(Collections.singletonList(UserAttribution.Source.LIMITED), like.attributions);
        assertFalse(like.appSdkInit.getPhases().contains(AppInitializer.AGREED));
        assertFalse(SdkInitializer.instance.needsPrivacyAgreement(app()));
    }

    /** Any screen not on the list is finished by the gate itself, not only one that closes on its own. */
    @Test
    public void anyOtherScreenIsFinishedAndTheSplashOpened() {
        Activity other = create(OtherScreen.class);
        assertTrue(other.isFinishing());
        Intent splash = nextStarted();
        assertNotNull(splash);
        assertEquals("lorvivan.SplashActivity", splash.getComponent().getClassName());
    }

    @Test
    public void agreeingBeforeTheApplicationSetUpTheGateFails() {
        StartupManager.manager = null;
        assertThrows(IllegalStateException.class, () -> StartupManager.agree(app()));
        assertTrue(SdkInitializer.instance.needsPrivacyAgreement(app()));
    }

    @Test
    public void anAgreementChangeBroadcastReachesItsObservers() {
        int[] told = {0};
        PrivacyStateNotifier.INSTANCE.subscribe(new PrivacyStateNotifier.PrivacyObserver() {
            @Override
            public void update(PrivacyStateNotifier notifier) {
                notifier.deleteObserver(this);
                told[0]++;
            }
        });
        PrivacyStateNotifier.INSTANCE.notifyObservers();
        assertEquals(1, told[0]);
    }

    public static class OtherScreen extends Activity {
    }
}
