package works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.store.AppContextHolder;
import lorvivan.ShareImageActivity;
import start.BackendTest;
import start.Screens;

/** The share image screen: the picture over its blur, with the time, captured into the file it hands back. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pictureIsCapturedIntoTheFileHandedBack() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareImageActivity.Companion.startActivityForResult(caller, 7, backend.url() + "img/wallpaper/n1.png", 0, null);
        Intent started = Screens.nextStarted(caller);
        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, started).setup().get();
        Screens.waitFor("the capture", 20_000, screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        File saved = new File(shadowOf(screen).getResultIntent().getStringExtra("intentKeyOutFilePath"));
        assertEquals("sharePictureTemp.jpg", saved.getName());
        assertTrue(saved.length() > 0);

        // no picture: the screen closes at once, handing back no file
        ShareImageActivity none = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity.class)).setup().get();
        Screens.waitFor("the close", 20_000, none::isFinishing);
        assertFalse(shadowOf(none).getResultIntent().hasExtra("intentKeyOutFilePath"));
    }
}
