/*
 * Implements the client side of a binder interface whose one call returns a device identifier
 * string. Stub.asInterface reuses an in-process implementation when the binder holds one, and
 * otherwise wraps the binder in Proxy2, which sends one transaction per call.
 */
package samsung.deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;


    abstract class Stub extends Binder implements IDeviceIdService {

        public static IDeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This returns non-null only when the binder lives in this process under this
            // descriptor, which lets calls skip parceling.
            IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iin != null && iin instanceof IDeviceIdService) {
                return (IDeviceIdService) iin;
            }
            return new Proxy2(obj);
        }

        // Forwards calls to the remote service through its binder.
        public static class Proxy2 implements IDeviceIdService {
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must match the descriptor the service expects.
                    _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Code 1 selects getDeviceId, and flags 0 make the call wait for the reply.
                    mRemote.transact(1, _data, _reply, 0);
                    // This rethrows any exception the service wrote before the string is read.
                    _reply.readException();
                    String getDeviceId = _reply.readString();
                    return getDeviceId;
                } finally {
                    // Both parcels are recycled even when the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
