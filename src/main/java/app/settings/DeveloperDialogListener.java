/*
 * Opens a developer-info dialog on a long press of the about screen's developer area, but only
 * after the shared tap counter reaches three. It sets the dimming by night mode, wires the
 * dialog's cancel button and three link cards, and shows the activity's blur view behind the
 * dialog. DialogDismissListener hides that view again on dismiss.
 */
package app.settings;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import app.handlers.DialogClickListener;

import org.tallelia.miniplayer.Activity.Settings.SettingsActivity;
import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;
import org.tallelia.miniplayer.R;

//Called when user longClick on Aboutfragment page.
public final class DeveloperDialogListener implements View.OnLongClickListener {
    public final AboutFragment fragment;
    public DeveloperDialogListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        // DeveloperUnlockListener raises this counter on short taps of the same layout. With fewer
        // than three taps, the long press does nothing visible.
        if (SettingsActivity.developerTapCount >= 3) {
            final Dialog dialog = new Dialog(fragment.getContext());

            // Back dismisses the dialog, but touches outside it do not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.developer_info);
            // A transparent window background means only the layout's drawn content is visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

            int currentNightMode = fragment.getContext().getResources()
                    .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            // Light and undefined modes dim the screen behind by half. Night mode uses no dim,
            // leaving the blur view alone behind the dialog.
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                default:
                    layoutParams.dimAmount = 0.5f;
                    break;

                case Configuration.UI_MODE_NIGHT_YES:
                    layoutParams.dimAmount = 0.0f;
                    break;
            }

            dialog.getWindow().setAttributes(layoutParams);

            AppCompatButton cancelButton = dialog.findViewById(R.id.cancelDev);
            CardView linkedInCard = dialog.findViewById(R.id.socaialLinked);
            CardView gitHubCard = dialog.findViewById(R.id.socialGit);
            CardView emailCard = dialog.findViewById(R.id.socialMail);

            cancelButton.setOnClickListener(new DialogClickListener(1, dialog));
            linkedInCard.setOnClickListener(new LinkedInClickListener(fragment));
            gitHubCard.setOnClickListener(new GitHubClickListener(fragment));
            emailCard.setOnClickListener(new EmailClickListener(fragment));

            // Made visible just before show. The dismiss listener set below hides it again.
            SubSettingsActivity.blurView.setVisibility(View.VISIBLE);

            dialog.show();

            // Registering after show still works, because dismissal can only come later.
            dialog.setOnDismissListener(new DialogDismissListener());
        }

        // Returning true consumes the long press, so the layout's click listener does not also
        // fire and raise the counter.
        return true;
    }
}
