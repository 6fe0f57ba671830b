/*
 * Declares a binder interface under a fixed descriptor. Its Stub turns an IBinder into an
 * ObjectWrapper, returning a local implementation from the same process as it is and wrapping any
 * other binder in ObjectWrapperProxy.
 */
package dynamic.objectwrapper;

import android.os.IBinder;
import android.os.IInterface;

import s6.b_2;

public interface ObjectWrapper extends IInterface {
    abstract class Stub extends b_2 implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
