package app.download3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.download2.DownloadInfo;

/**
 * The download engine: keeps the downloads AppConfig is given, runs each on a DownloadThread (while
 * DownloadService runs), tells AppConfig's listeners on the main thread, and shows the running
 * downloads' progress in the service's notification. A download that loses its network waits; the
 * job it schedules (DownloadJobService) takes it up again once there is a network.
 */
public final class DownloadManager implements DownloadListener {
    static final String CHANNEL = "nox";
    static final int NOTIFICATION_ID = 1000001;
    static final int JOB_ID = 1000002;
    private static DownloadManager instance;
    private final Context context;
    private final NetworkManager network;
    private final Map<Long, DownloadTask> tasks = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long nextId = 1;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.network = new NetworkManager(this.context);
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        ContextCompat.registerReceiver(this.context, receiver, receiver.getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    synchronized long enqueue(AppConfig.Request request) {
        DownloadTask task = new DownloadTask(this, nextId++, Process.myUid());
        task.url = request.uri.toString();
        task.filePath = new File(request.dir, request.fileName).getPath();
        task.name = request.title;
        task.description = request.description;
        task.mimeType = request.mimeType;
        task.visibility = request.visibility;
        tasks.put(task.id, task);
        dispatch(task.id, l -> l.onCreate(task.id));
        ContextCompat.startForegroundService(context, new Intent(context, DownloadService.class));
        return task.id;
    }

    /** Runs the downloads not running yet: new ones, paused ones, and those waiting for a network that is back. */
    public synchronized void startPending() {
        for (DownloadTask task : tasks.values()) {
            boolean waiting = task.state == DownloadTask.State.WAITING && network.isConnected(task.ownerId);
            if (task.state == DownloadTask.State.PENDING || task.state == DownloadTask.State.PAUSED || waiting) {
                task.state = DownloadTask.State.RUNNING;
                task.status = 192;
                task.stopRequest = 0;
                task.resumable = task.options.downloaded > 0;
                dispatch(task.id, l -> l.onStart(task.id));
                ReceiverFactory.create(context, network, task, this, task.options).start();
            }
        }
        showProgress();
    }

    /** The service has started: the job that would wake the downloads is not needed. */
    public void unregister(Context context) {
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobs != null) {
            jobs.cancel(JOB_ID);
        }
    }

    /** The service is going: the running downloads pause, to go on when it runs again. */
    public synchronized void shutdown() {
        for (DownloadTask task : tasks.values()) {
            if (task.state == DownloadTask.State.RUNNING) {
                task.stopRequest = 1;
            }
        }
    }

