/*
 * Contract for blur drawing. setBlurAutoUpdate returns the controller so calls can be chained.
 */
package blur;

import android.graphics.Canvas;

public interface BlurController {
    void destroy();
    boolean draw(Canvas canvas);
    BlurController setBlurAutoUpdate(boolean enabled);
    void updateSize();
}
