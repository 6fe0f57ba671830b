/*
 * FrameLayout subclass whose only constructor forwards the context. setImageScaleType and
 * setMediaContent have empty bodies, so calls to them change nothing.
 */
package i5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

@Deprecated
public final class b_2 extends FrameLayout {

  public b_2(Context context) {
    super(context);
  }

  public void setImageScaleType(ImageView.ScaleType scaleType) {}

  public void setMediaContent(f5.j_2 content) {}
}
