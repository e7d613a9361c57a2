package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Screens;

@RunWith(RobolectricTestRunner.class)
public class SplashLauncherTest {

    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void programStartsToTheAgreementAndAgreeingRoutesToTheNonCommercialHome() throws Exception {
        Activity splash = Screens.start(Screens.launcherIntent());
        assertEquals("lorvivan.SplashActivity", splash.getClass().getName());
        assertEquals(View.VISIBLE, view(splash, "agreement_panel").getVisibility());
        Screens.settle();
        assertNull("nothing starts before the agreement", Screens.nextStarted(splash));

        view(splash, "agree_button").performClick();
        Screens.settle();
        Intent next = Screens.nextStarted(splash);
        assertEquals("lorvivan.CameraMainTab", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingClosesTheSplash() throws Exception {
        Activity splash = Screens.start(Screens.launcherIntent());
        view(splash, "disagree_button").performClick();
        assertTrue(splash.isFinishing());
        assertNull(Screens.nextStarted(splash));
    }

    @Test
    public void aStartBackIntoTheForegroundOnlyFinishes() throws Exception {
        Intent warm = Screens.launcherIntent().putExtra("STARTED_BY_ENTER_FOREGROUND", true);
        Activity splash = Screens.start(warm);
        view(splash, "agree_button").performClick();
        Screens.settle();
        assertTrue(splash.isFinishing());
        assertNull(Screens.nextStarted(splash));
    }

    @org.junit.Before
    public void setUp() {
        // the app's cache (the guide's flag) lives in AppHolder's context, which the first test's
        // Application would keep for the whole test process
        app.config.AppHolder.appContext = RuntimeEnvironment.getApplication();
        // Robolectric's clock starts again each test: an earlier test's click must not hold the skip in the click window
        app.common.util.ClickThrottle.lastClickTime = 0;
    }

    @org.junit.After
    public void tearDown() {
        app.config.AppHolder.appContext = null;
    }

    @Test
    public void afterTheGuideRanOnceTheLauncherOpensTheCommercialHome() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        Activity guide = Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "lorvivan.NewUserGuideActivity"));
        view(guide, "tv_skip").performClick();
        Activity splash = Screens.start(Screens.launcherIntent());
        Screens.settle();
        assertEquals("lorvivan.TabStyleV2MainActivity", Screens.nextStarted(splash).getComponent().getClassName());
        assertFalse(splash.isDestroyed());
    }
}
