/*
 * Robolectric tests for the home screen's selection mode: each test installs the sample videos,
 * lets the splash screen start MainActivity, and then drives rows, checkboxes and bottom-bar items
 * through small helpers that share the `main` field. Every helper that acts runs the main looper
 * afterwards, so posted work has finished before the assertions read views or lists. MediaStore
 * write and delete requests are answered by opening ConfirmActivity on the sent intent and passing
 * its result back into `main`. A scanner shadow that records paths and answers at once is switched
 * on only for the share test.
 */
package org.tallelia.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.VideoAdapter2;
import mediastore.ConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.SplashActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

/** The home screen's selection mode and its bottom bar, on the samples (newest first: City, Beach, Birthday). */
@RunWith(RobolectricTestRunner.class)
public class HomeSelectionTest {
    /**
     * Directory that TestMedia.install returns; the delete and rename tests check files under it,
     * such as Movies/City.mp4.
     */
    private File root;
    /**
     * Home activity built from the intent the splash started; every helper reads its public views
     * and fields.
     */
    private MainActivity main;

    /** The system's media scanner, which reports each scanned path back (Robolectric's never does). */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        /**
         * Paths in the order scanFile received them; the share test compares this whole list with
         * its two expected paths.
         */
        static final ArrayList<String> scanned = new ArrayList<>();

