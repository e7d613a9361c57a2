package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.os.Build;

import app.cache.store.AppContextHolder;
import app.download.core.task.PluginDownloader;
import app.notify.CountdownActivity;
import app.notify.PromptActivity;
import app.prefs.remote.PrefsStore;
import app.startup.StartupManager;
import com.mellaria.hygptcts.R;
import start.BackendTest;
import start.Screens;

/**
 * The settings page's update check against the backend replacement's update service (updates.json:
 * version 1002, forced below 1000; the app is 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        StartupManager.agree(RuntimeEnvironment.getApplication());
        UpdateSteps.freshDownloads();
    }

    private static Dialog prompt(Activity settings) throws ClassNotFoundException {
        Intent started = Screens.nextStarted(settings);
        assertEquals(PromptActivity.class.getName(), started.getComponent().getClassName());
        Screens.start(started);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theServedUpdateIsPromptedAndDownloadedInTheService() throws Exception {
        Dialog dialog = prompt(UpdateSteps.checkFromSettings());
        assertEquals("AI Camera 1.0.4 is out", ((android.widget.TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_neg_button).getVisibility());

        dialog.findViewById(R.id.dialog_pos_button).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());
        assertEquals("Downloading the update…", ShadowToast.getTextOfLatestToast());
        List<Service> services = Screens.runServices();
        Notification shown = shadowOf(services.get(0)).getLastForegroundNotification();
        assertEquals("AI Camera 1.0.4 is out", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shown.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));

        // the server answers the APK, but the engine opens the file in a mode named by a hidden string (""),
        // which the file refuses: the download ends failed (491, the engine's code for an unexpected error)
        long id = PrefsStore.getLong(RuntimeEnvironment.getApplication(), "nox_com.mellaria.hygptcts", "id", -1);
        Screens.waitFor("the download's end", 10000, () -> UpdateSteps.status(id)[0] == 16);
        assertTrue(backend.requests.contains("GET update/apk/com.mellaria.hygptcts-1002.apk"));
        assertEquals(491, UpdateSteps.status(id)[1]);
        assertNull(PluginDownloader.getInstance(RuntimeEnvironment.getApplication()).getDownloadedFile("com.mellaria.hygptcts"));
    }

    @Test
    public void aForcedPromptCannotBeDismissed() throws Exception {
        UpdateSteps.installedVersion(999);
        Activity settings = UpdateSteps.checkFromSettings();
        Dialog dialog = prompt(settings);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        View exit = dialog.findViewById(R.id.dialog_neg_button);
        assertEquals("Exit", ((android.widget.TextView) exit).getText().toString());
        exit.performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anUpToDateAppSaysSo() throws Exception {
        UpdateSteps.installedVersion(1002);
        Activity settings = UpdateSteps.checkFromSettings();
        assertNull(Screens.nextStarted(settings));
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckWithNoServerSaysItFailed() throws Exception {
        backend.close();
        Activity settings = UpdateSteps.checkFromSettings();
        assertNull(Screens.nextStarted(settings));
        assertEquals("Can't check for updates now", ShadowToast.getTextOfLatestToast());
    }

    /** As a finished download leaves it: the APK in the download folder. */
    private static void apkInPlace() throws Exception {
        File apk = PluginDownloader.getInstance(RuntimeEnvironment.getApplication()).getDownloadFile("com.mellaria.hygptcts-1002.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[] {'P', 'K'});
        }
    }

    @Test
    public void aDownloadedUpdateGoesToTheInstallerOrFirstToTheGuideByTheRomRule() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "realme");
        prompt(UpdateSteps.checkFromSettings());
        apkInPlace();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pos_button).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // another ROM: the "allow unknown sources" guide first, then the installer
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "google");
        prompt(UpdateSteps.checkFromSettings());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pos_button).performClick();
        Screens.settle();
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CountdownActivity.class.getName(), guide.getComponent().getClassName());
        Screens.start(guide);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("To install the update, switch on \"Allow from this source\" for this app on the next screen.",
                ((android.widget.TextView) shown.findViewById(R.id.guide_dialog_content)).getText().toString());
        shown.findViewById(R.id.app_update_guide_ok).performClick();
        Screens.settle();
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }
}
