/*
 * Immutable options object copied field by field from its nested builder a_2. The builder's public
 * fields start at a false, b -1, c 0, d false, f 1, g false and e null.
 */
package i5;

import f5.p;

@Deprecated
public final class d_2 {
   public final boolean a;
   public final int b;
   public final int c;
   public final boolean d;
   public final int e;
   public final p f;
   public final boolean g;

   public d_2(a_2 builder) {
      this.a = builder.a;
      this.b = builder.b;
      this.c = builder.c;
      this.d = builder.d;
      // The letters cross at this point: this.e takes builder.f (an int) and this.f takes
      // builder.e (a p), so a builder field does not map to the outer field with the same letter.
      this.e = builder.f;
      this.f = builder.e;
      this.g = builder.g;
   }

   public static final class a_2 {
      public p e;
      public boolean a = false;
      public int b = -1;
      public int c = 0;
      public boolean d = false;
      public int f = 1;
      public boolean g = false;
   }
}
