// Stand-in for the store's update-check AIDL interface, in the shape its callers use: Stub.asInterface(IBinder)
// and getVersionCode(String). No store is installed here, so no binder from the store ever arrives; asInterface
// only hands back a service that lives in this process (a Stub a test made), else null.
package com.farsitel.bazaar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateCheckService extends IInterface {

    /** The newest version code the store has for the package, -1 when there is none. */
    long getVersionCode(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateCheckService {
        private static final String DESCRIPTOR = "com.farsitel.bazaar.IUpdateCheckService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUpdateCheckService asInterface(IBinder obj) {
            // A remote binder gives null; generated AIDL code returns a proxy.
            return obj == null ? null : (IUpdateCheckService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
