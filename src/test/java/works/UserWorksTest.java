package works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ai.bean.AiParams;
import app.ai.callback.AiPaintRepository;
import app.garrodex.result.AdConfigFetch;
import app.cache.data.AccountRecord;
import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.common.util.ClickThrottle;
import app.config.AppHolder;
import app.ui.discover.MyPageFragment;
import lorvivan.CreatingActivity;
import lorvivan.R;
import lorvivan.WorkPreviewActivity;
import lorvivan.abr;
import start.BackendTest;
import start.Screens;

/**
 * The signed-in user's works in the user centre against the backend replacement: a work made from a
 * text opens in the works preview, which pages on through the user's works and shares the one shown; a
 * picture made from a photo opens alone (abr), where deleting it removes it on the server; one still being
 * created reopens the creating screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWorksTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        // sign-in is not rebuilt: the account the account store would hold
        AccountRecord account = new AccountRecord();
        account.userId = "user-1";
        CacheStore.put(account);
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
        AppHolder.appContext = null;
    }

    /** A finished work of the user (the task polled until done). */
    private static void work(String prompt, int playMode) throws Exception {
        String task = AiPaintRepository.INSTANCE.requestAiPaint(new AiParams(prompt, "2", "", "", "", "false", "false", "", "", ""),
                prompt, null, null, playMode, "user-1", null).getId();
        for (int poll = 0; poll < 2; poll++) {
            try {
                AiPaintRepository.INSTANCE.getAiPaintResult(task);
            } catch (Exception stillCreating) {
                // the first poll answers "still creating"
            }
        }
    }

    /** The user centre with its works listed; taps the row at the position. */
    private static FragmentActivity openWork(int works, int position) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyPageFragment centre = new MyPageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        RecyclerView rows = centre.requireView().findViewById(R.id.rv_works);
        Screens.waitFor("the works", 20_000, () -> rows.getAdapter().getItemCount() == works
                && rows.findViewHolderForAdapterPosition(position) != null);
        ClickThrottle.lastClickTime = 0;
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return host;
    }

    @Test
    public void aTextWorkOpensInTheWorksPreviewWhichPagesOnAndShares() throws Exception {
        for (int i = 0; i < 31; i++) {
            work("work " + i, 0);
        }
        FragmentActivity centre = openWork(30, 0);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(WorkPreviewActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<WorkPreviewActivity> controller = Robolectric.buildActivity(WorkPreviewActivity.class, opened).setup();
        WorkPreviewActivity preview = controller.get();
        ViewPager2 pages = preview.findViewById(R.id.vp_img);
        assertEquals(30, pages.getAdapter().getItemCount());

        pages.setCurrentItem(29, false);
        Screens.waitFor("the next page of works", 20_000, () -> pages.getAdapter().getItemCount() == 31);

        Screens.waitFor("the page shown", 20_000, () -> preview.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AdConfigFetch && f.isResumed() && f.getView() != null));
        Fragment page = preview.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AdConfigFetch && f.isResumed()).findFirst().get();
        page.requireView().findViewById(R.id.btn_share).performClick();
        Screens.settle();
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag("ShareFriendsFragmentTag"));
        // the preview's works are shared by its instances until one is destroyed
        controller.destroy();
    }

    @Test
    public void aPictureMadeFromAPhotoOpensAloneAndIsDeleted() throws Exception {
        work("a photo", 2);
        work("a text", 0);
        // newest first: the text work, then the photo work
        FragmentActivity centre = openWork(2, 1);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(abr.class.getName(), opened.getComponent().getClassName());

        abr screen = Robolectric.buildActivity(abr.class, opened).setup().get();
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.delete_btn).performClick();
        Screens.waitFor("the work deleted", 20_000, screen::isFinishing);
        assertEquals(1, AiPaintRepository.INSTANCE.loadMineWallpapers(1, 30, "user-1").getItems().size());
        assertEquals("a text", AiPaintRepository.INSTANCE.loadMineWallpapers(1, 30, "user-1").getItems().get(0).getYijianBean().getKeyWord());
        assertTrue(shadowOf(centre).peekNextStartedActivity() == null);
    }

    /** A work still being created reopens the creating screen on its task (com.ai.discover.OpenHistoryCoroutine). */
    @Test
    public void aWorkStillBeingCreatedReopensTheCreatingScreen() throws Exception {
        String task = AiPaintRepository.INSTANCE.requestAiPaint(new AiParams("a owl", "2", "", "", "", "false", "false", "", "", ""),
                "a owl", null, null, 0, "user-1", null).getId();
        FragmentActivity centre = openWork(1, 0);
        Screens.waitFor("the creating screen", 20_000, () -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(CreatingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(task, opened.getStringExtra("extra_id"));
    }
}
