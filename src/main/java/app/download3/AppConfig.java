package app.download3;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download engine as the app asks it (as android's DownloadManager: a Request in, an id back, a
 * Query answering a cursor with "status" and "local_uri"), its listeners, and the Application the full
 * start-up hands it.
 */
public final class AppConfig {
    private static AppConfig instance;
    private Application application;
    private final Context context;
    private final List<ActionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, List<ActionListener>> taskListeners = new ConcurrentHashMap<>();

    private AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfig get(Context context) {
        if (instance == null) instance = new AppConfig(context);
        return instance;
    }

    public static AppConfig getInstance(Context context) {
        return get(context);
    }

    public void handle(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    /** Told of every download. */
    public void addListener(ActionListener listener) {
        listeners.add(listener);
    }

    public List<ActionListener> getPhotos() {
        return listeners;
    }

    /** The listeners of one download each. */
    public Map<Long, List<ActionListener>> getPhotoMap() {
        return taskListeners;
    }

    public long enqueue(Request request) {
        return DownloadManager.getInstance(context).enqueue(request);
    }

    public Cursor query(Query query) {
        return DownloadManager.getInstance(context).query(query);
    }

    /** Cancels the download and deletes its file. */
    public void remove(long id) {
        DownloadManager.getInstance(context).remove(id);
    }

    /** The notification DownloadService shows while downloads run, or null when none may show. */
    public ForegroundInfo getForegroundInfo() {
        return DownloadManager.getInstance(context).foregroundInfo();
    }

    /** The network is back: the downloads waiting for it go on. */
    public void setNetworkAvailable(boolean available) {
        if (available) {
            DownloadManager.getInstance(context).startPending();
        }
    }

    public static final class ForegroundInfo {
        public final int id;
        public final Notification notification;

        public ForegroundInfo(int id, Notification notification) {
            this.id = id;
            this.notification = notification;
        }
    }

    public static final class Query {
        long id = -1;

        public Query setFilterById(long id) {
            this.id = id;
            return this;
        }
    }

    public static final class Request {
        final Uri uri;
        String dir;
        String fileName;
        String title;
        String description;
        String mimeType;
        int visibility;

        public Request(Uri uri) {
            this.uri = uri;
        }

        public Request setDestinationInExternalFilesDir(String dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
            return this;
        }

        /** The app's downloads are in no list of the system's. */
        public Request setVisibleInDownloadsUi(boolean visible) {
            return this;
        }

        public Request setNotificationVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        /** The app asks for downloads on any network (-1) only. */
        public Request setAllowedNetworkTypes(int types) {
            return this;
        }

        public Request setTitle(String title) {
            this.title = title;
            return this;
        }

        public Request setDescription(String description) {
            this.description = description;
            return this;
        }

        public Request setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }
    }
}
