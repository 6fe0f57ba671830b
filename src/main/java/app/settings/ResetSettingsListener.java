/*
 * Clears every key in the settings preference file when the reset dialog's positive button is
 * pressed, then shows a toast.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

//Called when user click button of reset settings dialog box
public final class ResetSettingsListener implements DialogInterface.OnClickListener {
    public final GeneralSettingsFragment fragment;
    public ResetSettingsListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences preference = fragment.requireContext()
                .getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.apply();

        Toast.makeText(fragment.getContext(),
                "Reset successfully.", Toast.LENGTH_SHORT).show();
    }
}
