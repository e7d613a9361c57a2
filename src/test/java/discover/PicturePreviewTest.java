package discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mellaria.hygptcts.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ai.callback.TagRepository;
import app.cache.store.AppContextHolder;
import app.common.util.CacheEntry2;
import app.common.util.ClickThrottle;
import app.ui.discover.AppHost;
import lorvivan.PagedWorkActivity;
import lorvivan.PermissionActivity;
import start.BackendTest;
import start.Screens;

/**
 * A discover tag's wallpaper in the preview pager (PagedWorkActivity paging AppHost, the picture
 * preview) against the backend replacement: saved into Pictures (after the permission screen), set as
 * the lock screen's wallpaper through the wallpaper options, and shown in the preview model the
 * discover page's switch chose.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewTest extends BackendTest {
    private PagedWorkActivity pager;

    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        TagRepository.INSTANCE.prefs().edit().clear().commit();
    }

    @After
    public void tearDown() {
        // the repository's preferences outlive this test's sandbox: drop the cache time it stored
        TagRepository.INSTANCE.prefs().edit().clear().commit();
    }

    private AppHost page() throws Exception {
        Screens.waitFor("the page", 20_000, () -> pager.currentPage() instanceof AppHost
                && pager.currentPage().getView() != null);
        return (AppHost) pager.currentPage();
    }

    private void open() throws Exception {
        AppCompatActivity discover = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PagedWorkActivity.start(discover, 5, 0, 11, "Nature",
                TagRepository.INSTANCE.loadWallpaperList(0, 5, 11, false).getItems());
        pager = Robolectric.buildActivity(PagedWorkActivity.class, shadowOf(discover).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aWallpaperIsSavedAndSetAsTheLockScreen() throws Exception {
        open();
        View view = page().requireView();

        // no storage permission: the permission screen first, then the save
        view.findViewById(R.id.iv_download_phone).performClick();
        Intent asked = shadowOf(pager).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(pager).receiveResult(asked, Activity.RESULT_OK, null);
        Screens.waitFor("the save", 20_000, () -> "Saved to the gallery".equals(ShadowToast.getTextOfLatestToast()));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertEquals(1, pictures.listFiles((dir, name) -> name.endsWith(".jpg")).length);

        ClickThrottle.lastClickTime = 0; // a user's next tap comes later than the throttle's half second
        view.findViewById(R.id.tv_wallpaper_phone).performClick();
        Screens.waitFor("the wallpaper options", 20_000, () ->
                pager.getSupportFragmentManager().findFragmentByTag("wallpaperSetting") != null);
        Fragment options = pager.getSupportFragmentManager().findFragmentByTag("wallpaperSetting");
        options.requireView().findViewById(R.id.tv_set_lock_screen).performClick();
        Screens.waitFor("the lock screen set", 20_000, () -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_LOCK));

        ClickThrottle.lastClickTime = 0;
        view.findViewById(R.id.iv_share_phone).performClick();
        Screens.settle();
        assertNotNull(((DialogFragment) page().getChildFragmentManager().findFragmentByTag("ShareFriendsFragmentTag")).getDialog());
    }

    /** Each page shows the preview model the discover page's switch (CacheEntry2) chose: author, clock and dim, clock and frame. */
    @Test
    public void pagesShowThePreviewModelsTheSwitchChose() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        app.common.util.PrefsUtils.INSTANCE.putInt(context, "PreviewModel", -1);
        CacheEntry2.INSTANCE.updatePreviewModel(context);
        open();
        View view = page().requireView();
        assertEquals("@ Ann", ((android.widget.TextView) view.findViewById(R.id.tv_picture_name)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_clock).getVisibility());

        CacheEntry2.INSTANCE.updatePreviewModel(context);
        ((ViewPager2) pager.findViewById(R.id.work_pager)).setCurrentItem(1, false);
        view = page().requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_clock).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mask).getVisibility());

        CacheEntry2.INSTANCE.updatePreviewModel(context);
        ((ViewPager2) pager.findViewById(R.id.work_pager)).setCurrentItem(2, false);
        view = page().requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_white_rect).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.mask).getVisibility());
    }
}
