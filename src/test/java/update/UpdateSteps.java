package update;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.util.ClickThrottle;
import app.download3.AppConfig;
import app.download3.DownloadManager;
import app.notification2.AppCacheStore;
import com.mellaria.hygptcts.R;
import lorvivan.FormHostActivity;
import start.Screens;
import update.tasks.UpdateChecker;

/** The update tests' steps: a fresh download engine, the app's version, the settings' update check, a download's status. */
final class UpdateSteps {
    private UpdateSteps() {
    }

    /** Each test gets its own engine, downloader and file provider paths (they live as long as the process, tests share one). */
    static void freshDownloads() throws Exception {
        for (Class<?> type : new Class<?>[] {DownloadManager.class, AppConfig.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field downloader = AppCacheStore.Manager.class.getDeclaredField("downloadManager");
        downloader.setAccessible(true);
        downloader.set(AppCacheStore.getInstance().getTaskHolder(), null);
        UpdateChecker.instance = null;
        // the file provider keeps its folders for the process; each test has folders of its own
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    static void installedVersion(int versionCode) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionCode = versionCode;
    }

    /** The settings page, its update row tapped, and the check's answer taken. */
    static Activity checkFromSettings() throws InterruptedException {
        Activity settings = Robolectric.buildActivity(FormHostActivity.class).setup().get();
        Screens.settle();
        ClickThrottle.lastClickTime = 0; // taps closer than 500 ms apart are dropped
        settings.findViewById(R.id.preference_update).performClick();
        Screens.waitFor("the update check's answer", 5000, () -> !UpdateChecker.getInstance().checking);
        Screens.settle();
        return settings;
    }

    /** android's DownloadManager's status (and reason) of the download. */
    static int[] status(long id) {
        try (Cursor cursor = AppConfig.getInstance(RuntimeEnvironment.getApplication()).query(new AppConfig.Query().setFilterById(id))) {
            cursor.moveToFirst();
            return new int[] {cursor.getInt(cursor.getColumnIndex("status")), cursor.getInt(cursor.getColumnIndex("reason"))};
        }
    }
}
