/*
 * Entry point for the API registered as "ClientTelemetry.API". The static block pairs a c_2 client
 * builder with a new key. d() wraps the o_2 data in a b_2, sets builder.b to false and lists
 * r6.d_2.a in builder.c, then submits the call with code 2.
 */
package i6;

import android.content.Context;

import f6.k_2;

import g6.o_2;
import g6.p;

import y6.v_2;

public final class d_2 extends e6.c_2<p> {
   public static final e6.a_2<p> i;

   static {
      e6.a_2.f_2 key = new e6.a_2.f_2<>();
      c_2 clientBuilder = new c_2();
      i = new e6.a_2<>("ClientTelemetry.API", clientBuilder, key);
   }

   public d_2(Context context) {
      super(context, i, p.c, e6.c_2.a_2.b);
   }

   public final v_2 d(o_2 data) {
      k_2.a_2 builder = new k_2.a_2<>();
      builder.c = new d6.d_2[]{r6.d_2.a};
      builder.b = false;
      builder.a = new b_2(data);
      return this.c(2, builder.a());
   }
}
