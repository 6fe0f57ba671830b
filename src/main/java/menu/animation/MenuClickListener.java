/*
 * Starts one of two CircleMenuView animators on click. menuView.p chooses both the animator and
 * its duration, and the listener passed in is attached before the animator starts.
 */
package menu.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ramotion.circlemenu.CircleMenuView;

public final class MenuClickListener implements View.OnClickListener {
    public final CircleMenuView menuView;
    public final AnimatorListenerAdapter listener;

    // Constructor
    public MenuClickListener(CircleMenuView menuView, com.ramotion.circlemenu.a_2 listener) {
        this.menuView = menuView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while menuView.q is set. MenuOpenAnimatorListener sets q when an
        // animation starts and clears it when the animation ends.
        if (menuView.q) {
            return;
        }
        // The same flag pairs the animators with their durations: b runs for w and c runs for v.
        Animator animator = menuView.p ? CircleMenuView.b(menuView) : CircleMenuView.c(menuView);
        long duration = menuView.p ? menuView.w : menuView.v;
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }
}
