package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * The blur BlurViewDelegate runs on the captured bitmap, and the paint it draws the result with.
 * It keeps the name of BlurView's RenderScript blur but works on the bitmap's pixels in Java: a
 * box blur of the given radius, across and then down.
 */
public final class RenderScriptBlur {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RenderScriptBlur(Context context) {
    }

    /**
     * The result is written back into the given bitmap and returned, so the bitmap must be mutable
     * for setPixels.
     */
    public final Bitmap blur(Bitmap bitmap, float blurRadius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rounded to whole pixels: 7f averages 15 pixels per line, 2.4f averages 5.
        int radius = Math.round(blurRadius);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass goes across each row (step 1, rows width apart), the second down each
        // column (step width, columns 1 apart).
        pixels = boxBlur(pixels, height, width, 1, width, radius);
        pixels = boxBlur(pixels, width, height, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with the radius pixels on either side along its line (edges repeat);
     * step is the distance between neighbours in a line, stride the distance between lines.
     */
    private static int[] boxBlur(int[] in, int lines, int length, int step, int stride, int radius) {
        int[] out = new int[in.length];
        int count = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // Clamped indices repeat the edge: with radius 2, pixel 0 averages pixels 0, 0, 0,
                // 1 and 2.
                for (int k = i - radius; k <= i + radius; k++) {
                    int c = in[line * stride + Math.min(length - 1, Math.max(0, k)) * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division rounds each channel down.
                out[line * stride + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
        return out;
    }

    public final void destroy() {
        // nothing is held beyond the paint
    }
}
