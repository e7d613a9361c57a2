/*
 * Shares one OkHttpClient through the static instance, creating it on the first getClient call and
 * reusing it afterwards.
 */
package app.crop;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static final HttpClientHolder instance = new HttpClientHolder();
    public OkHttpClient client;
    @NonNull
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
