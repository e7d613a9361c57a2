// Stand-in for an in-house SDK's service base (app.platform.core, no public coordinates; the app
// declares it as lorvivan.StatusBarStyle): the SDK's work is not here, so the service binds nothing.
package app.platform.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseStatusBarStyle extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
