package app.download3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The network a download runs on. */
public final class NetworkManager {
    private final Context context;

    public NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The active network (for the download's owner), or null when there is none. */
    public NetworkInfo getActiveNetworkInfo(int uid) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isConnected(int uid) {
        NetworkInfo info = getActiveNetworkInfo(uid);
        return info != null && info.isConnected();
    }
}
