package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.DiscoverFragment;
import app.startup.StartupManager;
import app.ui.discover.MyPageFragment;
import lorvivan.MainActivity;
import lorvivan.R;
import start.Screens;

/** The older home (lorvivan.MainActivity), after the agreement. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @Before
    public void agree() {
        StartupManager.agree(RuntimeEnvironment.getApplication());
        // Robolectric's clock starts again each test: an earlier test's click must not hold the tabs' in the click window
        app.common.util.ClickThrottle.lastClickTime = 0;
    }

    @Test
    public void homeShowsDiscoverCreateAndMineTabsAndTheMineTabOpensTheUserCentre() throws Exception {
        FragmentActivity home = (FragmentActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View mine = home.findViewById(R.id.mineTab);
        assertEquals(View.VISIBLE, home.findViewById(R.id.discoverTab).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.createTab).getVisibility());
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.settingsTab).getVisibility());
        // The create page shows first, its button selected.
        assertTrue(shown(home) instanceof DiscoverFragment);
        assertTrue(home.findViewById(R.id.createTab).isSelected());

        mine.performClick();
        Screens.settle();
        assertTrue(shown(home) instanceof MyPageFragment);
        assertTrue(mine.isSelected());
        assertFalse(home.findViewById(R.id.createTab).isSelected());
    }

    private static Fragment shown(FragmentActivity home) {
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                assertEquals("one page shown", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
