/*
 * Raises one button above its siblings in a CircleMenuView while an animation runs, then restores
 * a common elevation. On start it sets menuView.q, lifts the chosen button and menuView.o to
 * elevation plus one, drops the other views in menuView.l to zero and shows o at full scale. On
 * end it clears q and returns every view in l, and o, to the stored elevation.
 */
package menu.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ramotion.circlemenu.CircleMenuView;

import java.util.Iterator;

import n0.i0_2;

public final class MenuOpenAnimatorListener extends AnimatorListenerAdapter {
    public final CircleMenuView menuView;
    public final FloatingActionButton button;
    public final float elevation;

    // Constructor
    public MenuOpenAnimatorListener(CircleMenuView circleMenuView, FloatingActionButton fab, float f) {
        this.menuView = circleMenuView;
        this.button = fab;
        this.elevation = f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.menuView.q = false;
        // Every view in l must be a FloatingActionButton, or the cast throws ClassCastException.
        Iterator<View> iterator = this.menuView.l.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            ((FloatingActionButton) view).setCompatElevation(this.elevation);
        }
        i0_2.i_2.x(this.menuView.o, this.elevation);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.menuView.q = true;
        // Adding one keeps this button above o's base level, while its siblings drop to zero
        // below.
        this.button.setCompatElevation(this.elevation + 1.0f);
        i0_2.i_2.x(this.menuView.o, this.elevation + 1.0f);
        for (View view : this.menuView.l) {
            if (view != this.button) {
                ((FloatingActionButton) view).setCompatElevation(0.0f);
            }
        }
        // The scale is reset before o is made visible, so it appears at full size whatever scale
        // it had before.
        this.menuView.o.setScaleX(1.0F);
        this.menuView.o.setScaleY(1.0F);
        this.menuView.o.setVisibility(View.VISIBLE);
    }
}
