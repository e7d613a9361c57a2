/*
 * Client side of a Binder interface that asks a remote service for a device identifier and whether
 * that is supported. Stub.asInterface turns an IBinder into an IDeviceIdInterface, and wraps a
 * remote binder in Proxy. Each Proxy method writes the DESCRIPTOR token into a request Parcel,
 * calls transact with a fixed code, reads any remote exception and then the typed result, and
 * recycles both Parcels in a finally block.
 */
package deviceid.aidl;

public interface IDeviceIdInterface extends android.os.IInterface {

    String getDeviceId() throws android.os.RemoteException;

    boolean isSupported() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements deviceid.aidl.IDeviceIdInterface {

        /**
         * Returns null for a null binder, so callers must null-check the result before calling
         * through it.
         */
        public static deviceid.aidl.IDeviceIdInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the service lives in this process, so it is called
            // directly with no marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof deviceid.aidl.IDeviceIdInterface)) {
                return ((deviceid.aidl.IDeviceIdInterface) iin);
            }
            return new deviceid.aidl.IDeviceIdInterface.Stub.Proxy(obj);
        }

        public static class Proxy implements deviceid.aidl.IDeviceIdInterface {
            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder mRemote;

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getDeviceId() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDeviceId, _data, _reply, 0);
                    // Rethrows an exception written by the service before the string is read, so
                    // _result is only taken from a successful reply.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupported() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSuported, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int, and any non-zero value reads as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must equal the codes the service
         * dispatches on, or a call reaches a different method.
         */
        static final int TRANSACTION_getDeviceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isSuported = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
