/*
 * One click listener class reused for two unrelated actions, chosen by the action code given at
 * construction. Action 0 toggles selection in the main activity's adapter; any other code opens
 * the privacy policy link from string resources through an AboutFragment. The target is cast only
 * on click, so a mismatched action and target throws ClassCastException then.
 */
package app.handlers;

import android.view.View;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.R;

import app.settings.AboutFragment;

public final class ClickActionListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public ClickActionListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // Action 0 expects a MainActivity target and every other action an AboutFragment.
      switch (this.action) {
      case 0:
         ((MainActivity) this.target).videoAdapter.toggleSelection(view, 0, true);
         return;
      default: {
         AboutFragment fragment = (AboutFragment) this.target;
         // requireContext throws IllegalStateException if the fragment is no longer attached when
         // the click arrives.
         fragment.openUrl(fragment.requireContext().getResources().getString(R.string.privacy_policy_link));
         return;
      }
      }
   }
}
