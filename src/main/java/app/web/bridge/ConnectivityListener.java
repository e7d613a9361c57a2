/*
 * Callback receiving a ConnectivityManager network type, or -1 when offline.
 */
package app.web.bridge;

public interface ConnectivityListener {
    void onNetworkChanged(int i);
}
