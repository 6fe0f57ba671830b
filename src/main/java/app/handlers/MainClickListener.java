/*
 * Click handler on MainActivity with two modes: while selecting, it only leaves selection mode;
 * otherwise it shows the blur overlay, opens the circle menu and marks it open.
 */
package app.handlers;

import android.view.View;

import org.tallelia.miniplayer.Activity.MainActivity;

public final class MainClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public MainClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (activity.selectionMode) {
         activity.setSelectionMode(false);
      } else {
         activity.blurView.setVisibility(View.VISIBLE);
         activity.circleMenu.open(true);
         activity.menuOpen = true;
         // A new MainCircleMenuListener is created and attached on each open, replacing the
         // previous one.
         activity.circleMenu.setEventListener(new MainCircleMenuListener(activity));
      }
   }
}
