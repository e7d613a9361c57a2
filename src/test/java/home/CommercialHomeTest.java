package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.DiscoverFragment;
import app.discover.EmojiCreateFragment;
import app.startup.StartupManager;
import lorvivan.DeepLinkRouterActivity;
import lorvivan.SplashActivity;
import lorvivan.TabStyleV2MainActivity;
import start.Screens;

/** The commercial home and the app's deep links, after the agreement. */
@RunWith(RobolectricTestRunner.class)
public class CommercialHomeTest {

    @Before
    public void agree() {
        StartupManager.agree(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeShowsItsFourTabsWithTheCreateControllerSelected() throws Exception {
        TabStyleV2MainActivity home = (TabStyleV2MainActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), TabStyleV2MainActivity.class));
        Screens.settle();
        TabLayout tabs = home.getBinding().tabLayout;
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, home.getBinding().viewPager.getAdapter().getItemCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void aCreateLinkOpensItsCreationPageOnTheHome() throws Exception {
        TabStyleV2MainActivity home = (TabStyleV2MainActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), TabStyleV2MainActivity.class));
        Screens.settle();
        DiscoverFragment createTab = null;
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof DiscoverFragment) {
                createTab = (DiscoverFragment) page;
            }
        }
        Screens.controllerOf(home).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://app.example/create?type=emoji")));
        Screens.settle();
        assertTrue(createTab.currentFragment instanceof EmojiCreateFragment);
        assertEquals(1, createTab.getBinding().viewPager.getCurrentItem());
    }

    @Test
    public void aHomeLinkOpensTheHomeAndAnUnknownOneCancels() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://app.example/home?from=push"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkRouterActivity.class);
        Activity router = Screens.start(link);
        // The home opens with the splash below it.
        Intent opened = Screens.nextStarted(router), below = Screens.nextStarted(router);
        assertEquals(TabStyleV2MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("push", opened.getStringExtra("from"));
        assertEquals(SplashActivity.class.getName(), below.getComponent().getClassName());
        assertTrue(router.isFinishing());

        Activity unknown = Screens.start(new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://app.example/nowhere"))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkRouterActivity.class));
        assertTrue(unknown.isFinishing());
        assertEquals(null, Screens.nextStarted(unknown));
    }
}
