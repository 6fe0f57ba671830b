/*
 * Parcelable holding a boolean and an IBinder. writeToParcel emits them as fields 1 and 2 of one
 * bracketed block, and the CREATOR, i_2, reads them back by the same ids.
 */
package i5;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import o6.z90;

public final class a_2 extends h6.a_2 {
   public static final Parcelable.Creator<a_2> CREATOR = new i_2();
   public final boolean l;
   public final IBinder m;

   public a_2(boolean flag, IBinder binder) {
      this.l = flag;
      this.m = binder;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The value returned by z90.o is passed to z90.p after the fields are written, so these two
      // calls bracket the fields.
      int start = z90.o(parcel, 20293);
      z90.b(parcel, 1, this.l);
      z90.f(parcel, 2, this.m);
      z90.p(parcel, start);
   }
}
