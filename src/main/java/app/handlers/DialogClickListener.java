/*
 * Click listener that dispatches on an action code. Action 0 treats the target as a
 * VideoFilesActivity and changes its UI: the text container is hidden, pull-to-refresh is
 * disabled, the card is raised and the toolbar divider is hidden. Any other code treats the target
 * as a Dialog and dismisses it.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import org.tallelia.miniplayer.Activity.VideoFilesActivity;

public final class DialogClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public DialogClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0: {
         VideoFilesActivity activity = (VideoFilesActivity) this.target;
         activity.textContainer.setVisibility(View.GONE);
         activity.swipeRefresh.setEnabled(false);
         // setElevation takes pixels, so 6.0 is six raw pixels, not density-scaled units.
         activity.cardContainer.setElevation(6.0F);
         // INVISIBLE keeps the divider's space in the layout, unlike the GONE used for the text
         // container.
         activity.toolbarDivider.setVisibility(View.INVISIBLE);
         return;
      }
      default: {
         Dialog dialog = (Dialog) this.target;
         dialog.dismiss();
         return;
      }
      }
   }
}
