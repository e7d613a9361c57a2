// Stand-in for the in-house permission library's AIDL interface org.hercules.prm.IResultCallback
// (no public coordinates, no .aidl here): the answer to a request, told back to the asking side.
// In-process only: Stub is a local Binder, with no transaction code for another process.
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {
    void accept(String[] permissions) throws RemoteException;

    void deny(String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
