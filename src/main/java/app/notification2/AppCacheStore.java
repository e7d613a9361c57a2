package app.notification2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.ads.provider.AbstractProvider;
import app.cache.store.AppContextHolder;
import app.dialog.CustomDialogCreator;
import app.download.core.DownloadTaskQueue;
import app.download.core.task.DownloadManager;

/**
 * The update SDK's registry: the app's provider (app.core.Photo: its downloader, icon, official url),
 * the task holder (the downloader in use, the task queue) and the prompt-frequency settings.
 */
public final class AppCacheStore {
    private static final AppCacheStore INSTANCE = new AppCacheStore();
    private final AbstractProvider provider = new app.core.Photo();
    private final Manager manager = new Manager();
    private final Config config = new Config();

    public static AppCacheStore getInstance() {
        return INSTANCE;
    }

    public static AppCacheStore instance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public AbstractProvider getProvider() {
        return provider;
    }

    public Manager getTaskHolder() {
        return manager;
    }

    public Manager manager() {
        return manager;
    }

    public Manager getHost() {
        return manager;
    }

    public Config config() {
        return config;
    }

    /** The downloader the provider gives (one for the process: each registers with the download engine) and its queue. */
    public final class Manager {
        private DownloadManager downloadManager;

        public DownloadTaskQueue getTaskQueue() {
            return provider.getTaskQueue();
        }

        public DownloadTaskQueue taskQueue() {
            return getTaskQueue();
        }

        public DownloadTaskQueue getQueue() {
            return getTaskQueue();
        }

        public synchronized DownloadManager getDownloadManager() {
            if (downloadManager == null) {
                downloadManager = provider.getDownloader();
            }
            return downloadManager;
        }

        public DownloadManager downloadManager() {
            return getDownloadManager();
        }

        /** A system app installs without asking the user. */
        public boolean isTrusted(Context context) {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }

        /** An update prompt is showing. */
        public boolean isActive() {
            return CustomDialogCreator.getCurrentDialog() != null && CustomDialogCreator.getCurrentDialog().isShowing();
        }

        /** The app hands the SDK no link handler: links open through Android. */
        public boolean handleUrl(Context context, String url) {
            return false;
        }
    }

    /** How often a prompt may come back (FrequencyGate). */
    public static final class Config {
        public long intervalMs() {
            return 24L * 60 * 60 * 1000;
        }

        public long specialIntervalMs() {
            return 24L * 60 * 60 * 1000;
        }

        public int maxShowCount() {
            return 3;
        }

        public long failCooldownMs() {
            return 60L * 60 * 1000;
        }
    }
}
