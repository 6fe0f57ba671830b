/*
 * Shows four on/off audio options and one placeholder option, loads their saved values from the
 * private settings preference file, and writes each change back on tap. Each option has both a row
 * and a checkbox wired to the same onClick, so tapping either one flips it. The boolean fields
 * mirror the stored values and decide each toggle. For that reason onCreateView must run before
 * onClick, which also needs the preferences object created there.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;

import org.tallelia.miniplayer.R;

public class AudioSettingsFragment extends Fragment implements View.OnClickListener {

    public SharedPreferences preferences;
    /**
     * GeneralSettingsFragment and ResetSettingsListener use the same file name, so a reset there
     * clears these values too.
     */
    public String prefName = "MiNiPlayer_Prefs_settings";
    public MaterialCheckBox audioCheckBox, pauseCheckBox, showUICheckBox, fadeStartCheckBox, fadeSeekCheckBox;
    /**
     * In-memory copies of the stored flags. onClick flips these rather than reading the checkbox,
     * because a checkbox has already toggled itself by the time its click arrives.
     */
    public boolean pause, showUI , fadeStart, fadeSeek;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);

        //"Show audio feature"
        LinearLayout showAudioFeature = view.findViewById(R.id.settAudAud);
        showAudioFeature.setOnClickListener(this);

        audioCheckBox = view.findViewById(R.id.settAudCheckbox);
        // This checkbox is not loaded from preferences; onClick forces it back to unchecked.
        audioCheckBox.setOnClickListener(this);

        //"Pause when headphones are disconnected"
        LinearLayout pauseOnDisconnect = view.findViewById(R.id.settAudPause);
        pauseOnDisconnect.setOnClickListener(this);

        pauseCheckBox = view.findViewById(R.id.settAudPauseCheckbox);
        pauseCheckBox.setOnClickListener(this);

        //"Show system volume UI"
        LinearLayout showSystemUI = view.findViewById(R.id.settAudShowUI);
        showSystemUI.setOnClickListener(this);

        showUICheckBox = view.findViewById(R.id.settAudShowUICheckbox);
        showUICheckBox.setOnClickListener(this);

        //"Fade out audio when playback starts"
        LinearLayout fadeAudioStart = view.findViewById(R.id.settAudFadeStart);
        fadeAudioStart.setOnClickListener(this);

        fadeStartCheckBox = view.findViewById(R.id.settAudFadeStartCheckbox);
        fadeStartCheckBox.setOnClickListener(this);

        //"Fade out audio when seeking playback"
        LinearLayout fadeAudioSeek = view.findViewById(R.id.settAudFadeSeek);
        fadeAudioSeek.setOnClickListener(this);

        fadeSeekCheckBox = view.findViewById(R.id.settAudFadeSeekCheckbox);
        fadeSeekCheckBox.setOnClickListener(this);

        // Opened before the flags are read. The defaults in the reads below apply whenever a key
        // is absent, for example after a reset has cleared the file.
        preferences = requireContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);

        // Defaults: pause, fade on start and fade on seek start on, and the system volume UI
        // starts off.
        pause = preferences.getBoolean("setPauseOnHeadPhoneDisconnected",true);
        showUI = preferences.getBoolean("setShowSystemVolumeUI",false);
        fadeStart = preferences.getBoolean("setFadeOnStart",true);
        fadeSeek = preferences.getBoolean("setFadeOnSeek",true);

        // Brings the checkboxes in line with the loaded flags, so the screen matches storage
        // before any click.
        pauseCheckBox.setChecked(pause);
        showUICheckBox.setChecked(showUI);
        fadeStartCheckBox.setChecked(fadeStart);
        fadeSeekCheckBox.setChecked(fadeSeek);

        return view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // One editor per click. Each toggle case stages a single key, and all of them share the
        // apply at the end.
        SharedPreferences.Editor editor = preferences.edit();

        // Row and checkbox ids fall through to the same case, so both targets behave identically.
        switch (view.getId()){

            case R.id.settAudShowUI:
            case R.id.settAudShowUICheckbox:
                // Example: showUI is false and the user taps the row. The else branch checks the
                // box, stages true and sets showUI, then apply saves it. A second tap reverses all
                // three.
                if(showUI) {
                    showUICheckBox.setChecked(false);
                    editor.putBoolean("setShowSystemVolumeUI", false);
                    showUI = false;
                } else {
                    showUICheckBox.setChecked(true);
                    editor.putBoolean("setShowSystemVolumeUI", true);
                    showUI = true;
                }
                break;
            case R.id.settAudFadeSeek:
            case R.id.settAudFadeSeekCheckbox:
                if(fadeSeek){
                    fadeSeekCheckBox.setChecked(false);
                    editor.putBoolean("setFadeOnSeek",false);
                    fadeSeek = false;
                } else {
                    fadeSeekCheckBox.setChecked(true);
                    editor.putBoolean("setFadeOnSeek",true);
                    fadeSeek = true;
                }
                break;
            case R.id.settAudFadeStart:
            case R.id.settAudFadeStartCheckbox:
                if(fadeStart){
                    fadeStartCheckBox.setChecked(false);
                    editor.putBoolean("setFadeOnStart",false);
                    fadeStart = false;
                } else {
                    fadeStartCheckBox.setChecked(true);
                    editor.putBoolean("setFadeOnStart",true);
                    fadeStart = true;
                }
                break;
            case R.id.settAudPause:
            case R.id.settAudPauseCheckbox:
                if(pause){
                    pauseCheckBox.setChecked(false);
                    editor.putBoolean("setPauseOnHeadPhoneDisconnected",false);
                    pause = false;
                } else {
                    pauseCheckBox.setChecked(true);
                    editor.putBoolean("setPauseOnHeadPhoneDisconnected",true);
                    pause = true;
                }
                break;
            case R.id.settAudAud:
            case R.id.settAudCheckbox:
                // A checkbox tap toggles the box itself, so it is set back to unchecked here.
                audioCheckBox.setChecked(false);
                Toast.makeText(this.getContext(), "This feature will be enabled in future versions.",
                        Toast.LENGTH_SHORT).show();
                // Returns before apply, so nothing is written for this option or for any other id.
                return;
            default:
                return;
        }

        // apply writes in the background. The in-memory flag is already updated, so the next tap
        // reads the new state.
        editor.apply();
    }
}
