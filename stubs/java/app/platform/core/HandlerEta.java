// Stand-in for an in-house SDK's broadcast handler (app.platform.core, no public coordinates; the
// app's receiver lorvivan.AppBroadcastReceiver hands it each broadcast): the SDK's work is not here,
// so a broadcast changes nothing.
package app.platform.core;

import android.content.Context;
import android.content.Intent;

public class HandlerEta {
    public void handle(Context context, Intent intent) {
    }
}
