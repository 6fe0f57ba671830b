/*
 * Client-side wrapper that hands the remote binder and the ObjectWrapper descriptor to its
 * superclass and adds nothing else.
 */
package dynamic.objectwrapper;

import android.os.IBinder;

import s6.a_2;

public final class ObjectWrapperProxy extends a_2 implements ObjectWrapper {

    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
