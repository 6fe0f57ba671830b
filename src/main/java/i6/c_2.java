/*
 * Client builder for the API declared in d_2: it casts the generic options to p and constructs an
 * e_2 client from the given context, looper, settings and callbacks.
 */
package i6;

import android.content.Context;
import android.os.Looper;

import f6.i_2;

import g6.p;

public final class c_2 extends e6.a_2.a_3<e_2, p> {
   @Override
   public final e6.a_2.e_2 b(Context context, Looper looper, g6.c_2 settings, e6.a_2.c_2 apiOptions, f6.c_2 callbacks, i_2 listener) {
      p options = (p) apiOptions;
      return new e_2(context, looper, settings, options, callbacks, listener);
   }
}
