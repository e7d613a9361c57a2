package tabs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.data.local.cache.CacheEntry;
import start.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserGuideTest {

    /** The guide shows the first step's choices from its config (guide_config.json); skipping it ends it for good. */
    @Test
    public void guideShowsItsStepsAndSkipEndsIt() throws Exception {
        // the app's context, as the agreed start-up attaches it (the config is read through it)
        app.cache.store.AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        Activity guide = Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "lorvivan.NewUserGuideActivity"));
        String tree = Screens.viewTree(guide);
        Screens.screenshot(guide, new File("target/new-user-guide.png"));
        assertTrue(tree, tree.contains("\"Which style do you like?\""));
        assertTrue(tree, tree.contains("\"Anime\"") && tree.contains("\"Oil painting\""));
        assertFalse(CacheEntry.getInstance().getBoolean("keyNewUserGuide", false));

        guide.findViewById(guide.getResources().getIdentifier("tv_skip", "id", guide.getPackageName())).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(CacheEntry.getInstance().getBoolean("keyNewUserGuide", false));
    }
}
