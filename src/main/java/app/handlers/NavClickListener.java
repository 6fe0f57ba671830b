/*
 * Click listener shared by two screens. Action 0 expects a MainActivity and starts
 * VideoSaverActivity; any other action expects a SubSettingsActivity and acts as its back button
 * through onBackPressed. The activity is stored as AppCompatActivity and cast only on click, so a
 * mismatched pair throws ClassCastException.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;
import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;

public final class NavClickListener implements View.OnClickListener {
   public final int action;
   public final androidx.appcompat.app.AppCompatActivity activity;

   /**
    * The argument order is activity first, then action, which is the reverse of the other
    * action-code listeners here.
    */
   public NavClickListener(androidx.appcompat.app.AppCompatActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0: {
         MainActivity mainActivity = (MainActivity) this.activity;
         mainActivity.startActivity(new Intent(mainActivity, VideoSaverActivity.class));
         return;
      }
      default: {
         SubSettingsActivity settingsActivity = (SubSettingsActivity) this.activity;
         settingsActivity.onBackPressed();
         return;
      }
      }
   }
}
