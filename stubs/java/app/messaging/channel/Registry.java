// Stand-in for the in-house push SDK's registry (app.messaging.channel, no public coordinates):
// holds the app's dispatcher.
package app.messaging.channel;

public final class Registry {
    private static volatile Dispatcher2 dispatcher;

    public static void setDispatcher(Dispatcher2 value) {
        dispatcher = value;
    }

    public static Dispatcher2 getDispatcher() {
        return dispatcher;
    }
}
