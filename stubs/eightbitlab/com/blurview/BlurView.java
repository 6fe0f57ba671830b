/*
 * Stand-in for eightbitlab.com.blurview.BlurView (BlurView 2.0.x), which is not served. A frame
 * that hands its drawing and size changes to a blur controller and keeps the overlay colour that
 * the controller is built with. Until a screen sets the project's own blur/BlurViewDelegate in,
 * a controller that blurs nothing lets the frame draw as usual, as in the library.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import blur.BlurController;

public class BlurView extends FrameLayout {
    public BlurController blurController = new NoBlurController();
    public int overlayColor;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // the controller draws the blur first and says whether the frame's own drawing follows
        if (blurController.draw(canvas)) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blurController.updateSize();
    }

    private static final class NoBlurController implements BlurController {
        @Override
        public void destroy() {
        }

        @Override
        public boolean draw(Canvas canvas) {
            return true;
        }

        @Override
        public BlurController setBlurAutoUpdate(boolean enabled) {
            return this;
        }

        @Override
        public void updateSize() {
        }
    }
}
