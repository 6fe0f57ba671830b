/*
 * Binder-based client for the service interface named by w(), bound with the action string
 * returned by x(). The constructor passes 270 to its superclass with the settings and callbacks,
 * and keeps the p options for t(). o() turns the raw binder into an a_2 service, reusing an
 * in-process object when one exists; t() builds the extras bundle from the options.
 */
package i6;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import f6.i_2;

import g6.f_2;
import g6.p;

public final class e_2 extends f_2 {
   public final p A;

   public e_2(Context context, Looper looper, g6.c_2 settings, p options, f6.c_2 callbacks, i_2 listener) {
      super(context, looper, 270, settings, callbacks, listener);
      this.A = options;
   }

   @Override
   public final int j() {
      return 203400000;
   }

   @Override
   public final IInterface o(IBinder binder) {
      a_2 service;
      // A null binder gives a null service instead of a wrapper.
      if (binder == null) {
         service = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         service = localInterface instanceof a_2 ? (a_2) localInterface : new a_2(binder);
      }

      return service;
   }

   @Override
   public final d6.d_2[] r() {
      return r6.d_2.b;
   }

   @Override
   public final Bundle t() {
      p options = this.A;
      // getClass() throws NullPointerException when options is null, before the bundle is built.
      options.getClass();
      Bundle bundle = new Bundle();
      String api = options.b;
      // "api" is added only when set: b = "x" gives a bundle holding api=x, while a null b gives
      // an empty bundle.
      if (api != null) {
         bundle.putString("api", api);
      }

      return bundle;
   }

   @Override
   public final String w() {
      return "com.google.android.gms.common.internal.service.IClientTelemetryService";
   }

   @Override
   public final String x() {
      return "com.google.android.gms.common.telemetry.service.START";
   }

   @Override
   public final boolean y() {
      return true;
   }
}