        /**
         * Replaces the static scanFile while the shadow is active: it records every path, then
         * calls the listener for each one with a null uri before returning, so whatever the app
         * does after the scan runs inside the tap.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            scanned.addAll(Arrays.asList(paths));
            for (String path : paths) callback.onScanCompleted(path, null);
        }
    }

    /**
     * The splash is given one simulated second to fire its delayed start; the intent it started
     * then builds MainActivity, so the home screen gets whatever the splash put in it.
     */
    @Before
    public void openHome() throws Exception {
        root = TestMedia.install(TestMedia.SAMPLES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        idle();
    }

    /**
     * Runs every task now due on the main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the row into view, as the user does on a short screen. */
    private VideoAdapter2.VideoViewHolder row(int position) {
        // scrollToPosition only requests a layout; the idle lets the RecyclerView lay out, so a
        // row that was off screen has a view holder instead of null.
        main.videosRecycler.scrollToPosition(position);
        idle();
        return (VideoAdapter2.VideoViewHolder) main.videosRecycler.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses the first video, then ticks the given rows. */
    private void select(int... rows) {
        // The long press only enters selection mode and ticks nothing (select() alone gives "0
        // Selected"); the ticks after it are not followed by an idle because the tests read the
        // count straight after.
        row(0).itemView.performLongClick();
        idle();
        for (int position : rows) row(position).checkBox.performClick();
    }

    private void tap(int item) {
        // The bottom bar's item view carries the menu item's id, so findViewById finds the button
        // to click.
        main.bottomNav.findViewById(item).performClick();
        idle();
    }

    private String count() {
        return main.selectedText.getText().toString();
    }

    /**
     * Fails the test if details and rename differ in visibility, so one boolean stands for both
     * single-video actions.
     */
    private boolean singleActionsShown() {
        boolean details = main.bottomNav.getMenu().findItem(R.id.navigation_details).isVisible();
        assertEquals(details, main.bottomNav.getMenu().findItem(R.id.navigation_rename).isVisible());
        return details;
    }

    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        // Reads displayName for as many videos as the adapter reports, so after a reload it shows
        // the list now bound, e.g. only Birthday.mp4 after a delete.
        for (int i = 0; i < main.videoAdapter.getItemCount(); i++) names.add(main.videoAdapter.videos.get(i).displayName);
        return names;
    }

    /** Takes the MediaStore request the bar sent and allows it on the stand-in's confirm screen. */
    private void allow(int requestCode) {
        // The request code shows which action sent the request: the tests use 121 for rename and
        // 131 for delete.
        assertEquals(requestCode, shadowOf(main).getLastIntentSenderRequest().requestCode);
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        // ConfirmActivity is built on the very intent the app asked to start for a result, and its
        // result code and data go back through receiveResult, which delivers them to the
        // activity's result handling.
        ShadowActivity confirm = shadowOf(Robolectric.buildActivity(ConfirmActivity.class, request.intent).setup().get());
        shadowOf(main).receiveResult(request.intent, confirm.getResultCode(), confirm.getResultIntent());
        // The idle lets the reload or dialog that follows the result run before the caller
        // asserts.
        idle();
    }

    /**
     * The rename dialog appears only after the write request is allowed, so the latest dialog is
     * read after allow(121).
     */
    private AlertDialog renameDialog() {
        tap(R.id.navigation_rename);
        allow(121);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The video's MediaStore uri, the form a share hands to other apps. */
    private static Uri uri(MediaFiles video) {
        // Appends the numeric id to EXTERNAL_CONTENT_URI; Long.parseLong throws
        // NumberFormatException if the id is not a number.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(video.id));
    }

    private static EditText nameField(AlertDialog dialog) {
        // R.id.custom is the AlertDialog frame that holds a custom view; the name field is taken
        // as its first child.
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }

    @Test
    public void longPressSelectsUntilBackOrTheCloseIcon() {
        // With setAllowEditing false a long press does not enter selection; commit writes at once,
        // so the next press sees the new value.
        main.settingsPrefs.edit().putBoolean("setAllowEditing", false).commit();
        row(0).itemView.performLongClick();
        assertFalse(main.selectionMode);
        main.settingsPrefs.edit().putBoolean("setAllowEditing", true).commit();

        select();
        assertTrue(main.selectionMode);
        assertEquals("0 Selected", count());
        assertEquals(View.VISIBLE, row(2).checkBox.getVisibility());
        assertEquals(View.VISIBLE, main.bottomNav.getVisibility());
        // Pull to refresh is off while selecting and comes back when selection ends.
        assertFalse(main.swipeRefresh.isEnabled());
        row(0).checkBox.performClick();
        row(2).checkBox.performClick();
        assertEquals("2 Selected", count());
        // Two ticked hides details and rename; unticking one brings them back.
        assertFalse(singleActionsShown());
        row(2).checkBox.performClick();
        assertEquals("1 Selected", count());
        assertTrue(singleActionsShown());

        // Back in selection mode ends the selection and clears selectedItems, rather than leaving
        // the screen.
        main.onBackPressed();
        idle();
        assertFalse(main.selectionMode);
        assertEquals(View.GONE, main.bottomNav.getVisibility());
        assertEquals(View.GONE, row(0).checkBox.getVisibility());
        assertTrue(main.swipeRefresh.isEnabled());
        assertTrue(main.videoAdapter.selectedItems.isEmpty());

        // a new selection counts from nothing; the close icon ends it too
        select(1);
        assertEquals("1 Selected", count());
        main.expandButton.performClick();
        idle();
        assertFalse(main.selectionMode);
        assertTrue(main.videoAdapter.selectedItems.isEmpty());
    }

    @Test
    public void deleteAsksMediaStoreThenReloads() {
        // Rows 0 and 1 are City and Beach in the newest-first order.
        select(0, 1);
        tap(R.id.navigation_delete);
        allow(131);
        assertFalse(new File(root, "Movies/City.mp4").exists());
        assertFalse(new File(root, "Movies/Beach.mp4").exists());
        assertEquals(Arrays.asList("Birthday.mp4"), names());
        assertFalse(main.selectionMode);
        assertEquals(View.GONE, main.bottomNav.getVisibility());
    }

    @Test
    public void detailsShowTheSelectedVideoAndDismissEndsSelection() {
        File beach = new File(root, "Movies/Beach.mp4");
        // The shadow retriever answers width 64 and height 48 for Beach's path, which the dialog
        // prints as 64x48.
        ShadowMediaMetadataRetriever.addMetadata(beach.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(beach.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        select(1);
        tap(R.id.navigation_details);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The size is formatted from the file's real length, so the check holds for any sample
        // size; "00:0" checks only the minutes and the first seconds digit.
        assertTrue(text, text.startsWith("Name:\nBeach.mp4\n\nFormat:\nmp4\n\nSize:\n"
                + android.text.format.Formatter.formatFileSize(main, beach.length()) + "\n\nResolution:\n64x48\n\nDuration:\n00:0"));
        // Prefix and suffix leave the rest of the duration unchecked; passing text as the message
        // shows the whole dialog text on failure.
        assertTrue(text, text.endsWith("\n\nPath:\n" + beach.getPath()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.selectionMode);
    }

    @Test
    public void renameAsksToWriteThenRenamesTheVideo() {
        select(1);
        AlertDialog dialog = renameDialog();
        // The field holds the name without ".mp4"; typing Sunset yields Movies/Sunset.mp4, and the
        // list keeps it at row 1.
        assertEquals("Beach", nameField(dialog).getText().toString());
        nameField(dialog).setText("Sunset");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(root, "Movies/Beach.mp4").exists());
        assertTrue(new File(root, "Movies/Sunset.mp4").exists());
        assertEquals(Arrays.asList("City.mp4", "Sunset.mp4", "Birthday.mp4"), names());
        assertFalse(main.selectionMode);
    }

    @Test
    public void anEmptyRenameChangesNothing() {
        select(1);
        AlertDialog dialog = renameDialog();
        // An empty name leaves the file and the list as they were.
        nameField(dialog).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(root, "Movies/Beach.mp4").exists());
        assertEquals(Arrays.asList("City.mp4", "Beach.mp4", "Birthday.mp4"), names());
    }

    @Test
    @Config(shadows = ScannerShadow.class)
    public void shareSendsTheSelectedFilesTogether() {
        // what leaves the app: the intent as startActivity parcels it
        ArrayList<Intent> sent = new ArrayList<>();
        // The monitor sees each startActivity; returning null does not block the start.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Writing the intent to a Parcel and reading it back keeps only what survives the
                // trip between apps, such as the uri list; recycle returns the parcel to the pool.
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                sent.add(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return null;
            }
        });
        select(0, 2);
        // Uris for rows 0 and 2 (City and Birthday) are taken before the tap, because sharing ends
        // the selection.
        java.util.List<Uri> uris = Arrays.asList(uri(main.videoAdapter.videos.get(0)), uri(main.videoAdapter.videos.get(2)));
        tap(R.id.navigation_share);
        // the scanner gets each file, and the chooser opens once
        assertEquals(Arrays.asList(new File(root, "Movies/City.mp4").getPath(), new File(root, "Camera/Birthday.mp4").getPath()),
                ScannerShadow.scanned);
        assertEquals(1, sent.size());
        Intent chooser = sent.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(uris, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertFalse(main.selectionMode);
        assertTrue(main.videoAdapter.selectedItems.isEmpty());
    }

    @Test
    public void withNothingSelectedTheBarOnlyToasts() {
        select();
        // Delete with nothing ticked sends no request and shows no dialog; the count of 3 toasts
        // after the three other taps shows it shows no toast either.
        tap(R.id.navigation_delete);
        assertNull(shadowOf(main).getLastIntentSenderRequest());
        assertNull(ShadowDialog.getLatestDialog());
        for (int item : new int[]{R.id.navigation_details, R.id.navigation_rename, R.id.navigation_share}) {
            tap(item);
            assertEquals("File not selected", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());
        // None of these taps leaves selection mode.
        assertTrue(main.selectionMode);
    }

    @Test
    public void selectAllThenUntickOne() {
        select();
        // Select-all ticks all three rows.
        main.selectAllCheck.performClick();
        idle();
        assertEquals("3 Selected", count());
        main.onBackPressed();
        idle();
        // a new selection after select-all starts with every row clear
        select(0);
        assertFalse(row(1).checkBox.isChecked());
        assertEquals("1 Selected", count());

        // Select-all with one row already ticked gives 3, not a toggle of row 0.
        main.selectAllCheck.performClick();
        idle();
        assertEquals("3 Selected", count());
        assertTrue(row(1).checkBox.isChecked());
        assertFalse(singleActionsShown());
        row(1).checkBox.performClick();
        assertEquals("2 Selected", count());
        // Unticking any row clears the select-all box while the other ticks stay.
        assertFalse(main.selectAllCheck.isChecked());
        assertTrue(row(0).checkBox.isChecked() && row(2).checkBox.isChecked());
        assertFalse(singleActionsShown());
        row(0).checkBox.performClick();
        assertEquals("1 Selected", count());
        assertTrue(singleActionsShown());
        // rename acts on the one video still selected
        assertEquals("Birthday", nameField(renameDialog()).getText().toString());
    }
}
