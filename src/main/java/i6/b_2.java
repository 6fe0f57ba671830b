/*
 * One class serving two callback roles over a single untyped field l, whose meaning depends on
 * which role is used. As j_2, a() treats l as o_2 data and sends it in a one-way binder
 * transaction with code 1 to the connected service, then completes the task source with null;
 * d_2.d creates it in this role. As hd1, e() and zza_4 treat l as a cd1 and set or clear its s
 * field while holding that object's lock.
 */
package i6;

import android.os.Parcel;
import android.os.Parcelable;

import f6.j_2;

import g6.o_2;
import g6.p;

import o6.at0;
import o6.cd1;
import o6.hd1;

import y6.h_2;

public final class b_2 implements j_2, hd1 {
   public final Object l;

   public b_2(Object target) {
      this.l = target;
   }

   @Override
   public final void a(e6.a_2.e_2 client, h_2 taskSource) {
      try {
         Parcelable data = (o_2) this.l;
         g6.b_2 baseClient = (e_2) client;
         e6.a_2<p> api = d_2.i;
         r6.a_2 service = (a_2) baseClient.v();
         Parcel parcel = Parcel.obtain();
         // The parcel layout is the interface token, then 1 or 0 to mark whether data is present,
         // then the data itself only when present.
         parcel.writeInterfaceToken(service.m);
         int ignored = r6.c_2.a;
         if (data == null) {
            parcel.writeInt(0);
         } else {
            parcel.writeInt(1);
            data.writeToParcel(parcel, 0);
         }
         try {
            // one-way call
            service.l.transact(1, parcel, null, 1);
         } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            parcel.recycle();
         }
         // The task is completed only after transact returns normally; any failure skips this and
         // goes to the catch.
         taskSource.a.m(null);
      } catch (Throwable throwable) {
         // rethrow never returns; the `throw` in front only lets the compiler see that the catch
         // block exits.
         throw rethrow(throwable);
      }
   }

   @Override
   public final void e(Object value) {
      at0 result = (at0) value;
      // Holding the cd1's lock makes the assignment and the b() call one step with respect to the
      // clearing in zza_4.
      synchronized ((cd1) this.l) {
         ((cd1) this.l).s = result;
         ((cd1) this.l).s.b();
      }
   }

   @Override
   public final void zza_4() {
      synchronized ((cd1) this.l) {
         ((cd1) this.l).s = null;
      }
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at run time, so the original throwable is thrown
      // unchanged.
      throw (T) thrown;
   }
}
