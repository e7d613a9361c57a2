/*
 * Keeps a process-wide clock corrected by NTP, shared through the Holder singleton. sync stores
 * the network time together with the elapsed-realtime reading taken just after it, and currentTime
 * extrapolates from that volatile pair using the monotonic clock. Queries block on the network, so
 * getTime rejects the main thread.
 */
package app.netinfo;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.gallery.StringDecoder;

public class NetworkClock {
    public volatile long syncedTime;
    public volatile long elapsedAtSync;
    public NtpClient ntpClient = new NtpClient();
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static class Holder {
        public static final NetworkClock instance = new NetworkClock();

        public static NetworkClock get() {
            return instance;
        }
    }

    public static NetworkClock getInstance() {
        return Holder.get();
    }

    @WorkerThread
    public static long getTime() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        return getInstance().currentTime();
    }

    public final long currentTime() {
        if (syncedTime != 0) {
            long currentElapsed = SystemClock.elapsedRealtime();
            long currentTime = syncedTime + (currentElapsed - elapsedAtSync);
            // Resyncs once an hour (3,600,000 ms) has passed since the last sync. The resync
            // blocks, but this call still returns the value extrapolated before it.
            if (currentTime - syncedTime >= 3600000) {
                sync(null);
            }
            return currentTime;
        } else {
            // With no sync yet, this returns the fresh time, or 0 if the query failed, because
            // syncedTime then stays 0.
            sync(null);
            return syncedTime;
        }
    }

    public final void sync(Callback callback) {
        // callback is optional
        if (ntpClient.query(StringDecoder.decode(""), 10000)) {
            syncedTime = ntpClient.getCurrentTime();
            elapsedAtSync = SystemClock.elapsedRealtime();
            if (callback != null) {
                callback.onSuccess(syncedTime);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public interface Callback {
        void onSuccess(long time);

        void onFailure();
    }
}
