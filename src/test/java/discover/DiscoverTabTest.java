package discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mellaria.hygptcts.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.store.AppContextHolder;
import app.ui.discover.DiscoverFragment;
import app.ui.discover.DiscoverFragment2;
import lorvivan.PagedWorkActivity;
import start.BackendTest;
import start.Screens;

/**
 * The AI home tab (DiscoverFragment2) against the backend replacement: its tags become pages after the
 * fixed AI-create page, which shows the banners published now; a tag's page shows the tag's works a
 * page at a time, and a tapped work opens the pager of works at it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tagsBecomePagesATagPagesOnAndATappedWorkOpensTheWorksPager() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment2()).commitNow();

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        // the served root classifies, less the create switches' ones (1, 2, 3)
        Screens.waitFor("the served tags as tabs", 30_000, () -> tabs.getTabCount() == 5);
        assertEquals("Nature", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        assertEquals("Topics", ((TextView) tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_text)).getText().toString());

        RecyclerView banners = host.findViewById(R.id.rv);
        // the promo cards of home_config.json, then the published banners (the ended one is not served)
        Screens.waitFor("the published banners", 30_000, () -> banners.getAdapter().getItemCount() == 4
                && banners.getChildCount() == 4);
        assertEquals("Create", ((TextView) banners.getChildAt(0).findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals("Paint your words", ((TextView) banners.getChildAt(2).findViewById(R.id.tv_text)).getText().toString());

        ((ViewPager2) host.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        Screens.waitFor("the tag's page", 30_000, () -> host.findViewById(R.id.rv_wallpaper) != null);
        RecyclerView works = host.findViewById(R.id.rv_wallpaper);
        // five works a page, and the list's footer
        Screens.waitFor("the tag's first page", 30_000, () -> works.getAdapter().getItemCount() == 6
                && works.findViewHolderForAdapterPosition(1) != null);
        // the preview switch's first model shows each work's author
        host.findViewById(R.id.vipButton).performClick();
        Screens.settle();
        assertEquals("@ Ann", ((TextView) works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        works.smoothScrollToPosition(5);
        Screens.waitFor("the tag's second page", 30_000, () -> works.getAdapter().getItemCount() == 8);

        works.scrollToPosition(1);
        Screens.waitFor("the second work laid out", 30_000, () -> works.findViewHolderForAdapterPosition(1) != null);
        works.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PagedWorkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("currentPosition", -1));
        assertEquals(11, opened.getIntExtra("categoryId", -1));
        assertEquals(7, ((List<?>) opened.getSerializableExtra("works")).size());
    }

    /** Tapping the title loads the tags again: the pager shows the same tabs, once each. */
    @Test
    public void tappingTheTitleReloadsTheTabsWithoutRepeatingThem() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment2()).commitNow();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        ViewPager2 pager = host.findViewById(R.id.viewPager);
        Screens.waitFor("the served tags as tabs", 30_000, () -> tabs.getTabCount() == 5);

        Object shown = pager.getAdapter();
        host.findViewById(R.id.title_text).performClick();
        Screens.waitFor("the reloaded tags", 30_000, () -> pager.getAdapter() != shown);
        Screens.settle();
        assertEquals(5, tabs.getTabCount());
        assertEquals("Topics", ((TextView) tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_text)).getText().toString());
    }

    /** A tag the server does not know: it refuses, and the page shows its empty view. */
    @Test
    public void aMissingTagShowsTheEmptyView() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DiscoverFragment.Companion.newInstance(999, "Gone")).commitNow();
        View empty = host.findViewById(R.id.empty_wallpaper);
        Screens.waitFor("the empty view", 30_000, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.srl_wallpaper).getVisibility());
    }
}
