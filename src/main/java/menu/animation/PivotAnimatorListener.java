/*
 * Moves a floating action button's pivot to fixed coordinates once an animation ends. Every other
 * animator callback keeps the adapter's empty default.
 */
package menu.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PivotAnimatorListener extends AnimatorListenerAdapter {
    public final FloatingActionButton button;
    public final float pivotX;
    public final float pivotY;

    // Constructor
    public PivotAnimatorListener(FloatingActionButton button, float pivotX, float pivotY) {
        this.button = button;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The pivot is measured in the button's own coordinates from its left and top edges, so
        // these values are independent of where the button sits in its parent.
        this.button.setPivotX(this.pivotX);
        this.button.setPivotY(this.pivotY);
    }
}
