/*
 * Parcelable carrying a boolean, an optional listener interface and a further IBinder. The
 * constructor converts the listener binder to an o0_2, and writeToParcel converts it back to a
 * binder. Fields 1 to 3 are written under ids that k_2 matches when reading.
 */
package i5;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import n5.m0_2;
import n5.n0_2;
import n5.o0_2;

import o6.z90;

@Deprecated
public final class f_2 extends h6.a_2 {
   public static final Parcelable.Creator<f_2> CREATOR = new k_2();
   public final boolean l;
   public final o0_2 m;
   public final IBinder n;

   public f_2(boolean flag, IBinder listenerBinder, IBinder binder) {
      this.l = flag;
      o0_2 listener;
      // A null listener binder leaves the listener null, and writeToParcel then writes a null
      // binder for field 2.
      if (listenerBinder != null) {
         int ignored = n0_2.l;
         // reuse a local listener when the binder lives in this process
         IInterface localInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
         // If the binder's object is not an in-process o0_2, an m0_2 is built around the binder
         // instead.
         listener = localInterface instanceof o0_2 ? (o0_2) localInterface : new m0_2(listenerBinder);
      } else {
         listener = null;
      }

      this.m = listener;
      this.n = binder;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = z90.o(parcel, 20293);
      z90.b(parcel, 1, this.l);
      IInterface listener = this.m;
      // The listener is stored as an interface, so it is turned back into its binder here for the
      // parcel.
      z90.f(parcel, 2, listener == null ? null : listener.asBinder());
      z90.f(parcel, 3, this.n);
      z90.p(parcel, start);
   }
}
