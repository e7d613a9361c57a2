package create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ai.bean.AiHistoryRecord;
import app.ai.callback.AiPaintRepository;
import app.cache.store.AppContextHolder;
import app.discover.DiscoverFragment;
import app.discover.TextCreateFragment;
import lorvivan.CreatingActivity;
import lorvivan.R;
import lorvivan.VideoPlayerActivity;
import start.BackendTest;
import start.Screens;

/**
 * The create tab's text page against the backend replacement: a typed prompt and a served style start
 * the creating screen (past the free-uses dialog), which asks the AI host to paint it (app.ai.callback.AiPaintRepository), polls until the
 * task is done and hands the finished work on; the work is then among the user's works.
 */
@RunWith(RobolectricTestRunner.class)
public class TextCreateTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        // The repository keeps its preferences for the process: a cache time another test stored would
        // point it at a cache file this test's sandbox does not have.
        app.ai.callback.TagRepository.INSTANCE.prefs().edit().clear().commit();
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        app.common.util.ShareAdGate.setConfig(null);
    }

    @Test
    public void typedPromptIsPaintedAndTheWorkIsAmongTheUsersWorks() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        TextCreateFragment page = (TextCreateFragment) createTab.fragments.get(0);
        // the text styles the server holds
        Screens.waitFor("the served styles", 20_000, () -> page.getView() != null && page.getStyleRecyclerView().getAdapter().getItemCount() == 3);

        ((EditText) page.getView().findViewById(R.id.edit_text)).setText("a cat on the moon");
        page.getView().findViewById(R.id.create_button).performClick();
        // the free-uses dialog: free uses are left, so continue
        Screens.waitFor("the free-uses dialog", 20_000, () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreatingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a cat on the moon", started.getStringExtra("extra_key_word"));

        CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, started).setup().get();
        Screens.waitFor("the painted work", 20_000, creating::isFinishing);
        assertEquals("100.0%", creating.creatingProgressView.getText().toString());
        @SuppressWarnings("unchecked")
        List<AiHistoryRecord> works = (List<AiHistoryRecord>) shadowOf(creating).getNextStartedActivity().getSerializableExtra("works");
        String picture = works.get(0).getResultUrl();
        assertEquals(backend.url() + "paint/1.png", picture);

        List<AiHistoryRecord> mine = AiPaintRepository.INSTANCE.loadMineWallpapers(1, 30, "").getItems();
        assertEquals(1, mine.size());
        assertEquals(picture, mine.get(0).getResultUrl());
        assertEquals("a cat on the moon", mine.get(0).getYijianBean().getKeyWord());
    }

    /** The ratio picker: the portrait, square and landscape rows each show their own ratio's shape. */
    @Test
    public void eachRatioRowShowsItsRatiosShape() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        TextCreateFragment page = (TextCreateFragment) createTab.fragments.get(0);
        Screens.waitFor("the ratios", 20_000, () -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.scene_recycler_view)).getChildCount() == 3);
        RecyclerView ratios = page.getView().findViewById(R.id.scene_recycler_view);
        Drawable portrait = ((ImageView) ratios.getChildAt(0).findViewById(R.id.iv_pr)).getDrawable();
        Drawable square = ((ImageView) ratios.getChildAt(1).findViewById(R.id.iv_square)).getDrawable();
        Drawable landscape = ((ImageView) ratios.getChildAt(2).findViewById(R.id.iv_lnd)).getDrawable();
        assertTrue(portrait.getIntrinsicHeight() > portrait.getIntrinsicWidth());
        assertEquals(square.getIntrinsicWidth(), square.getIntrinsicHeight());
        assertTrue(landscape.getIntrinsicWidth() > landscape.getIntrinsicHeight());
    }

    /** The create tab's hint shows until the page's guide video is opened, and stays hidden after. */
    @Test
    public void theHintShowsUntilTheGuideIsOpened() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        Screens.waitFor("the first page selected", 20_000, () -> createTab.currentSwitch != null);
        View hint = host.findViewById(R.id.hint_view);
        assertEquals(View.VISIBLE, hint.getVisibility());

        host.findViewById(R.id.action_view).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, hint.getVisibility());
    }

    /** Reopening a task the server does not know: the screen says the creation failed and closes. */
    @Test
    public void anUnknownTaskFailsTheCreation() throws Exception {
        CreatingActivity.Companion.setBlurredBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), CreatingActivity.class).putExtra("extra_id", "task-9");
        CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, reopen).setup().get();
        Screens.waitFor("the failure", 20_000, creating::isFinishing);
        assertEquals(creating.getString(R.string.create_result_error_msg), ShadowToast.getTextOfLatestToast());
    }
}
