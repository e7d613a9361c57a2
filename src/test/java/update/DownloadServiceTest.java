package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import app.cache.store.AppContextHolder;
import app.download.core.task.DownloadManager;
import app.download3.DownloadJobService;
import app.download3.DownloadService;
import app.download3.DownloadTask;
import app.notification2.AppCacheStore;
import backend.Backend;
import start.Screens;

/** A download of the backend replacement's APK through the app's downloader (app.core.SystemDownloader) and its engine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        UpdateSteps.freshDownloads();
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void aLostConnectionPausesTheDownloadAndTheNetworkComingBackResumesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int port = URI.create(backend.url()).getPort();
        String url = backend.url() + "update/apk/com.mellaria.hygptcts-1002.apk";
        backend.close();
        shadowOf(network).setActiveNetworkInfo(null);

        DownloadManager downloader = AppCacheStore.getInstance().getTaskHolder().getDownloadManager();
        long id = downloader.enqueue(app, url, "update.apk", "An update", false, false);
        assertEquals(DownloadService.class, Screens.runServices().get(0).getClass());
        Screens.waitFor("the download to pause", 10000, () -> UpdateSteps.status(id)[0] == 4);
        assertEquals(2, UpdateSteps.status(id)[1]); // waiting for a network
        List<JobInfo> wakeUp = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(JobInfo.NETWORK_TYPE_ANY, wakeUp.get(0).getNetworkType());
        assertEquals(DownloadJobService.class.getName(), wakeUp.get(0).getService().getClassName());

        // the network is back: Android runs the job, which takes the download up again
        backend = Backend.start(port);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Robolectric.buildService(DownloadJobService.class).create().get().onStartJob(null));
        // it reaches the server, which answers the file; the engine's file mode is a hidden string (""): failed, 491
        Screens.waitFor("the download's end", 10000, () -> UpdateSteps.status(id)[0] == 16);
        assertTrue(backend.requests.contains("GET update/apk/com.mellaria.hygptcts-1002.apk"));
        assertEquals(491, UpdateSteps.status(id)[1]);
    }

    @Test
    public void aDownloadOfAMissingFileFailsWithTheServersCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloader = AppCacheStore.getInstance().getTaskHolder().getDownloadManager();
        long id = downloader.enqueue(app, backend.url() + "update/apk/none.apk", "none.apk", "An update", false, false);
        Screens.runServices();
        Screens.waitFor("the download's end", 10000, () -> UpdateSteps.status(id)[0] == 16);
        assertEquals(404, UpdateSteps.status(id)[1]);
        assertFalse(downloader.isDownloaded(app, id));
    }

    @Test
    public void aResumedDownloadThatTheServerAnswersWholeStartsAgainFromTheFilesStart() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DownloadManager downloader = AppCacheStore.getInstance().getTaskHolder().getDownloadManager();
        long id = downloader.enqueue(context, backend.url() + "update/apk/com.mellaria.hygptcts-1002.apk", "update.apk", "An update", false, false);
        // an earlier attempt wrote 5 bytes; the server takes no range and answers the whole file (200)
        Map<Long, DownloadTask> tasks = ReflectionHelpers.getField(app.download3.DownloadManager.getInstance(context), "tasks");
        tasks.get(id).options.downloaded = 5;
        Screens.runServices();
        Screens.waitFor("the download's end", 10000, () -> UpdateSteps.status(id)[0] == 16);
        assertEquals("the whole file goes from the file's start", 0, tasks.get(id).options.downloaded);
    }
}
