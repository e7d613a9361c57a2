package works;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import start.BackendTest;
import start.Screens;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ai.bean.AiHistoryRecord;
import app.ai.bean.AiParams;
import app.cache.data.AccountRecord;
import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import lorvivan.ActivityRouter;
import lorvivan.HostActivity;
import lorvivan.R;
import lorvivan.WorkPreviewActivity;

/**
 * The works preview as the creating screen opens it (one new work, from AI): the work's page shows
 * in the container, and Save downloads its picture into the Pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkPreviewTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
    }


    @Test
    public void newWorkShowsAndSaveWritesThePicture() throws Exception {
        String url = backend.url() + "img/wallpaper/n1.png";
        AiHistoryRecord work = new AiHistoryRecord(null, null, "r1", 1, 0, null, null, url, url, null, null);
        ArrayList<AiHistoryRecord> works = new ArrayList<>();
        works.add(work);
        AppCompatActivity creating = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityRouter.openWorkList(creating, 0L, 0, true, true, works);
        Intent started = shadowOf(creating).getNextStartedActivity();
        assertEquals(WorkPreviewActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<WorkPreviewActivity> controller = Robolectric.buildActivity(WorkPreviewActivity.class, started).setup();
        WorkPreviewActivity preview = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.container).getVisibility());
        Fragment page = preview.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(work, page.requireArguments().getSerializable("work"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.requireView().findViewById(R.id.btn_save).performClick();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Screens.waitFor("the condition", 20_000, () -> "Saved to the gallery".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = pictures.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        try (java.io.InputStream served = new java.net.URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
        controller.pause().stop().destroy();
    }

    /** The user's own work: Save opens the picture share screen, whose card is saved into DCIM. */
    @Test
    public void ownWorkSavesItsShareCard() throws Exception {
        AccountRecord account = new AccountRecord();
        account.userId = "user-1";
        CacheStore.put(account);
        String url = backend.url() + "img/wallpaper/n1.png";
        AiHistoryRecord work = new AiHistoryRecord(null, null, "r1", 1, 0, null, url, url, url,
                new AiParams("a cat", "2", "", "", "", "false", "false", "", "", ""), null);
        work.userId = "user-1";
        ArrayList<AiHistoryRecord> works = new ArrayList<>();
        works.add(work);
        AppCompatActivity creating = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityRouter.openWorkList(creating, 0L, 0, true, true, works);
        ActivityController<WorkPreviewActivity> controller = Robolectric.buildActivity(WorkPreviewActivity.class, Screens.nextStarted(creating)).setup();
        WorkPreviewActivity preview = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment page = preview.getSupportFragmentManager().findFragmentById(R.id.container);
        page.requireView().findViewById(R.id.btn_save).performClick();

        Intent card = Screens.nextStarted(preview);
        assertEquals(HostActivity.class.getName(), card.getComponent().getClassName());
        HostActivity share = Robolectric.buildActivity(HostActivity.class, card).setup().get();
        Screens.waitFor("the card saved", 20_000, share::isFinishing);
        Intent result = shadowOf(share).getResultIntent();
        assertTrue(new File(result.getStringExtra("intentKeyOutFilePath")).length() > 0);
        shadowOf(preview).receiveResult(card, android.app.Activity.RESULT_OK, result);
        Screens.waitFor("the toast", 20_000, () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertEquals(1, dcim.listFiles((dir, name) -> name.startsWith("img_share_")).length);
        controller.pause().stop().destroy(); // the preview's works are the screen class's own, kept until it closes
    }
}