    synchronized void remove(long id) {
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            task.canceled = true;
            task.state = DownloadTask.State.FAILED;
            new File(task.filePath).delete();
            dispatch(id, l -> l.onDelete(id));
            showProgress();
        }
    }

    void progress(DownloadTask task) {
        DownloadInfo info = info(task);
        dispatch(task.id, l -> l.onProgress(info));
        showProgress();
    }

    /** The thread ended with the status: done, waiting (for a retry or a network), paused or failed. */
    synchronized void finished(DownloadTask task, int status, String message) {
        task.status = status;
        task.message = message;
        if (task.canceled) {
            if (running().isEmpty()) {
                context.stopService(new Intent(context, DownloadService.class));
            }
            return;
        }
        DownloadInfo info = info(task);
        if (status == 200) {
            task.state = DownloadTask.State.DONE;
            dispatch(task.id, l -> l.onSuccess(info));
        } else if (status == 194 || status == 195) {
            task.numFailed++;
            task.state = DownloadTask.State.WAITING;
            dispatch(task.id, l -> l.onPause(info));
            scheduleWakeUp(status == 194);
        } else if (status == 193) {
            task.state = DownloadTask.State.PAUSED;
            dispatch(task.id, l -> l.onPause(info));
        } else {
            task.state = DownloadTask.State.FAILED;
            dispatch(task.id, l -> l.onFailed(info));
        }
        showProgress();
        if (task.visibility == 1 && (status == 200 || task.state == DownloadTask.State.FAILED)) {
            notifyEnded(task);
        }
        if (running().isEmpty()) {
            context.stopService(new Intent(context, DownloadService.class));
        }
    }

    private void scheduleWakeUp(boolean later) {
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder job = new JobInfo.Builder(JOB_ID, new ComponentName(context, DownloadJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        if (later) {
            job.setMinimumLatency(30_000L);
        }
        if (jobs != null) {
            jobs.schedule(job.build());
        }
    }

    synchronized Cursor query(AppConfig.Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "status", "reason", "local_uri",
                "bytes_so_far", "total_size"});
        for (DownloadTask task : tasks.values()) {
            if (query.id < 0 || query.id == task.id) {
                cursor.addRow(new Object[] {task.id, task.name, publicStatus(task), reason(task),
                        Uri.fromFile(new File(task.filePath)).toString(), task.bytesDone(), task.totalLength});
            }
        }
        return cursor;
    }

    /** As android's DownloadManager: 1 pending, 2 running, 4 paused, 8 successful, 16 failed. */
    private static int publicStatus(DownloadTask task) {
        switch (task.state) {
            case PENDING: return 1;
            case RUNNING: return 2;
            case PAUSED:
            case WAITING: return 4;
            case DONE: return 8;
            default: return 16;
        }
    }

    /** Why it pauses (1 waiting to retry, 2 waiting for a network, 4 other) or the status it failed with. */
    private static int reason(DownloadTask task) {
        if (task.state == DownloadTask.State.WAITING || task.state == DownloadTask.State.PAUSED) {
            return task.status == 194 ? 1 : task.status == 195 ? 2 : 4;
        }
        return task.state == DownloadTask.State.FAILED ? task.status : 0;
    }

    private static DownloadInfo info(DownloadTask task) {
        DownloadInfo info = new DownloadInfo();
        info.id = task.id;
        info.path = task.filePath;
        info.bytesDone = task.bytesDone();
        info.bytesTotal = task.totalLength;
        info.reason = task.status + (task.message == null ? "" : " " + task.message);
        return info;
    }

    private void dispatch(long id, Event event) {
        AppConfig config = AppConfig.getInstance(context);
        main.post(() -> {
            for (ActionListener listener : config.getPhotos()) {
                event.tell(listener);
            }
            List<ActionListener> own = config.getPhotoMap().get(id);
            if (own != null) {
                for (ActionListener listener : own) {
                    event.tell(listener);
                }
            }
        });
    }

    private interface Event {
        void tell(ActionListener listener);
    }

    private synchronized List<DownloadTask> running() {
        List<DownloadTask> running = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            if (task.state == DownloadTask.State.RUNNING) {
                running.add(task);
            }
        }
        return running;
    }

    /** The notification the service shows while downloads it may show are to run or run, or null. */
    synchronized AppConfig.ForegroundInfo foregroundInfo() {
        for (DownloadTask task : tasks.values()) {
            boolean active = task.state == DownloadTask.State.PENDING || task.state == DownloadTask.State.RUNNING;
            if (active && task.visibility != 2) {
                int percent = task.totalLength > 0 ? (int) (task.bytesDone() * 100 / task.totalLength) : 0;
                Notification notification = builder(task, android.R.drawable.stat_sys_download)
                        .setProgress(100, percent, task.totalLength <= 0).setOngoing(true).build();
                return new AppConfig.ForegroundInfo(NOTIFICATION_ID, notification);
            }
        }
        return null;
    }

    private void showProgress() {
        AppConfig.ForegroundInfo shown = foregroundInfo();
        NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);
        if (manager != null && shown != null) {
            manager.notify(shown.id, shown.notification);
        } else if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private void notifyEnded(DownloadTask task) {
        NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);
        int icon = task.state == DownloadTask.State.DONE ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error;
        if (manager != null) {
            String text = task.state == DownloadTask.State.DONE ? task.description : task.message;
            manager.notify(NOTIFICATION_ID + (int) task.id, builder(task, icon).setContentText(text).setAutoCancel(true).build());
        }
    }

    private NotificationCompat.Builder builder(DownloadTask task, int icon) {
        NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26 && manager != null && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(icon).setContentTitle(task.name)
                .setContentText(task.description);
    }

    @Override
    public void onWriteStart(long id, String path, int length) {
    }

    /** A write failed: its folder may be gone, so it is made again. */
    @Override
    public void onWriteRetry(long id, String path, int length) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
