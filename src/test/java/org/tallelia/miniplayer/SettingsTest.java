/*
 * Drives the settings screens under Robolectric. Title rows on SettingsActivity open
 * SubSettingsActivity pages, and the test checks their switches, theme dialogs, confirm dialogs
 * and link rows against two preference files. setUp binds MiNiPlayer_Prefs_settings as settings
 * and MiNiPlayer_Prefs as history. It also zeroes SettingsActivity's static developerTapCount,
 * since a static value would otherwise carry taps from one test into the next. Every page is
 * reached through open, which taps the title text, checks the recorded intent and builds the page
 * from it, so each test follows the same path as a user tap. The static
 * SubSettingsActivity.blurView is read directly to see whether the blur overlay shows.
 */
package org.tallelia.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.settings.AboutFragment;
import app.settings.AudioSettingsFragment;
import app.settings.GeneralSettingsFragment;
import app.settings.HelpFragment;
import app.settings.PlayerFragment;
import app.settings.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.tallelia.miniplayer.Activity.Settings.SettingsActivity;
import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SharedPreferences settings, history;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE);
        history = app.getSharedPreferences("MiNiPlayer_Prefs", Context.MODE_PRIVATE);
        SettingsActivity.developerTapCount = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the page's title in SettingsActivity and starts the intent that tap sends. */
    private static SubSettingsActivity open(String title) {
        // A new list activity on each call, so each open reads only the intents its own tap
        // recorded.
        SettingsActivity list = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively by substring, so the exact equality check
        // below keeps only the view whose text is the title.
        list.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(title)) {
                view.performClick();
            }
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SubSettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("subSettTitle"));
        // The page is built from the recorded intent, so its title extra and fragment come from
        // the same path a user tap takes.
        SubSettingsActivity page = Robolectric.buildActivity(SubSettingsActivity.class, intent).setup().get();
        // Lets the page's fragment transaction and any posted work finish before the caller looks
        // at the page.
        idle();
        return page;
    }

    private static Fragment page(SubSettingsActivity activity) {
        // The page's fragment is the one placed in subSettContainer.
        return activity.getSupportFragmentManager().findFragmentById(R.id.subSettContainer);
    }

    private static boolean checked(SubSettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void eachTitleOpensItsPageUnderItAndBackLeaves() {
        // Titles and fragment classes are paired by index.
        String[] titles = {"List", "Player", "General", "Audio", "About", "Help"};
        Class<?>[] pages = {SettingsFragment.class, PlayerFragment.class, GeneralSettingsFragment.class,
                AudioSettingsFragment.class, AboutFragment.class, HelpFragment.class};
        for (int i = 0; i < titles.length; i++) {
            SubSettingsActivity activity = open(titles[i]);
            assertEquals(pages[i], page(activity).getClass());
            assertEquals(titles[i], ((TextView) activity.findViewById(R.id.subSettTitle)).getText().toString());
            // The blur overlay stays hidden while no dialog is open on the page.
            assertEquals(View.GONE, SubSettingsActivity.blurView.getVisibility());
            activity.findViewById(R.id.subSettBack).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    /** Every list option, by its row and by its box, stores the new value, and the page shows it again. */
    @Test
    public void listSwitchesStoreFromRowAndBoxAndShowTheStoredValue() {
        // Each entry holds the row id, the box id and the default (1 means on), and is paired by
        // index with keys.
        int[][] options = {
                {R.id.settLstLastMedia, R.id.settLstLastMediaCheckbox, 1},
                {R.id.settLstScroll, R.id.settLstScrollCheck, 0},
                {R.id.settLstSelectedThumb, R.id.settLstSelectedCheck, 0},
                {R.id.settLstFab, R.id.settLstFabCheck, 1},
                {R.id.settLstRefresh, R.id.settLstRefreshCheck, 1}};
        String[] keys = {"lastMediaInEachFolder", "scrollDownToLastMedia", "selectThumbnail",
                "floatingButton", "swipeDownToRefresh"};
        SubSettingsActivity activity = open("List");
        for (int i = 0; i < keys.length; i++) {
            boolean initial = options[i][2] == 1;
            assertEquals(initial, checked(activity, options[i][1]));
            // Row click flips the value, box click flips it back, and the last row click flips it
            // again, so every option ends opposite its default.
            activity.findViewById(options[i][0]).performClick();
            // The getBoolean default is the old value, so an option that never wrote its key fails
            // here.
            assertEquals(keys[i], !initial, settings.getBoolean(keys[i], initial));
            assertEquals(!initial, checked(activity, options[i][1]));
            activity.findViewById(options[i][1]).performClick();
            assertEquals(keys[i], initial, settings.getBoolean(keys[i], !initial));
            assertEquals(keys[i], initial, checked(activity, options[i][1]));
            activity.findViewById(options[i][0]).performClick();
        }
        // Opening and closing the theme dialog refreshes the boxes from the page's cached values.
        activity.findViewById(R.id.settLstTheme).performClick();
        // Cancel closes the dialog without choosing a colour; afterwards both this page and a
        // newly opened one must show each option flipped from its default.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        SubSettingsActivity again = open("List");
        for (int[] option : options) {
            assertEquals(option[2] == 0, checked(activity, option[1]));
            assertEquals(option[2] == 0, checked(again, option[1]));
        }
    }

    /** Player, General and Audio: one case per option serves row and box; the audio feature stays off. */
    @Test
    public void playerGeneralAndAudioSwitchesRoundTripTheirKeys() {
        SubSettingsActivity player = open("Player");
        player.findViewById(R.id.settPlResumeBtnCheckBox).performClick();
        player.findViewById(R.id.settPlBackToList).performClick();
        // Each default passed to getBoolean is the opposite of the expected value, so an unwritten
        // key fails.
        assertFalse(settings.getBoolean("setResumeButtons11", true));
        assertTrue(settings.getBoolean("setBackToList", false));

        SubSettingsActivity general = open("General");
        general.findViewById(R.id.settGenAllowEditCheckBox).performClick();
        assertFalse(settings.getBoolean("setAllowEditing", true));

        SubSettingsActivity audio = open("Audio");
        audio.findViewById(R.id.settAudShowUI).performClick();
        audio.findViewById(R.id.settAudPauseCheckbox).performClick();
        audio.findViewById(R.id.settAudCheckbox).performClick();
        assertTrue(settings.getBoolean("setShowSystemVolumeUI", false));
        assertFalse(settings.getBoolean("setPauseOnHeadPhoneDisconnected", true));
        assertFalse(checked(audio, R.id.settAudCheckbox));
        // The audio box must stay unchecked and write nothing: two Player keys, one General and
        // two Audio make exactly 5 entries.
        assertEquals(5, settings.getAll().size());

        // Newly opened pages must read the stored values back into their boxes.
        assertFalse(checked(open("Player"), R.id.settPlResumeBtnCheckBox));
        assertTrue(checked(open("Player"), R.id.settPlBackToListCheckBox));
        assertFalse(checked(open("General"), R.id.settGenAllowEditCheckBox));
        assertTrue(checked(open("Audio"), R.id.settAudShowUICheckbox));
    }

    /** The theme rows open a dialog of colours; a tap stores the colour, closes it and tints the card. */
    @Test
    public void themeDialogsStoreTheListAndPlayerColours() {
        // Each entry holds the page title, theme row, card, preference key, and the colour
        // expected at dialog position 2.
        Object[][] pages = {{"List", R.id.settLstTheme, R.id.settLstThemeCard, "themeColor", "#FFB941"},
                {"Player", R.id.settPlTheme, R.id.settPlThemeCard, "playerThemeColor", "#ff7f26"}};
        for (Object[] p : pages) {
            SubSettingsActivity activity = open((String) p[0]);
            activity.findViewById((Integer) p[1]).performClick();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            RecyclerView recycler = dialog.findViewById(R.id.themeRecycler);
            // The dialog's list has had no layout pass, so measuring it and laying it out at 1000
            // by 1000 creates the holder for position 2.
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 1000);
            recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
            idle();
            assertEquals(p[4], settings.getString((String) p[3], null));
            assertFalse(dialog.isShowing());
            CardView card = activity.findViewById((Integer) p[2]);
            // The card must be tinted with the same colour that was stored, compared as a parsed
            // int.
            assertEquals(Color.parseColor((String) p[4]), card.getCardBackgroundColor().getDefaultColor());
        }
    }

    /**
     * Opens the row's confirm dialog, presses the given button, then idles so the button's work
     * finishes.
     */
    private static void confirm(SubSettingsActivity activity, int row, int button) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void resetAndClearEmptyOnlyTheirOwnFileOnConfirm() {
        // Two keys in each file, so the size checks show which file a confirm emptied.
        settings.edit().putBoolean("floatingButton", false).putString("themeColor", "#EA1010").commit();
        history.edit().putInt("allVidList", 2).putLong("31", 900L).commit();
        SubSettingsActivity general = open("General");

        // Negative buttons must leave both files with their two keys.
        confirm(general, R.id.settGenResetSett, AlertDialog.BUTTON_NEGATIVE);
        confirm(general, R.id.settGenClearHist, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, settings.getAll().size());
        assertEquals(2, history.getAll().size());

        confirm(general, R.id.settGenClearHist, AlertDialog.BUTTON_POSITIVE);
        assertTrue(history.getAll().isEmpty());
        assertEquals(2, settings.getAll().size());

        // One history key is written back so the reset can be shown to leave history alone: 1
        // entry remains.
        history.edit().putInt("allVidList", 2).commit();
        confirm(general, R.id.settGenResetSett, AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.getAll().isEmpty());
        assertEquals(1, history.getAll().size());
    }

    @Test
    public void developerCardStaysShutBeforeTheThirdTapThenOpensOverTheBlur() {
        SubSettingsActivity about = open("About");
        View developer = about.findViewById(R.id.aboutDeveloper);
        // Two taps and a long press: the count is still below three, so no card opens and the blur
        // stays hidden.
        developer.performClick();
        developer.performClick();
        assertTrue(developer.performLongClick());
        // No dialog has been shown yet in this test, so a null here means the long press opened
        // nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, SubSettingsActivity.blurView.getVisibility());

        // The third tap, followed by a long press, opens the card and shows the blur behind it.
        developer.performClick();
        developer.performLongClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(View.VISIBLE, SubSettingsActivity.blurView.getVisibility());

        // The code link must open an ACTION_VIEW of a fixed page; the mail link must open a
        // chooser around an empty mailto.
        card.findViewById(R.id.socialGit).performClick();
        Intent git = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, git.getAction());
        assertEquals("https://github.com/sample-developer", git.getDataString());
        card.findViewById(R.id.socialMail).performClick();
        assertEquals("mailto:", mailOf(shadowOf(about).getNextStartedActivity()).getDataString());

        // Cancelling must both dismiss the card and hide the blur again.
        card.findViewById(R.id.cancelDev).performClick();
        idle();
        assertFalse(card.isShowing());
        assertEquals(View.GONE, SubSettingsActivity.blurView.getVisibility());
    }

    /**
     * Unwraps a chooser and checks that the intent it carries is an ACTION_SENDTO.
     */
    private static Intent mailOf(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail;
    }

    @Test
    public void aboutLinksOpenABrowserAndHelpOpensTheStoreAndMails() {
        SubSettingsActivity about = open("About");
        // Link views and string resources are paired by index; each click must view exactly that
        // resource's https address.
        int[] links = {R.id.privacyAndPolicy2, R.id.flaticonLink, R.id.ramotionLink};
        int[] urls = {R.string.privacy_policy_link, R.string.falticonlink, R.string.ramotionlink};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent browser = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(about.getString(urls[i]), browser.getDataString());
            assertTrue(browser.getDataString().startsWith("https://"));
        }

        SubSettingsActivity help = open("Help");
        help.findViewById(R.id.settHelpUpdates).performClick();
        Intent store = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update row must open the app store's details page; only the prefix is checked, not
        // the package id.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        help.findViewById(R.id.settHelpReportBug).performClick();
        Intent bug = mailOf(shadowOf(help).getNextStartedActivity());
        assertEquals("There is a bug in MiNi player", bug.getStringExtra(Intent.EXTRA_SUBJECT));
        help.findViewById(R.id.settHelpContact).performClick();
        Intent contact = mailOf(shadowOf(help).getNextStartedActivity());
        assertEquals("Contact for MiNi player", contact.getStringExtra(Intent.EXTRA_SUBJECT));
        // The contact mail carries exactly one recipient.
        assertEquals(1, contact.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }
}
