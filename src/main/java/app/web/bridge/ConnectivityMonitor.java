/*
 * Watches connectivity broadcasts and reports them to one listener. start registers a receiver,
 * each broadcast queries the active network, and stop unregisters it. start must come before stop,
 * which needs the same receiver instance.
 */
package app.web.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityMonitor {

    /**
     * Kept so stop can unregister the exact instance that start registered.
     */
    public Album receiver;
    public ConnectivityListener listener;

    public void start(Context context, ConnectivityListener connectivityListener) {
        receiver = new Album();
        listener = connectivityListener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application context so it outlives the caller's activity; stop
        // unregisters through the application context to match.
        context.getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    public void stop(Context context) {
        if (receiver != null && context != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    public class Album extends BroadcastReceiver {

        // Reports the active network type, or -1 when no network is available
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                int type = info.getType();
                // An available network of any other type, such as Ethernet, produces no callback.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    listener.onNetworkChanged(ConnectivityManager.TYPE_WIFI);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    listener.onNetworkChanged(ConnectivityManager.TYPE_MOBILE);
                }
            } else {
                listener.onNetworkChanged(-1);
            }
        }
    }
}
