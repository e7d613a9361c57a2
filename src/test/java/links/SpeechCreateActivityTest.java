package links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Screens;

/**
 * The create screen (lorvivan.SpeechCreateActivity): the create page under a toolbar without a back icon,
 * and the voice input. It is in the build once app.discover.DiscoverFragment and lorvivan.SpeechInputView
 * are; until then this test is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechCreateActivityTest {

    @Before
    public void screenInBuild() {
        boolean present;
        try {
            Class.forName("lorvivan.SpeechCreateActivity");
            present = true;
        } catch (ClassNotFoundException e) {
            present = false;
        }
        assumeTrue("SpeechCreateActivity is not in the build yet", present);
    }

    /** The screen hosts the create page and the voice input; its toolbar has no back icon. */
    @Test
    public void createScreenHostsTheCreatePage() throws Exception {
        Activity screen = Screens.start(new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://app.example/create"))
                .setClassName(RuntimeEnvironment.getApplication(), "lorvivan.SpeechCreateActivity"));
        String tree = Screens.viewTree(screen);
        int container = id(screen, "container");
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(container);
        assertNotNull(tree, page);
        assertEquals("app.discover.DiscoverFragment", page.getClass().getName());
        assertNotNull(tree, screen.findViewById(id(screen, "core_view")));
        assertTrue(tree, tree.contains("#title_text \"Search styles\""));
        Toolbar toolbar = screen.findViewById(id(screen, "toolbar"));
        assertNull(toolbar.getNavigationIcon());
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
