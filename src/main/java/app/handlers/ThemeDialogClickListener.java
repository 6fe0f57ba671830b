/*
 * The type picks the action. Type 0 dismisses the target as a dialog. Any other value treats the
 * target as the settings fragment: it fills the static themeDialog with the theme layout and a
 * list over the fragment's theme colors, then shows it.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsDismissListener;
import app.settings.SettingsFragment;
import app.ui.ThemeSettingAdapter;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.R;

public final class ThemeDialogClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public ThemeDialogClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Although default comes first, the switch still sends 0 to case 0; only other values
            // land here.
            default:
                SettingsFragment fragment = (SettingsFragment)this.target;
                // Touching outside the dialog closes it, which fires the dismiss listener attached
                // below.
                SettingsFragment.themeDialog.setCanceledOnTouchOutside(true);
                SettingsFragment.themeDialog.setContentView(R.layout.theme_dialog);
                RecyclerView themeRecycler = SettingsFragment.themeDialog.findViewById(R.id.themeRecycler);
                themeRecycler.setAdapter(new ThemeSettingAdapter(fragment.getContext(), "Lst", fragment.themeColors));
                SettingsFragment.themeDialog.show();
                // A dismiss listener set after show still runs when the dialog is closed later.
                SettingsFragment.themeDialog.setOnDismissListener(new SettingsDismissListener(fragment));
                break;
            case 0:
                ((Dialog)this.target).dismiss();
                break;
        }
    }
}
