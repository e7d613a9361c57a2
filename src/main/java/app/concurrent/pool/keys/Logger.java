/*
 * Declares binding and start-command callbacks that each receive an Android Intent.
 */
package app.concurrent.pool.keys;

import android.content.Intent;
import android.os.IBinder;

public interface Logger {
    IBinder onBind(Intent intent);

    void onStartCommand(Intent intent, int flags, int startId);
}
