/*
 * Hosts the general settings: one stored toggle for editing options and three action rows. The
 * toggle works as on the audio screen, with a field mirroring the stored flag in the shared
 * settings file. Reset and clear history each open a confirmation dialog, and the positive button
 * runs ResetSettingsListener or ClearHistoryListener with this fragment, which supplies their
 * context. The thumbnail cache row only shows a toast.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;

import org.tallelia.miniplayer.R;

import androidx.core.content.res.ResourcesCompat;

public class GeneralSettingsFragment extends Fragment implements View.OnClickListener {

    public SharedPreferences preferences;
    /**
     * AudioSettingsFragment uses the same file, and ResetSettingsListener clears it, so a reset
     * affects both screens.
     */
    public String prefsName = "MiNiPlayer_Prefs_settings";
    public MaterialCheckBox allowEditCheckBox;
    /**
     * Mirrors the stored flag. onClick flips this rather than the checkbox, which has already
     * toggled itself when the click arrives.
     */
    public boolean allowEditing;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general, container, false);

        //"Allow more editing options"
        LinearLayout allowEditingOptions = view.findViewById(R.id.settGenAllowEdit);
        allowEditingOptions.setOnClickListener(this);

        allowEditCheckBox = view.findViewById(R.id.settGenAllowEditCheckBox);
        allowEditCheckBox.setOnClickListener(this);

        //"Clear playback history
        LinearLayout clearHistory = view.findViewById(R.id.settGenClearHist);
        clearHistory.setOnClickListener(this);

        //"Clear thumbnail cache"
        LinearLayout clearThumbnailCache = view.findViewById(R.id.settGenClearThumbCache);
        clearThumbnailCache.setOnClickListener(this);

        //"Reset"
        LinearLayout resetSettings = view.findViewById(R.id.settGenResetSett);
        resetSettings.setOnClickListener(this);

        preferences = requireContext().getSharedPreferences(prefsName,Context.MODE_PRIVATE);

        // Defaults to true when the key is missing, such as after a reset.
        allowEditing = preferences.getBoolean("setAllowEditing",true);

        allowEditCheckBox.setChecked(allowEditing);

        return view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Created on every click but applied only in the toggle case; the dialog cases write
        // nothing here.
        SharedPreferences.Editor editor = preferences.edit();

        switch (view.getId()) {

            case R.id.settGenResetSett:

                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle("Reset settings");
                builder.setMessage("Are you sure you want to reset settings?\n" +
                        "\nAll settings will be cleared.");
                builder.setPositiveButton("reset", new ResetSettingsListener(this));
                // A null negative listener means cancel simply closes the dialog.
                builder.setNegativeButton("cancel", null);

                AlertDialog alertDialog = builder.create();

                // The mask isolates the night bits of uiMode. The custom background drawable is
                // applied only in night mode; other modes keep the dialog's default. This runs
                // after create and before show, so the window exists when it is styled.
                if ((this.getContext().getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    alertDialog.getWindow().setBackgroundDrawable(
                            ResourcesCompat.getDrawable(requireContext().getResources(),
                                    R.drawable.custom_alertdialog_bg, null));
                }
                alertDialog.show();

                break;

            case R.id.settGenClearThumbCache:
                Toast.makeText(this.getContext(), "Thumbnail cache cleared.", Toast.LENGTH_SHORT).show();
                break;

            case R.id.settGenClearHist:
                AlertDialog.Builder clearBuilder = new AlertDialog.Builder(requireContext());
                clearBuilder.setTitle("Clear history");
                clearBuilder.setMessage("Are you sure you want to clear video playback history?");
                // The listener holds this fragment and calls requireContext on it when pressed, so
                // the fragment must still be attached then.
                clearBuilder.setPositiveButton("Clear", new ClearHistoryListener(this));
                clearBuilder.setNegativeButton("cancel", null);

                AlertDialog clearDialog = clearBuilder.create();

                if ((this.getContext().getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    clearDialog.getWindow().setBackgroundDrawable(
                            ResourcesCompat.getDrawable(requireContext().getResources(),
                                    R.drawable.custom_alertdialog_bg, null));
                }
                clearDialog.show();
                break;

            case R.id.settGenAllowEdit:
            case R.id.settGenAllowEditCheckBox:
                // Example: allowEditing is true by default. A tap unchecks the box, stages false
                // and clears the field, then apply saves it.
                if (allowEditing) {
                    allowEditCheckBox.setChecked(false);
                    editor.putBoolean("setAllowEditing", false);
                    allowEditing = false;
                } else {
                    allowEditCheckBox.setChecked(true);
                    editor.putBoolean("setAllowEditing", true);
                    allowEditing = true;
                }

                editor.apply();

                break;
        }

    }
}
