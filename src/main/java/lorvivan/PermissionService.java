package lorvivan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import app.core.support.PermissionActivityRef;
import app.core.support.RequestCache;

/**
 * The permission requests of the app's other processes: a request's callback is kept by its time,
 * and the host screen asks Android and answers it (see PermissionRequester.dispatchRequest).
 */
public class PermissionService extends Service {
    private final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long requestTime, IResultCallback callback) {
            RequestCache.getInstance().putEntry(requestTime, callback);
        }

        @Override
        public void requestpermission(long requestTime, String[] permissions) {
            request(requestTime, permissions);
        }
    };

    private void request(long requestTime, String[] permissions) {
        Intent intent = new Intent(this, PermissionActivityRef.get());
        intent.putExtra(RequestCache.keyA, requestTime);
        intent.putExtra(RequestCache.keyB, permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The first request comes with the bind; its callback is registered once connected.
        String[] permissions = intent.getStringArrayExtra(RequestCache.keyB);
        if (permissions != null) {
            request(intent.getLongExtra(RequestCache.keyA, 0L), permissions);
        }
        return binder;
    }
}
