/*
 * Drives the folder screen under Robolectric along the real entry path. Each test starts at the
 * splash screen, goes home, clicks a folder row, and opens VideoFilesActivity with the intent that
 * click produced. Helpers run the main looper before views are read, open popup menus and pick
 * items through the shadow's listener, tap the bottom bar, and answer MediaStore requests through
 * a confirm activity. The tests cover listing and playing, sort orders kept in preferences,
 * refresh, search, the selection bar on API 30+ and below it, the resume button, and the settings
 * that turn features off.
 */
package org.tallelia.miniplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mediastore.ConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;
import org.tallelia.miniplayer.Activity.SplashActivity;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

/** The folder screen, opened from a home folder; Movies holds City (newest) and Beach. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private File root;
    private ActivityController<VideoFilesActivity> controller;
    private VideoFilesActivity folder;

    @Before
    public void install() throws Exception {
        // Runs before every test; the returned root is where tests copy, delete and check video
        // files.
        root = TestMedia.install(TestMedia.SAMPLES);
    }

    private static void idle() {
        // Runs the main-thread tasks already due, so layout and binding finish before views are
        // read; delayed tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher to home, then a tap on the folder's row: the intent FolderClickListener builds. */
    private static Intent folderIntent(String name) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen moves on after a delay, so the looper is advanced one second before
        // its next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Home is built from the intent the splash started, so it gets the same extras a real
        // launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        for (int i = 0; i < main.folderRecycler.getChildCount(); i++) {
            View row = main.folderRecycler.getChildAt(i);
            // Every row whose name matches is clicked; with no match no activity is started, and
            // the next line yields null.
            if (name.equals(((TextView) row.findViewById(R.id.nFolderName)).getText().toString())) row.performClick();
        }
        return shadowOf(main).getNextStartedActivity();
    }

    private void open(Intent intent) {
        // setup runs create, start, post-create, resume and visible; the controller is kept so
        // tests can pause, resume or destroy the same activity.
        controller = Robolectric.buildActivity(VideoFilesActivity.class, intent).setup();
        folder = controller.get();
        idle();
    }

    private List<String> titles() {
        idle();
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so this is the list as laid out on screen, in order;
        // trim drops surrounding whitespace from the bound text.
        for (int i = 0; i < folder.videosRecycler.getChildCount(); i++) {
            titles.add(((TextView) folder.videosRecycler.getChildAt(i).findViewById(R.id.nVideoTitle)).getText().toString().trim());
        }
        return titles;
    }

    private View row(int position) {
        idle();
        // The position is an adapter position; if that row is not laid out, the view holder is
        // null and the test stops here.
        return folder.videosRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the folder menu (and, for a sort, its sort menu) and picks the item. */
    private void menu(int... items) {
        folder.moreMenuButton.performClick();
        for (int item : items) {
            // Each item is picked on the latest popup, so an item given second lands in the
            // submenu that the first item opened.
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        }
        idle();
    }

    private void search() {
        // Clicks the collapsed search icon, which expands the SearchView and runs the screen's
        // search-open handling.
        folder.searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
    }

    private void tap(int item) {
        folder.bottomNav.findViewById(item).performClick();
        idle();
    }

    /** Allows the MediaStore request the bar sent on the stand-in's confirm screen. */
    private void allow(int requestCode) {
        // peek leaves the request queued; its code tells which flow sent it: 121 for rename, 131
        // for delete.
        ShadowActivity.IntentForResult request = shadowOf(folder).peekNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // The confirm activity runs on the request's intent, and its result code and data are fed
        // back to the folder as the system would after the user allowed it.
        ShadowActivity confirm = shadowOf(Robolectric.buildActivity(ConfirmActivity.class, request.intent).setup().get());
        shadowOf(folder).receiveResult(request.intent, confirm.getResultCode(), confirm.getResultIntent());
        idle();
    }

    /** The video's MediaStore uri, the form a share hands to other apps. */
    private static android.net.Uri uri(MediaFiles video) {
        // Built with ContentUris from the numeric id; Uri equality then compares it with what the
        // adapter collected.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(video.id));
    }

    private static Intent player(Intent intent, int position) {
        // Checks that the intent targets the player, starts at the expected position, and carries
        // the folder name that the resume index is stored under.
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        assertEquals("Movies", intent.getStringExtra("folderName"));
        return intent;
    }

    @Test
    public void listsTheFolderAndPlaysItFromTheTappedVideo() {
        open(folderIntent("Movies"));
        assertEquals("Movies", folder.folderNameView.getText().toString());
        // City comes before Beach because the default order is newest first.
        assertEquals(asList("City", "Beach"), titles());
        row(1).performClick();
        // The whole folder travels to the player, and position 1 points at Beach in that list.
        ArrayList<MediaFiles> list = player(shadowOf(folder).getNextStartedActivity(), 1).getExtras().getParcelableArrayList("videoArrayList");
        assertEquals(2, list.size());
        assertEquals("Beach", list.get(1).title);
    }

    @Test
    public void eachSortOrderIsKeptAndFollowedAfterARestart() throws Exception {
        File zoo = new File(root, "Movies/Zoo.mp4");
        Files.copy(new File(root, "Camera/Birthday.mp4").toPath(), zoo.toPath());
        // A fixed early modification time puts Zoo last in the default date order, as the first
        // assertion expects.
        zoo.setLastModified(1_600_000_000_000L);
        Intent intent = folderIntent("Movies");
        open(intent);
        assertEquals(asList("City", "Beach", "Zoo"), titles());
        // Name order is alphabetical and is saved in myPrefs as "sortName" under the key "sort".
        menu(R.id.sortVideo, R.id.byName);
        assertEquals(asList("Beach", "City", "Zoo"), titles());
        assertEquals("sortName", folder.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("sort", null));
        menu(R.id.sortVideo, R.id.bySize);
        // Size order is smallest first; Zoo is a copy of Birthday and falls between the two
        // samples.
        assertEquals(asList("Beach", "Zoo", "City"), titles());
        // The activity is destroyed and rebuilt from the same intent, so the size order below can
        // only come from the saved preference.
        controller.pause().stop().destroy();
        open(intent);
        assertEquals(asList("Beach", "Zoo", "City"), titles());
        menu(R.id.sortVideo, R.id.byDate);
        // Date order brings back newest first.
        assertEquals(asList("City", "Beach", "Zoo"), titles());
    }

    @Test
    public void refreshFromTheMenuOrByPullingAndTheListSettings() throws Exception {
        open(folderIntent("Movies"));
        File party = new File(root, "Movies/Party.mp4");
        Files.copy(new File(root, "Camera/Birthday.mp4").toPath(), party.toPath());
        // Party was copied just now, so it has the newest time and heads the list after the menu
        // refresh.
        menu(R.id.sortRefresh);
        assertEquals(asList("Party", "City", "Beach"), titles());

        party.delete();
        // Refreshing is set to true first so the test can see the listener turn it off; the
        // layout's private listener is then fetched by reflection and called as a pull gesture
        // would.
        folder.swipeRefresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(folder.swipeRefresh, "mListener").onRefresh();
        // The reload is posted with a delay, so the looper is advanced one second before the list
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asList("City", "Beach"), titles());
        assertFalse(folder.swipeRefresh.isRefreshing());

        menu(R.id.sortSettings);
        Intent settings = shadowOf(folder).getNextStartedActivity();
        assertEquals(SubSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The menu's settings item opens the List page.
        assertEquals("List", settings.getStringExtra("subSettTitle"));
    }

    @Test
    public void searchFiltersByTitleAndShowsTheEmptyImageWhenNothingMatches() {
        open(folderIntent("Movies"));
        search();
        // Opening search hides the title row and blocks pull-to-refresh.
        assertEquals(View.GONE, folder.textContainer.getVisibility());
        assertFalse(folder.swipeRefresh.isEnabled());
        // Matching ignores case, so BEA finds Beach.
        folder.searchView.setQuery("BEA", false);
        assertEquals(asList("Beach"), titles());
        folder.searchView.setQuery("zzz", false);
        assertEquals(View.VISIBLE, folder.emptyImage.getVisibility());
        // With no match, the empty image takes the place of the refresh layout.
        assertEquals(View.GONE, folder.swipeRefresh.getVisibility());

        // A first press on the close button empties a non-empty query; only a second press closes
        // the search and runs SearchCloseListener.
        View close = folder.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        close.performClick(); // clears the query
        assertEquals(View.GONE, folder.emptyImage.getVisibility());
        assertEquals(asList("City", "Beach"), titles());
        close.performClick(); // closes the search
        assertTrue(folder.searchView.isIconified());
        assertEquals(View.VISIBLE, folder.textContainer.getVisibility());
        assertEquals(View.VISIBLE, folder.toolbarDivider.getVisibility());
        // Refresh comes back because the swipe setting was not turned off in this test.
        assertTrue(folder.swipeRefresh.isEnabled());
    }

    @Test
    public void theSelectionBarShowsDetailsSharesAndRenames() {
        open(folderIntent("Movies"));
        // A long press starts selection mode and shows the bottom bar.
        row(0).performLongClick();
        idle();
        assertTrue(folder.selectionMode);
        assertEquals(View.VISIBLE, folder.bottomNav.getVisibility());
        // Select all ticks both rows, and details is hidden while more than one video is selected.
        folder.selectAllCheckBox.performClick();
        idle();
        assertEquals("2 Selected", folder.selectedCountText.getText().toString());
        assertFalse(folder.bottomNav.getMenu().findItem(R.id.navigation_details).isVisible());
        // Unticking City leaves Beach as the only selection.
        row(0).findViewById(R.id.checkBOx).performClick();
        assertEquals("1 Selected", folder.selectedCountText.getText().toString());

        tap(R.id.navigation_details);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        // The message opens with the name and format of Beach, the one selected file.
        assertTrue(text, text.startsWith("Name:\nBeach.mp4\n\nFormat:\nmp4"));
        // Closing the details dialog also ends selection mode.
        details.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(folder.selectionMode);

        row(0).performLongClick();
        idle();
        row(1).findViewById(R.id.checkBOx).performClick();
        tap(R.id.navigation_share);
        // Share passes Beach's file path to the media scanner and collects its MediaStore uri,
        // then leaves selection.
        assertEquals(Collections.singleton(new File(root, "Movies/Beach.mp4").getPath()),
                ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(asList(uri(folder.mediaFiles.get(1))), VideoFilesActivity.videoAdapter.shareUris);
        assertFalse(folder.selectionMode);

        row(0).performLongClick();
        idle();
        row(1).findViewById(R.id.checkBOx).performClick();
        row(0).findViewById(R.id.checkBOx).performClick();
        row(0).findViewById(R.id.checkBOx).performClick(); // City was the last row touched
        // On API 30+ rename waits for write access, so no dialog appears until the 121 request is
        // allowed.
        tap(R.id.navigation_rename);
        allow(121);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit box is the first child of the dialog's custom frame and is prefilled with the
        // title without its extension.
        EditText name = (EditText) ((android.view.ViewGroup) rename.findViewById(R.id.custom)).getChildAt(0);
        assertEquals("Beach", name.getText().toString());
        name.setText("Sunset");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new title shows in the same place at once, and selection mode ends.
        assertEquals(asList("City", "Sunset"), titles());
        assertFalse(folder.selectionMode);
        search();
        folder.searchView.setQuery("SUN", false);
        // Search uses the new title, so the renamed row is found by it.
        assertEquals(asList("Sunset"), titles());
    }

    @Test
    public void aReloadAfterDeleteKeepsTheFolderVideos() {
        open(folderIntent("Movies"));
        row(0).performLongClick();
        idle();
        row(0).findViewById(R.id.checkBOx).performClick();
        // Delete sends request 131; allowing it removes City's file and reloads the folder.
        tap(R.id.navigation_delete);
        allow(131);
        assertFalse(new File(root, "Movies/City.mp4").exists());
        assertEquals(asList("Beach"), titles());
        assertFalse(folder.selectionMode);
        assertEquals(View.GONE, folder.bottomNav.getVisibility());
        search();
        folder.searchView.setQuery("CIT", false);
        // City no longer exists after the reload, so its search shows the empty image.
        assertEquals(View.VISIBLE, folder.emptyImage.getVisibility());
        folder.searchView.setQuery("", false);
        assertEquals(asList("Beach"), titles());
        // The resume button now plays a list holding only Beach.
        folder.fab.performClick();
        ArrayList<MediaFiles> list = shadowOf(folder).getNextStartedActivity().getExtras().getParcelableArrayList("videoArrayList");
        assertEquals(1, list.size());
        assertEquals("Beach", list.get(0).title);
    }

    /** Below API 30 the app deletes the files itself; a later search and share hold only what is left and selected. */
    @Test
    public void belowApi30ADeletedVideoLeavesSearchAndLaterShares() throws Exception {
        open(folderIntent("Movies"));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is overwritten so the listener takes its paths below API 30; the finally block
        // restores it so later code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            row(0).performLongClick();
            idle();
            row(0).findViewById(R.id.checkBOx).performClick();
            tap(R.id.navigation_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The test sleeps 10 ms and idles up to 500 times, about five seconds, until selection
            // mode ends after the deletion.
            for (int i = 0; i < 500 && folder.selectionMode; i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(asList("Beach"), titles());
            row(0).performLongClick();
            idle();
            row(0).findViewById(R.id.checkBOx).performClick();
            android.net.Uri beach = uri(VideoFilesActivity.videoAdapter.mediaFiles.get(0));
            tap(R.id.navigation_share);
            // Only the selected remaining video is shared.
            assertEquals(asList(beach), VideoFilesActivity.videoAdapter.shareUris);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Back at the real SDK level, search still finds no City.
        search();
        folder.searchView.setQuery("CIT", false);
        assertEquals(View.VISIBLE, folder.emptyImage.getVisibility());
    }

    /** A picked row that is bound again, here by a search, still shows its tick and unticks on a tap. */
    @Test
    public void aReboundRowKeepsItsTick() {
        open(folderIntent("Movies"));
        search();
        row(0).performLongClick();
        idle();
        row(1).findViewById(R.id.checkBOx).performClick();
        // Filtering rebinds Beach to row 0; its tick must follow the video, not the row position.
        folder.searchView.setQuery("BEA", false);
        assertEquals(asList("Beach"), titles());
        android.widget.CheckBox box = row(0).findViewById(R.id.checkBOx);
        assertTrue(box.isChecked());
        box.performClick();
        // Unticking it leaves nothing selected.
        assertEquals("0 Selected", folder.selectedCountText.getText().toString());
    }

    @Test
    public void theResumeButtonPlaysTheFolderFromItsLastIndexInTheThemeColour() {
        // The theme colour is stored before the screen opens, so it is there when the screen first
        // reads its settings.
        RuntimeEnvironment.getApplication().getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE)
                .edit().putString("themeColor", "#3366ff").commit();
        open(folderIntent("Movies"));
        // No resume index is stored for Movies yet, so the button stays hidden.
        assertEquals(View.GONE, folder.fab.getVisibility());
        assertEquals(Color.parseColor("#3366ff"), folder.fab.getColorNormal());

        // Storing index 1 under the folder name and resuming makes the button appear.
        folder.prefs.edit().putInt("Movies", 1).commit();
        controller.pause().resume();
        assertEquals(View.VISIBLE, folder.fab.getVisibility());
        folder.fab.performClick();
        // The button starts the player at the stored index with the whole folder in order.
        ArrayList<MediaFiles> list = player(shadowOf(folder).getNextStartedActivity(), 1).getExtras().getParcelableArrayList("videoArrayList");
        assertEquals(asList("City", "Beach"), asList(list.get(0).title, list.get(1).title));
    }

    @Test
    public void settingsTurnOffPullToRefreshTheResumeButtonAndSelection() {
        // All three switches are off before opening; the stored index for Movies would otherwise
        // show the resume button.
        RuntimeEnvironment.getApplication().getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("swipeDownToRefresh", false).putBoolean("floatingButton", false)
                .putBoolean("setAllowEditing", false).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("MiNiPlayer_Prefs", Context.MODE_PRIVATE).edit()
                .putInt("Movies", 0).commit();
        open(folderIntent("Movies"));
        assertFalse(folder.swipeRefresh.isEnabled());
        assertEquals(View.GONE, folder.fab.getVisibility());
        search();
        folder.onBackPressed();
        assertTrue(folder.searchView.isIconified());
        // Leaving search with back does not turn refresh back on while the setting is off.
        assertFalse(folder.swipeRefresh.isEnabled());
        row(0).performLongClick();
        // With editing turned off, a long press does not start selection.
        assertFalse(folder.selectionMode);
        controller.pause().resume();
        assertEquals(View.GONE, folder.fab.getVisibility());
    }

    @Test
    public void backLeavesSelectionThenSearchThenTheScreen() {
        open(folderIntent("Movies"));
        row(0).performLongClick();
        idle();
        folder.backButton.performClick(); // the layout's onBackPressed(View)
        assertFalse(folder.selectionMode);
        search();
        row(0).performLongClick();
        idle();
        assertTrue(folder.selectionMode);
        // Back undoes one layer at a time: first selection, then search, and only then does it
        // finish the screen.
        folder.onBackPressed();
        assertFalse(folder.selectionMode);
        assertFalse(folder.searchView.isIconified());
        folder.onBackPressed();
        assertTrue(folder.searchView.isIconified());
        assertEquals(View.VISIBLE, folder.textContainer.getVisibility());
        assertFalse(folder.isFinishing());
        folder.onBackPressed();
        assertTrue(folder.isFinishing());
    }
}
