package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.db.AiDrawDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import app.discover.PictureCreateFragment;
import app.telrovo.DatabaseProvider;
import app.telrovo.entity.SelectedPictureHistoryRecord;
import lorvivan.CreatingActivity;
import lorvivan.R;
import start.Screens;

/**
 * The photo create page keeps the picture a creation starts from in the Room database ai_draw_0; after
 * a restart (the database closed and opened again) the page opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureHistoryTest {

    private static PictureCreateFragment openPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PictureCreateFragment page = PictureCreateFragment.Companion.create(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** The stored records, read off the main thread as Room asks. */
    private static List<SelectedPictureHistoryRecord> records() throws Exception {
        return java.util.concurrent.CompletableFuture.supplyAsync(
                () -> DatabaseProvider.selectedPictureHistoryDao().getAll()).get();
    }

    @Test
    public void thePictureOfACreationIsReadBackAfterARestart() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        File picked = File.createTempFile("picked", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        PictureCreateFragment page = openPage();
        page.getView().findViewById(R.id.picture_view).performClick();
        ShadowActivity host = shadowOf((Activity) page.requireActivity());
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        page.getView().findViewById(R.id.create_button).performClick();
        assertEquals(CreatingActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        Screens.waitFor("the record", 10_000, () -> {
            try {
                return records().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        AiDrawDatabase.getInstance().close();
        AiDrawDatabase.setInstance(null);
        List<SelectedPictureHistoryRecord> records = records();
        assertEquals(1, records.size());
        File kept = new File(records.get(0).getUserLocalFilePath());
        assertTrue(kept.getParentFile().equals(RuntimeEnvironment.getApplication().getFilesDir()));
        assertEquals(picked.length(), kept.length());

        PictureCreateFragment reopened = openPage();
        Screens.waitFor("the picture", 10_000, () -> reopened.getView().findViewById(R.id.create_button).isEnabled());
        AiDrawDatabase.getInstance().close();
        AiDrawDatabase.setInstance(null);
    }
}
