package home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.MediaRepository;
import app.ui.gallery.IdRes2;
import lorvivan.CameraMainTab;
import lorvivan.WallpaperSetActivity;
import start.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraMainTabTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Glide is a process-wide singleton: each test's Application gets a fresh one.
        com.bumptech.glide.Glide.tearDown();
        // MediaRepository is a process-wide object: start each test with an empty cache and page 1.
        MediaRepository.INSTANCE.getCachedEntries().clear();
        Field refreshCount = MediaRepository.class.getDeclaredField("refreshCount");
        refreshCount.setAccessible(true);
        refreshCount.setInt(MediaRepository.INSTANCE, 1);
    }

    @Test
    public void galleryListsTheDevicesPicturesAndATapSetsOneAsHomeWallpaper() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        devicePicture(Color.RED, 100);
        Uri newest = devicePicture(Color.BLUE, 300);
        devicePicture(Color.GREEN, 200);

        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        RecyclerView grid = home.findViewById(IdRes2.rlv);
        Screens.waitFor("three pictures in the grid", 30_000, () -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        android.widget.ImageView last = grid.getChildAt(2).findViewById(IdRes2.media);
        android.graphics.drawable.Drawable placeholder = last.getDrawable();
        Screens.waitFor("the thumbnails drawn", 30_000, () -> last.getDrawable() != placeholder);
        Screens.screenshot(home, new File("target/home-gallery.png"));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = Screens.nextStarted(home);
        assertEquals(WallpaperSetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest.toString(), opened.getStringExtra("netPhoto"));
        Activity screen = Screens.start(opened);
        View buttons = screen.findViewById(IdRes2.ll_main);
        Screens.waitFor("the picture loaded", 30_000, () -> buttons.getVisibility() == View.VISIBLE);
        Screens.screenshot(screen, new File("target/home-wallpaper.png"));
        screen.findViewById(IdRes2.tv_home_screen).performClick();

        Bitmap home1 = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home1);
        assertEquals(Color.BLUE, home1.getPixel(home1.getWidth() / 2, home1.getHeight() / 2));
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutTabShowsTheSavedWorksAndTheVersion() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File work = savedWork(Color.MAGENTA, "work.png", 1);

        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        aboutTab(home);
        RecyclerView works = home.findViewById(IdRes2.rv);
        Screens.waitFor("one saved work", 30_000, () -> works.getAdapter() != null && works.getAdapter().getItemCount() == 1 && works.getChildCount() == 1);

        android.widget.ImageView shown = works.getChildAt(0).findViewById(IdRes2.iv_photo);
        Screens.waitFor("the work drawn", 30_000, () -> shown.getDrawable() != null);
        Screens.screenshot(home, new File("target/home-about.png"));
        assertEquals("v1.0.3.101", ((TextView) home.findViewById(IdRes2.tv_appver)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(IdRes2.ly_pull).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(IdRes2.tv_no_data).getVisibility());
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = Screens.nextStarted(home);
        assertEquals(WallpaperSetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.fromFile(work), opened.getParcelableExtra("Photo"));
        assertTrue(opened.getBooleanExtra("is_mine_enter", false));
    }

    @Test
    public void aWorkSavedWhileAwayShowsOnceWithTheOthersOnReturn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        savedWork(Color.MAGENTA, "work.png", 1);
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        aboutTab(home);
        RecyclerView works = home.findViewById(IdRes2.rv);
        Screens.waitFor("one saved work", 30_000, () -> works.getAdapter() != null && works.getAdapter().getItemCount() == 1);

        savedWork(Color.CYAN, "later.png", 2);
        Screens.controllerOf(home).pause().stop().restart().start().resume();
        Screens.waitFor("both works", 30_000, () -> works.getAdapter().getItemCount() == 2);
        Screens.settle();
        assertEquals(2, works.getAdapter().getItemCount());
    }

    @Test
    public void policyRowsOpenTheirPages() throws Exception {
        // A browser, so the pages open even where lorvivan.WebViewActivity is not declared.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/"));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        aboutTab(home);
        int[] rows = {IdRes2.rl_privacy, IdRes2.rl_agreement, IdRes2.rl_thirdparty, IdRes2.rl_personalinfo};
        String[] pages = {"privacy.html", "user_privacy.html", "Third-party-information-sharing-list.html", "Personal-information-description-list.html"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Intent page = Screens.nextStarted(home);
            String url = page.getData() != null ? page.getData().toString() : page.getStringExtra("extra_url");
            assertTrue(url, url.endsWith("/" + pages[i]));
        }
    }

    @Test
    public void aboutTabWithoutStoragePermissionListsNoWorks() throws Exception {
        savedWork(Color.MAGENTA, "work.png", 1);
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        aboutTab(home);
        RecyclerView works = home.findViewById(IdRes2.rv);
        assertNull(works.getAdapter());
        assertEquals(View.VISIBLE, home.findViewById(IdRes2.tv_no_data).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(IdRes2.ly_pull).getVisibility());
        assertEquals("v1.0.3.101", ((TextView) home.findViewById(IdRes2.tv_appver)).getText().toString());
    }

    @Test
    public void pullingTheWorksLeftPastTheirEndLoadsTheNextTwenty() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 1; i <= 25; i++) {
            savedWork(Color.rgb(0, 8 * i, 0), "w" + i + ".png", i);
        }
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        aboutTab(home);
        RecyclerView works = home.findViewById(IdRes2.rv);
        Screens.waitFor("the first twenty works", 30_000, () -> works.getAdapter() != null && works.getAdapter().getItemCount() == 20);

        works.scrollToPosition(19);
        Screens.settle();
        lorvivan.PullToLeftLayout pull = home.findViewById(IdRes2.ly_pull);
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 50, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 280, 50, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 40, 50, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 40, 50, 0));
        assertTrue(pull.isLoading());

        Screens.waitFor("all twenty-five works", 30_000, () -> works.getAdapter().getItemCount() == 25 && !pull.isLoading());
    }

    @Test
    public void refusingTheRationaleLeavesTheGalleryAndAskingAgainTheSameDayOnlyToasts() throws Exception {
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        home.findViewById(IdRes2.jietu).performClick();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals(View.VISIBLE, rationale.findViewById(IdRes2.save_permission).getVisibility());
        assertEquals(View.GONE, rationale.findViewById(IdRes2.camera_permission).getVisibility());

        rationale.findViewById(IdRes2.disagree).performClick();
        Screens.settle();
        assertFalse(rationale.isShowing());
        assertNull(Screens.nextStarted(home));
        assertNull(shadowOf(home).getLastRequestedPermission());

        ShadowDialog.reset();
        home.findViewById(IdRes2.lvjing).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("您若使用完整功能，请到系统为本应用打开存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted(home));
    }

    @Test
    public void agreeingButRefusingTheSystemRequestOpensNothing() throws Exception {
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        home.findViewById(IdRes2.tuya).performClick();
        Dialog rationale = ShadowDialog.getLatestDialog();
        rationale.findViewById(IdRes2.agree).performClick();
        Screens.settle();

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Screens.nextStarted(home).getAction());
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Screens.settle();
        assertFalse(rationale.isShowing());
        assertNull(Screens.nextStarted(home));
    }

    @Test
    public void withStoragePermissionEachToolOpensThePickerInItsMode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        int[][] toolAndMode = {{IdRes2.lvjing, 0}, {IdRes2.tiezhi, 1}, {IdRes2.jietu, 2}, {IdRes2.tuya, 3}, {IdRes2.ly_sejie, 4}};
        for (int[] tool : toolAndMode) {
            home.findViewById(tool[0]).performClick();
            Intent picker = Screens.nextStarted(home);
            assertEquals("camera.SelectPhotoActivity", picker.getComponent().getClassName());
            assertEquals(tool[1], picker.getIntExtra("edit_type", -1));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void whenMediaStoreRefusesTheGalleryShowsItsErrorAndATapRetries() throws Exception {
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        store.refuse = true;
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        View error = home.findViewById(IdRes2.no_work);
        RecyclerView grid = home.findViewById(IdRes2.rlv);
        Screens.waitFor("the error view", 30_000, () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());

        store.refuse = false;
        devicePicture(Color.YELLOW, 10);
        error.performClick();
        Screens.waitFor("the list back", 30_000, () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void pullingDownLoadsTheNextPageOfPictures() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 12; i++) {
            devicePicture(Color.rgb(10 * i, 0, 0), i);
        }
        Activity home = Screens.start(new Intent(app, CameraMainTab.class));
        RecyclerView grid = home.findViewById(IdRes2.rlv);
        Screens.waitFor("the first page of ten", 30_000, () -> grid.getAdapter().getItemCount() == 10);

        SmartRefreshLayout refresh = home.findViewById(IdRes2.refresh_layout);
        refresh.autoRefresh();
        Screens.waitFor("the second page added", 30_000, () -> grid.getAdapter().getItemCount() == 12);
        Screens.waitFor("the refresh finished", 30_000, () -> !refresh.isRefreshing());
    }

    @Test
    public void wallpaperScreenSetsLockOrBothFromAPictureUri() throws Exception {
        Uri picture = Uri.fromFile(pictureFile(Color.CYAN, "lock.png"));
        Activity lock = Screens.start(new Intent(app, WallpaperSetActivity.class).putExtra("Photo", picture));
        lock.findViewById(IdRes2.tv_lock_screen).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertEquals(Color.CYAN, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(1, 1));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        Uri other = Uri.fromFile(pictureFile(Color.DKGRAY, "both.png"));
        Activity both = Screens.start(new Intent(app, WallpaperSetActivity.class).putExtra("Photo", other));
        both.findViewById(IdRes2.tv_both_screen).performClick();
        assertEquals(Color.DKGRAY, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(1, 1));
        assertEquals(Color.DKGRAY, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        assertTrue(both.isFinishing());
    }

    @Test
    public void wallpaperScreenWithAnUnreadablePictureToastsAndCloses() throws Exception {
        Uri missing = Uri.fromFile(new File(app.getCacheDir(), "gone.png"));
        Activity screen = Screens.start(new Intent(app, WallpaperSetActivity.class).putExtra("Photo", missing));
        assertTrue(screen.isFinishing());
        assertEquals("图片出错了，请重试", ShadowToast.getTextOfLatestToast());
    }

    private void aboutTab(Activity home) {
        TabLayout tabs = home.findViewById(IdRes2.tab_layout);
        tabs.getTabAt(1).select();
        Screens.settle();
    }

    /** A one-colour picture saved among the user's works at the given time. */
    private File savedWork(int color, String name, long time) throws IOException {
        File work = pictureFile(color, name);
        model.Photo photo = new model.Photo();
        photo.setPath(work.getPath());
        photo.setTime(time);
        new data.Album().add(app, photo);
        return work;
    }

    /** A one-colour PNG file in the app's cache. */
    private File pictureFile(int color, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts a one-colour picture in the device's MediaStore, added at the given time. */
    private Uri devicePicture(int color, long dateAdded) throws IOException {
        return FakeMediaStore.put(app, pictureFile(color, "p" + dateAdded + ".png"), dateAdded);
    }

}
