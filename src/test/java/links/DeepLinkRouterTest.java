package links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * Deep links (xapplink://app.example/path) through lorvivan.DeepLinkRouterActivity and the route table.
 * DeepLinkRouterActivity is in the build once the splash, the commercial home and the create screen
 * are (the route table names them); until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Before
    public void routerInBuild() {
        boolean present;
        try {
            Class.forName("lorvivan.DeepLinkRouterActivity");
            present = true;
        } catch (ClassNotFoundException e) {
            present = false;
        }
        assumeTrue("DeepLinkRouterActivity is not in the build yet", present);
    }

    private Activity open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName(RuntimeEnvironment.getApplication(), "lorvivan.DeepLinkRouterActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("lorvivan.DeepLinkRouterActivity");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** An h5page link opens the web page with the link's query as extras, with the splash below it. */
    @Test
    public void h5pageLinkOpensWebPageAboveTheSplash() throws Exception {
        Activity router = open("xapplink://app.example/h5page?extra_url=https%3A%2F%2Fexample.com%2Fa&extra_title=A");
        ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent target = app.getNextStartedActivity();
        Intent below = app.getNextStartedActivity();
        assertEquals("lorvivan.WebViewActivity", target.getComponent().getClassName());
        assertEquals("https://example.com/a", target.getStringExtra("extra_url"));
        assertEquals("A", target.getStringExtra("extra_title"));
        assertEquals("lorvivan.SplashActivity", below.getComponent().getClassName());
        assertTrue(router.isFinishing());
    }

    /** A create link opens the create screen with the link's query as extras. */
    @Test
    public void createLinkOpensCreateScreen() throws Exception {
        open("xapplink://app.example/create?type=text&topicId=7");
        ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent target = app.getNextStartedActivity();
        assertEquals("lorvivan.SpeechCreateActivity", target.getComponent().getClassName());
        assertEquals("text", target.getStringExtra("type"));
        assertEquals("7", target.getStringExtra("topicId"));
    }

    /** A path the table does not hold opens nothing and cancels. */
    @Test
    public void unknownPathOpensNothing() throws Exception {
        Activity router = open("xapplink://app.example/nowhere");
        assertNull(Shadows.shadowOf(router).getNextStartedActivity());
        assertNull(Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(router).getResultCode());
        assertTrue(router.isFinishing());
    }
}
