/*
 * Shows the list settings page: five on/off options and a theme preview card, backed by the same
 * SharedPreferences file as the player page. onCreateView creates the page's theme dialog, reads
 * each stored boolean into a field and wires every row and checkbox to onClick. It then calls
 * refreshState to paint the preview and set the boxes, and fills the theme colors before wiring
 * the theme row. onClick flips one option and writes it; refreshState reapplies the cached
 * booleans and the saved theme color, and SettingsDismissListener calls it on dismissal.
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

import app.handlers.ThemeDialogClickListener;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;

import org.tallelia.miniplayer.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * refreshState spells out the same name again, so changing one without the other would split
     * reads and writes across two files.
     */
    public String prefsName = "MiNiPlayer_Prefs_settings";
    public SharedPreferences settings;

    public CardView themePreviewCard;
    public LinearLayout themeRow;
    public final ArrayList<String> themeColors = new ArrayList<>();

    public MaterialCheckBox lastMediaInEachFolderCheckBox;
    /**
     * These are cached copies of the stored values. The checkbox cases of onClick and refreshState
     * both trust them over the box itself.
     */
    public boolean lastMediaInEachFolder;

    public MaterialCheckBox scrollCheckBox;
    public boolean scrollDownToLastMedia;

    public MaterialCheckBox selectedThumbnailCheckBox;
    public boolean selectThumbnail;

    public MaterialCheckBox floatingButtonCheckBox;
    public boolean floatingButton;

    public MaterialCheckBox refreshCheckBox;
    public boolean swipeDownToRefresh;

    /**
     * Because this is static, each onCreateView replaces whatever dialog an earlier page left
     * here.
     */
    public static Dialog themeDialog;
    /** The dialog this page made; only that one is let go with its view. */
    public Dialog ownThemeDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_list, container, false);

        themePreviewCard = root.findViewById(R.id.settLstThemeCard);
        themeRow = root.findViewById(R.id.settLstTheme);

        // The same Dialog goes to both fields so that onDestroyView can compare them.
        themeDialog = ownThemeDialog = new Dialog(getContext());

        settings = requireActivity().getSharedPreferences(prefsName,
                                                          Context.MODE_PRIVATE);

        // These are the defaults used when a key is missing: last-media, floating button and swipe
        // refresh start on, while scroll-down and select-thumbnail start off.
        lastMediaInEachFolder =
                settings.getBoolean("lastMediaInEachFolder", true);
        scrollDownToLastMedia =
                settings.getBoolean("scrollDownToLastMedia", false);
        selectThumbnail = settings.getBoolean("selectThumbnail", false);
        floatingButton = settings.getBoolean("floatingButton", true);
        
        swipeDownToRefresh = settings.getBoolean("swipeDownToRefresh", true);

        // refreshState below uses every checkbox field, so it must stay after all of them are
        // found; on a first creation they are still null before this point.
        LinearLayout lastMediaInEachFolderRow = root.findViewById(R.id.settLstLastMedia);
        lastMediaInEachFolderRow.setOnClickListener(this);

        lastMediaInEachFolderCheckBox =
                root.findViewById(R.id.settLstLastMediaCheckbox);
        lastMediaInEachFolderCheckBox.setOnClickListener(this);

        LinearLayout scrollRow = root.findViewById(R.id.settLstScroll);
        scrollRow.setOnClickListener(this);

        scrollCheckBox = root.findViewById(R.id.settLstScrollCheck);
        scrollCheckBox.setOnClickListener(this);

        LinearLayout selectedThumbnailRow = root.findViewById(R.id.settLstSelectedThumb);
        selectedThumbnailRow.setOnClickListener(this);

        selectedThumbnailCheckBox = root.findViewById(R.id.settLstSelectedCheck);
        selectedThumbnailCheckBox.setOnClickListener(this);

        LinearLayout floatingButtonRow = root.findViewById(R.id.settLstFab);
        floatingButtonRow.setOnClickListener(this);

        floatingButtonCheckBox = root.findViewById(R.id.settLstFabCheck);
        floatingButtonCheckBox.setOnClickListener(this);

        LinearLayout refreshRow = root.findViewById(R.id.settLstRefresh);
        refreshRow.setOnClickListener(this);

        refreshCheckBox = root.findViewById(R.id.settLstRefreshCheck);
        refreshCheckBox.setOnClickListener(this);

        // Sets each box from the cached boolean just read, and paints the preview from themeColor.
        refreshState();

        // The list is cleared first because the fragment, and this list, outlive a recreated view.
        // Twelve colors end up in it.
        themeColors.clear();
        themeColors.add("#B6B6B6");
        themeColors.add("#ff7f26");
        themeColors.add("#FFB941");
        themeColors.add("#504F60");

        themeColors.add("#1E88E5");
        themeColors.add("#EA1010");
        themeColors.add("#2ED300");
        themeColors.add("#AB38EA");

        themeColors.add("#21E8AC");
        themeColors.add("#E8179C");

        themeColors.add("#161252");
        themeColors.add("#983CFF");

        // The theme row is wired last, once the dialog and all twelve colors are in place.
        themeRow.setOnClickListener(new ThemeDialogClickListener(this, 1));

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
     * Reads themeColor, with its own default, from the file by name and parses it with
     * Color.parseColor, which throws IllegalArgumentException on a string it cannot parse. It then
     * pushes the five cached booleans onto their boxes without reading preferences for them. It
     * needs an attached activity and a created view, since it uses requireActivity and the view
     * fields.
     */
    public final void refreshState() {
        SharedPreferences prefs = requireActivity().
                getSharedPreferences("MiNiPlayer_Prefs_settings",
                Context.MODE_PRIVATE);
        String themeColor = prefs.getString("themeColor", "#ff7f26");

        themePreviewCard.setCardBackgroundColor(Color.parseColor(themeColor));

        lastMediaInEachFolderCheckBox.setChecked(lastMediaInEachFolder);
        scrollCheckBox.setChecked(scrollDownToLastMedia);
        selectedThumbnailCheckBox.setChecked(selectThumbnail);
        floatingButtonCheckBox.setChecked(floatingButton);
        refreshCheckBox.setChecked(swipeDownToRefresh);
    }

    /**
     * Checkbox clicks toggle from the cached boolean, since the box has already flipped itself
     * before onClick runs; row clicks toggle from the box or the cached boolean, which stay equal.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View view) {
        // Key for the last-media option, used only by its row and checkbox case.
        String flag = "lastMediaInEachFolder";

        // The editor is discarded without writing when the default branch returns.
        SharedPreferences.Editor editor = settings.edit();

        // Scroll, fab and refresh get separate row and checkbox cases, while last-media and
        // select-thumbnail share one case for both ids. Every branch ends with the box, the stored
        // key and the field all holding the same value.
        switch (view.getId()) {
        case R.id.settLstLastMediaCheckbox:
        case R.id.settLstLastMedia:
            // Row cases keep the cached boolean in step, so refreshState shows the stored value.
            if (lastMediaInEachFolder) {
                lastMediaInEachFolderCheckBox.setChecked(false);
                editor.putBoolean(flag, false);
                lastMediaInEachFolder = false;
            } else {
                lastMediaInEachFolderCheckBox.setChecked(true);
                editor.putBoolean(flag, true);
                lastMediaInEachFolder = true;
            }
            break;
        // For example, with the box and the field both false, a row tap finds isChecked false and
        // sets all three to true. A later tap on the box itself lands in the settLstScrollCheck
        // case below with the field true, and sets all three back to false.
        case R.id.settLstScroll:
            if (scrollCheckBox.isChecked()) {
                scrollCheckBox.setChecked(false);
                editor.putBoolean("scrollDownToLastMedia", false);
                scrollDownToLastMedia = false;
            } else {
                scrollCheckBox.setChecked(true);
                editor.putBoolean("scrollDownToLastMedia", true);
                scrollDownToLastMedia = true;
            }
            break;
        case R.id.settLstSelectedCheck:
        case R.id.settLstSelectedThumb:
            if (selectThumbnail) {
                selectedThumbnailCheckBox.setChecked(false);
                editor.putBoolean("selectThumbnail", false);
                selectThumbnail = false;
            } else {
                selectedThumbnailCheckBox.setChecked(true);
                editor.putBoolean("selectThumbnail", true);
                selectThumbnail = true;
            }
            break;
        case R.id.settLstFab:
            if (floatingButtonCheckBox.isChecked()) {
                floatingButtonCheckBox.setChecked(false);
                editor.putBoolean("floatingButton", false);
                floatingButton = false;
            } else {
                floatingButtonCheckBox.setChecked(true);
                editor.putBoolean("floatingButton", true);
                floatingButton = true;
            }
            break;
        // Follows the same pattern as the scroll row; its checkbox case sits further down and
        // writes the same key.
        case R.id.settLstRefresh:
            if (refreshCheckBox.isChecked()) {
                refreshCheckBox.setChecked(false);
                editor.putBoolean("swipeDownToRefresh", false);
                swipeDownToRefresh = false;
            } else {
                refreshCheckBox.setChecked(true);
                editor.putBoolean("swipeDownToRefresh", true);
                swipeDownToRefresh = true;
            }
            break;
        // Writes the same scrollDownToLastMedia key as the row case above, so the two cases must
        // keep using one key name.
        case R.id.settLstScrollCheck:
            if (scrollDownToLastMedia) {
                scrollCheckBox.setChecked(false);
                editor.putBoolean("scrollDownToLastMedia", false);
                scrollDownToLastMedia = false;
            } else {
                scrollCheckBox.setChecked(true);
                editor.putBoolean("scrollDownToLastMedia", true);
                scrollDownToLastMedia = true;
            }
            break;
        case R.id.settLstFabCheck:
            if (floatingButton) {
                floatingButtonCheckBox.setChecked(false);
                editor.putBoolean("floatingButton", false);
                floatingButton = false;
            } else {
                floatingButtonCheckBox.setChecked(true);
                editor.putBoolean("floatingButton", true);
                floatingButton = true;
            }
            break;
        case R.id.settLstRefreshCheck:
            if (swipeDownToRefresh) {
                refreshCheckBox.setChecked(false);
                editor.putBoolean("swipeDownToRefresh", false);
                swipeDownToRefresh = false;
            } else {
                refreshCheckBox.setChecked(true);
                editor.putBoolean("swipeDownToRefresh", true);
                swipeDownToRefresh = true;
            }
            break;
        default:
            return;
        }
        // apply updates the in-memory preferences at once and saves to disk in the background, so
        // a click never waits on storage.
        editor.apply();
    }
}
