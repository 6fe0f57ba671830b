/*
 * Holds a fixed view transform (3D rotation, scale, translation and alpha) in public fields and
 * applies it to one view through a zero-length animation that stays in effect. applyTransformation
 * rebuilds the matrix from the fields on every frame, so changing a field only needs a redraw.
 * computeBounds runs the same matrix to find the area the view covers in its parent. updateBounds
 * saves that area, and invalidateView unions it with the new one.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class Rotate3dAnimation extends Animation {
    public static final boolean legacySdk = (Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB);
    public static final WeakHashMap<View, Rotate3dAnimation> animationsByView = new WeakHashMap<>();
    public float alpha;
    public final Camera camera;
    public final RectF oldBounds;
    public float rotateX;
    public float rotateY;
    public float rotateZ;
    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public final WeakReference<View> viewRef;
    public final RectF newBounds;
    public final Matrix matrix;

    public Rotate3dAnimation(View view) {
        this.camera = new Camera();
        this.rotateX = 0.0f;
        this.rotateY = 0.0f;
        this.rotateZ = 0.0f;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.oldBounds = new RectF();
        this.newBounds = new RectF();
        this.matrix = new Matrix();
        // Zero duration with fill-after keeps the transform applied after the animation's single
        // step, instead of dropping the matrix when it ends.
        setDuration(0);
        setFillAfter(true);
        // The view is held here only weakly, so every later use checks it for null first.
        view.setAnimation(this);
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Fills rect with the view's transformed bounds in the parent's coordinates. It maps the
     * view's own 0..width by 0..height box through a freshly reset matrix, then moves it by the
     * view's left and top.
     */
    public final void computeBounds(RectF rect, View view) {
        rect.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        this.matrix.reset();
        applyMatrix(this.matrix, view);
        this.matrix.mapRect(rect);
        rect.offset((float) view.getLeft(), (float) view.getTop());
        // Swaps flipped edges so that left <= right and top <= bottom, which the union and the
        // floor/ceil rounding in invalidateView rely on.
        if (rect.right < rect.left) {
            float right = rect.right;
            rect.right = rect.left;
            rect.left = right;
        }
        if (rect.bottom < rect.top) {
            float top = rect.top;
            rect.top = rect.bottom;
            rect.bottom = top;
        }
    }

    /**
     * Adds to target without resetting it first; computeBounds resets its matrix before calling.
     * Rotation is applied first, then scale, then translation.
     */
    public final void applyMatrix(Matrix target, View view) {
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        float rx = this.rotateX;
        float ry = this.rotateY;
        float rz = this.rotateZ;
        // Camera rotations turn about the origin, so the pre- and post-translations by the center
        // make the view pivot on its middle. rotateZ is passed to the camera negated.
        if (!(rx == 0.0f && ry == 0.0f && rz == 0.0f)) {
            Camera cam = this.camera;
            cam.save();
            cam.rotateX(rx);
            cam.rotateY(ry);
            cam.rotateZ(-rz);
            cam.getMatrix(target);
            cam.restore();
            target.preTranslate(-centerX, -centerY);
            target.postTranslate(centerX, centerY);
        }
        float sx = this.scaleX;
        float sy = this.scaleY;
        // postScale scales about the origin, and the extra translation moves the center back. With
        // width 100 and sx 2 the shift is (200 - 100) * -0.5 = -50, so x 50 goes to 100 and then
        // back to 50.
        if (sx != 1.0f || sy != 1.0f) {
            target.postScale(sx, sy);
            target.postTranslate(((sx * width) - width) * (-(centerX / width)), ((sy * height) - height) * (-(centerY / height)));
        }
        // Translation comes last, in plain pixels, so scale and rotation do not change it.
        target.postTranslate(this.translateX, this.translateY);
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = this.viewRef.get();
        if (view != null) {
            transformation.setAlpha(this.alpha);
            applyMatrix(transformation.getMatrix(), view);
        }
    }

    /**
     * This invalidates the union of the area now covered and the one saved by updateBounds, so the
     * old area is redrawn too. Call updateBounds before changing the fields.
     */
    public final void invalidateView() {
        View view = this.viewRef.get();
        if (view != null && view.getParent() != null) {
            RectF area = this.newBounds;
            computeBounds(area, view);
            area.union(this.oldBounds);
            View parent = (View) view.getParent();
            // Edges are widened outward to whole pixels, so 10.4..20.6 invalidates 10..21.
            int left = (int) Math.floor((double) area.left);
            int top = (int) Math.floor((double) area.top);
            int right = (int) Math.ceil((double) area.right);
            int bottom = (int) Math.ceil((double) area.bottom);
            parent.invalidate(left, top, right, bottom);
        }
    }

    public final void updateBounds() {
        View view = this.viewRef.get();
        if (view != null) {
            computeBounds(this.oldBounds, view);
        }
    }
}
