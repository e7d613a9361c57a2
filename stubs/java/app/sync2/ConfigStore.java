// Stand-in for the in-house push SDK's set-up (app.sync2.ConfigStore, no public coordinates): keeps
// the app's push credentials and channels; there is no push service to connect to.
package app.sync2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.messaging.channel.IntentChannel;

public final class ConfigStore {
    private static int appId, appSecret, version;
    private static String server;
    private static final List<IntentChannel> channels = new CopyOnWriteArrayList<>();

    public static void initialize(int id, int secret, int sdkVersion, String serverUrl) {
        appId = id;
        appSecret = secret;
        version = sdkVersion;
        server = serverUrl;
    }

    public static void registerChannel(IntentChannel channel) {
        channels.add(channel);
    }
}
