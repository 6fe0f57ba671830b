/*
 * Clears the playback-history preference file when the positive button of
 * GeneralSettingsFragment's clear-history dialog is pressed, then confirms with a toast.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

//Called when user click button of clear history dialog box
public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final GeneralSettingsFragment fragment;
    public ClearHistoryListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This file differs from the settings file, so settings survive. clear removes every key
        // in this file.
        SharedPreferences preference = fragment.requireContext().getSharedPreferences(
                "MiNiPlayer_Prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.apply();
        Toast.makeText(fragment.getContext(), "Playback history cleared.",
                Toast.LENGTH_SHORT).show();
    }
}
