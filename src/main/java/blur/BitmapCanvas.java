/*
 * A Canvas over a bitmap whose distinct type lets BlurViewDelegate.draw recognise its own
 * offscreen pass.
 */
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapCanvas extends Canvas {
    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
