/*
 * RelativeLayout subclass that adds only a constructor forwarding the context.
 */
package i5;

import android.content.Context;
import android.widget.RelativeLayout;

@Deprecated
public final class h_2 extends RelativeLayout {
  public h_2(Context context) {
    super(context);
  }
}
