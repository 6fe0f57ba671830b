/*
 * FrameLayout subclass with a protected constructor passing a null context to its superclass. Each
 * overridden child-management, touch and visibility method is `throw null`, which throws a
 * NullPointerException, so none of these calls can complete normally.
 */
package i5;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@Deprecated
public final class l_2 extends FrameLayout {
   protected l_2() {
      super(null);
   }

   @Override
   public final void addView(View view, int index, ViewGroup.LayoutParams params) {
      throw null;
   }

   @Override
   public final void bringChildToFront(View view) {
      throw null;
   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      throw null;
   }

   @Override
   public final void onVisibilityChanged(View changedView, int visibility) {
      throw null;
   }

   @Override
   public final void removeAllViews() {
      throw null;
   }

   @Override
   public final void removeView(View view) {
      throw null;
   }
}
