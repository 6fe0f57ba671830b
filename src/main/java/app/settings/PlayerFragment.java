/*
 * Shows the player settings page: five on/off options and a theme preview card, all backed by one
 * SharedPreferences file. onCreateView reads each stored boolean into a field and onto its
 * checkbox, creates the page's theme dialog, paints the preview and fills themeColors with nine
 * color strings, then wires the theme row. Each option's row and checkbox both route to onClick,
 * which flips the cached boolean, updates the box and writes the new value. updateThemeColor
 * rereads the saved theme color and is also called by PlayerDismissListener.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.handlers.ThemeDialogOpenClickListener;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;

import org.tallelia.miniplayer.R;

public class PlayerFragment extends Fragment implements View.OnClickListener {

    /**
     * updateThemeColor spells out the same file name instead of reading this field, so both must
     * change together.
     */
    public String prefsName = "MiNiPlayer_Prefs_settings";
    public SharedPreferences prefs;

    public LinearLayout themeRow;
    public CardView themePreviewCard;
    public final ArrayList<String> themeColors = new ArrayList<>();

    public MaterialCheckBox backToListCheck;
    /**
     * Each of these booleans mirrors its checkbox and its stored key. onClick decides the new
     * value from the boolean, so it must be loaded before any click arrives.
     */
    public boolean backToListEnabled;

    public MaterialCheckBox previewSeekCheck;
    public boolean previewWhileSeeking;

    public MaterialCheckBox playAloneCheck;
    public boolean playAlone;

    public MaterialCheckBox mediaButtonsCheck;
    public boolean mediaButtons;

    public MaterialCheckBox resumeButtonsCheck;
    public boolean resumeButtons;

    /**
     * Because this is static, every PlayerFragment instance shares it, and each onCreateView
     * replaces whatever dialog an earlier page left here.
     */
    public static Dialog themeDialog;
    /** The dialog this page made; only that one is let go with its view. */
    public Dialog ownThemeDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_player, container, false);

        themePreviewCard = root.findViewById(R.id.settPlThemeCard);
        themeRow = root.findViewById(R.id.settPlTheme);

        LinearLayout backToListRow = root.findViewById(R.id.settPlBackToList);
        backToListRow.setOnClickListener(this);

        backToListCheck = root.findViewById(R.id.settPlBackToListCheckBox);
        backToListCheck.setOnClickListener(this);

        LinearLayout previewSeekRow = root.findViewById(R.id.settPlPreviewSeek);
        previewSeekRow.setOnClickListener(this);
        previewSeekCheck = root.findViewById(R.id.settPlPreviewSeekCheck);
        previewSeekCheck.setOnClickListener(this);

        LinearLayout playAloneRow = root.findViewById(R.id.settPlplayAlone);
        playAloneRow.setOnClickListener(this);
        playAloneCheck = root.findViewById(R.id.settPlPlayAloneCheckBox);
        playAloneCheck.setOnClickListener(this);

        LinearLayout mediaButtonsRow = root.findViewById(R.id.settPlMediaBtn);
        mediaButtonsRow.setOnClickListener(this);
        mediaButtonsCheck =
                root.findViewById(R.id.settPlMediaBtnCheckBox);
        mediaButtonsCheck.setOnClickListener(this);

        LinearLayout resumeButtonsRow = root.findViewById(R.id.settPlResumeBtn);
        resumeButtonsRow.setOnClickListener(this);
        resumeButtonsCheck =
                root.findViewById(R.id.settPlResumeBtnCheckBox);
        resumeButtonsCheck.setOnClickListener(this);

        // Missing keys fall back to the defaults given here: on a fresh install, back-to-list and
        // media buttons start off and the other three start on. The resume option is stored under
        // setResumeButtons11, and onClick must use that same key.
        prefs = requireActivity().getSharedPreferences(prefsName,
                                                       Context.MODE_PRIVATE);
        backToListEnabled = prefs.getBoolean("setBackToList", false);
        previewWhileSeeking = prefs.getBoolean("setPreviewWhileSeeking", true);
        mediaButtons = prefs.getBoolean("setMediaButtons", false);
        resumeButtons = prefs.getBoolean("setResumeButtons11", true);
        playAlone = prefs.getBoolean("setPlayAlone", true);

        backToListCheck.setChecked(backToListEnabled);
        previewSeekCheck.setChecked(previewWhileSeeking);
        playAloneCheck.setChecked(playAlone);
        mediaButtonsCheck.setChecked(mediaButtons);
        resumeButtonsCheck.setChecked(resumeButtons);

        // The static field and the per-instance field get the same new Dialog, which is what lets
        // onDestroyView tell whether a newer page has replaced it.
        themeDialog = ownThemeDialog = new Dialog(getContext());

        // This needs themePreviewCard, which is found above, and an attached activity for
        // requireActivity.
        updateThemeColor();

        // The list is cleared first because the fragment instance outlives its view, so a second
        // onCreateView on the same fragment does not add the colors twice. It ends with nine
        // entries.
        themeColors.clear();
        themeColors.add("#4FA3E8");
        themeColors.add("#FFB941");
        themeColors.add("#ff7f26");
        themeColors.add("#504F60");

        themeColors.add("#FF9E80");
        themeColors.add("#EA1010");
        themeColors.add("#2ED300");
        themeColors.add("#AB38EA");

        themeColors.add("#21E8AC");

        // The theme row is wired last, after themeColors and the dialog are ready.
        themeRow.setOnClickListener(new ThemeDialogOpenClickListener(1, this));

        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The static dialog holds this page's activity: let it go with the view, unless a newer
        // page (after a rotation, say) has put its own in its place.
        if (themeDialog == ownThemeDialog) {
            themeDialog = null;
        }
    }

    /**
     * Looks up the preference file by name again rather than using the prefs field, and reads
     * playerThemeColor with a default when it is unset. Color.parseColor throws
     * IllegalArgumentException if the stored string is not a color it can parse. requireActivity
     * throws IllegalStateException if the fragment is detached, and themePreviewCard must already
     * be found.
     */
    public final void updateThemeColor() {
        SharedPreferences prefs = requireActivity().getSharedPreferences(
                "MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE);
        String themeColor =
                prefs.getString("playerThemeColor", "#4FA3E8");

        themePreviewCard.setCardBackgroundColor(Color.parseColor(themeColor));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View view) {
        // One editor is made per click. It is applied only after a known id toggles a value; the
        // default branch returns without writing anything.
        SharedPreferences.Editor editor = prefs.edit();
        // Row and checkbox ids share a case, so both toggle the same option. A checkbox flips
        // itself before onClick runs, and the branch then sets it to the new value again; a row
        // leaves the box alone, so the branch flips it. Either way the decision comes from the
        // cached boolean: for example, with backToListEnabled false, a tap sets the box, the key
        // and the field to true.
        switch (view.getId()) {
        case R.id.settPlBackToListCheckBox:
        case R.id.settPlBackToList:
            if (backToListEnabled) {
                backToListCheck.setChecked(false);
                editor.putBoolean("setBackToList", false);
                backToListEnabled = false;
            } else {
                backToListCheck.setChecked(true);
                editor.putBoolean("setBackToList", true);
                backToListEnabled = true;
            }
            break;
        case R.id.settPlPreviewSeekCheck:
        case R.id.settPlPreviewSeek:
            if (previewWhileSeeking) {
                previewSeekCheck.setChecked(false);
                editor.putBoolean("setPreviewWhileSeeking", false);
                previewWhileSeeking = false;
            } else {
                previewSeekCheck.setChecked(true);
                editor.putBoolean("setPreviewWhileSeeking", true);
                previewWhileSeeking = true;
            }
            break;
        case R.id.settPlplayAlone:
        case R.id.settPlPlayAloneCheckBox:
            if (playAlone) {
                playAloneCheck.setChecked(false);
                editor.putBoolean("setPlayAlone", false);
                playAlone = false;
            } else {
                playAloneCheck.setChecked(true);
                editor.putBoolean("setPlayAlone", true);
                playAlone = true;
            }
            break;
        case R.id.settPlMediaBtnCheckBox:
        case R.id.settPlMediaBtn:
            if (mediaButtons) {
                mediaButtonsCheck.setChecked(false);
                editor.putBoolean("setMediaButtons", false);
                mediaButtons = false;
            } else {
                mediaButtonsCheck.setChecked(true);
                editor.putBoolean("setMediaButtons", true);
                mediaButtons = true;
            }
            break;
        case R.id.settPlResumeBtnCheckBox:
        case R.id.settPlResumeBtn:
            if (resumeButtons) {
                resumeButtonsCheck.setChecked(false);
                editor.putBoolean("setResumeButtons11", false);
                resumeButtons = false;
            } else {
                resumeButtonsCheck.setChecked(true);
                editor.putBoolean("setResumeButtons11", true);
                resumeButtons = true;
            }
            break;
        default:
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a click never waits on storage.
        editor.apply();
    }
}
