package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import app.bootstrap.SdkInitializer;
import app.model.SplashFragment;
import app.ui.splash.model.Album;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import start.Screens;

/** The splash fragment under the program's start-up gate (hosted by an activity allowed before agreeing). */
@RunWith(RobolectricTestRunner.class)
@Config(application = GateTestShell.class)
public class SplashFragmentTest {

    @After
    public void newProcess() {
        GateTestApp.newProcess();
    }

    private static SplashFragment show(AppCompatActivity host) {
        SplashFragment splash = new SplashFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, splash).commitNow();
        return splash;
    }

    private static View view(AppCompatActivity host, String id) {
        return host.findViewById(host.getResources().getIdentifier(id, "id", host.getPackageName()));
    }

    private static Boolean splashState(SplashFragment splash) {
        return new ViewModelProvider(splash).get(Album.class).getState().getValue();
    }

    @Test
    public void agreementComesFirstAndAgreeingEndsTheSplash() {
        AppCompatActivity host = Robolectric.buildActivity(lorvivan.StartupActivity.class).setup().get();
        SplashFragment splash = show(host);
        assertEquals(View.VISIBLE, view(host, "agreement_panel").getVisibility());
        String text = ((TextView) view(host, "agreement_text")).getText().toString();
        assertTrue(text, text.contains("Privacy Policy") && text.contains("User Notice"));
        Screens.settle();
        assertNull("the splash does not end before the agreement", splashState(splash));

        view(host, "agree_button").performClick();
        assertFalse(SdkInitializer.instance.needsPrivacyAgreement(RuntimeEnvironment.getApplication()));
        assertEquals(View.GONE, view(host, "agreement_panel").getVisibility());
        Screens.settle();
        assertEquals(Boolean.FALSE, splashState(splash));
    }

    @Test
    public void disagreeingClosesTheScreenAndAgreesToNothing() {
        AppCompatActivity host = Robolectric.buildActivity(lorvivan.StartupActivity.class).setup().get();
        SplashFragment splash = show(host);
        view(host, "disagree_button").performClick();
        assertTrue(host.isFinishing());
        assertTrue(SdkInitializer.instance.needsPrivacyAgreement(RuntimeEnvironment.getApplication()));
        assertNull(splashState(splash));
    }

    @Test
    public void onceAgreedTheSplashOnlyShowsTheBrand() {
        AppCompatActivity first = Robolectric.buildActivity(lorvivan.StartupActivity.class).setup().get();
        show(first);
        view(first, "agree_button").performClick();

        AppCompatActivity again = Robolectric.buildActivity(lorvivan.StartupActivity.class).setup().get();
        SplashFragment splash = show(again);
        assertEquals(View.GONE, view(again, "agreement_panel").getVisibility());
        Screens.settle();
        assertEquals(Boolean.FALSE, splashState(splash));
    }
}
