/*
 * Produces the blurred backdrop for a BlurView. It keeps a small bitmap about one sixth of the
 * view's size and, through a pre-draw listener, redraws the root view's area behind the BlurView
 * into it before each frame. It blurs that bitmap with RenderScriptBlur, and draw stretches it
 * back over the view with an optional color overlay. The initialized flag keeps blur and draw idle
 * until setupBlurBitmap has made a bitmap; destroy clears the flag.
 */
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import eightbitlab.com.blurview.BlurView;

public final class BlurViewDelegate implements BlurController {
    public float blurRadius = 16.0F;
    public final BlurView blurView;
    public Bitmap bitmap;
    public BitmapCanvas canvas;
    public final RenderScriptBlur blurAlgorithm;
    public boolean initialized;
    public int overlayColor;
    public final ViewGroup rootView;
    public Drawable windowBackground;
    public final int[] rootLocation = new int[2];
    public final int[] blurViewLocation = new int[2];
    /**
     * A single listener instance lets setBlurAutoUpdate remove exactly what it added.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener();

    private final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public final boolean onPreDraw() {
            blur();
            // Returning true lets the frame proceed after the bitmap has been refreshed.
            return true;
        }
    }

    @Override
    public final BlurController setBlurAutoUpdate(boolean enabled) {
        // Removing first keeps at most one registration, however often this is called.
        rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (enabled) {
            rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        return this;
    }

    public final void setupBlurBitmap(int measuredWidth, int measuredHeight) {
        // Registered even when the size below turns out to be zero. In that case blur returns
        // early while initialized is false.
        setBlurAutoUpdate(true);

        // The bitmap is blurred at a reduced size.
        float scaleFactor = 6.0f;

        int scaledHeight = (int)Math.ceil((float)measuredHeight / scaleFactor);
        int scaledWidth = (int)Math.ceil((float)measuredWidth / scaleFactor);
        // A zero measure, for example before layout, leaves nothing to blur, so the view skips
        // drawing.
        if (scaledHeight == 0 || scaledWidth == 0) {
            blurView.setWillNotDraw(true);
            return;
        }
        blurView.setWillNotDraw(false);

        // Round the width up to a multiple of 64.
        int remainder = scaledWidth % 64;
        if (remainder != 0) {
            // Example: 1080 by 1920 scales to 180 by 320. Since 180 % 64 is 52, the width becomes
            // 192.
            scaledWidth = scaledWidth - remainder + 64;
        }

        float ratio = (float)measuredWidth / (float)scaledWidth;
        // The height is recomputed from the new width ratio to keep the aspect: 1080/192 = 5.625
        // and ceil(1920/5.625) = 342, so the bitmap is 192 by 342.
        scaledHeight = (int)Math.ceil((float)measuredHeight / ratio);

        bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        canvas = new BitmapCanvas(bitmap);
        // Set only after the bitmap and canvas exist, since blur and draw use both.
        initialized = true;

        blur();
    }

    public final void blur() {
        if (initialized) {
            if (windowBackground == null) {
                // Clearing stops the previous frame's pixels from showing through when there is no
                // background to paint over.
                bitmap.eraseColor(Color.TRANSPARENT);
            } else {
                windowBackground.draw(canvas);
            }

            canvas.save();

            rootView.getLocationOnScreen(rootLocation);
            blurView.getLocationOnScreen(blurViewLocation);
            int left = blurViewLocation[0] - rootLocation[0];
            int top = blurViewLocation[1] - rootLocation[1];

            float scaleFactorV = (float)blurView.getHeight() / (float)bitmap.getHeight();
            float scaleFactorH = (float)blurView.getWidth() / (float)bitmap.getWidth();

            // Shifts by the BlurView's offset within the root, converted into bitmap units, then
            // shrinks, so the region under the BlurView lands at the bitmap's origin. At factor
            // 5.625, an offset of 225 px becomes 40.
            canvas.translate((float)(-left) / scaleFactorH, (float)(-top) / scaleFactorV);
            canvas.scale(1.0f / scaleFactorH, 1.0f / scaleFactorV);
            // The root tree contains the BlurView itself. If its drawing reaches this delegate's
            // draw with this canvas, draw returns false without painting the bitmap.
            rootView.draw(canvas);
            // Undoes the translate and scale so the next pass starts from an unmodified canvas.
            canvas.restore();

            blurAlgorithm.blur(bitmap, blurRadius);

        }
    }

    @Override
    public final void destroy() {
        setBlurAutoUpdate(false);
        blurAlgorithm.destroy();
        // Cleared last, so any later draw or blur does nothing.
        initialized = false;
    }

    @Override
    public final boolean draw(Canvas canvas) {
        if (!initialized) {
            return true;
        }

        if (canvas instanceof BitmapCanvas) {
            return false;
        }

        // The inverse of the shrink in blur: these factors scale the small bitmap back up to the
        // view's size.
        float scaleFactorV = (float)blurView.getHeight() / (float)bitmap.getHeight();
        float scaleFactorH = (float)blurView.getWidth() / (float)bitmap.getWidth();

        canvas.save();
        canvas.scale(scaleFactorH, scaleFactorV);

        canvas.drawBitmap(bitmap, 0.0F, 0.0F, blurAlgorithm.paint);
        canvas.restore();

        // A fully transparent overlay is skipped.
        if (overlayColor != Color.TRANSPARENT) {
            // Drawn after restore, so it covers the whole canvas clip at view scale.
            canvas.drawColor(overlayColor);
        }

        return true;
    }

    @Override
    public final void updateSize() {
        setupBlurBitmap(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    public BlurViewDelegate(BlurView blurView, ViewGroup rootView, int overlayColor,RenderScriptBlur blurAlgorithm) {

        super();

        this.rootView = rootView;
        this.blurView = blurView;
        this.overlayColor = overlayColor;
        this.blurAlgorithm = blurAlgorithm;

        // The fields are assigned first because setupBlurBitmap and blur read them.
        setupBlurBitmap(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }
}
