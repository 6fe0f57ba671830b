/*
 * Robolectric tests for the home screen: its video and folder lists, taps that open the player or
 * a folder, pull to refresh, the settings that change the list, search, the circle menu and the
 * theme dialog. Each test installs media through TestMedia, writes any preferences, then gets the
 * activity from home(), which goes through the splash as the app does. choose opens the circle
 * menu and taps one of its five outer buttons by index, checking that the menu closes afterwards.
 * idle(ms) moves the simulated clock, which matters where the app waits, e.g. one second for the
 * splash and for a refresh.
 */
package org.tallelia.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;
import org.tallelia.miniplayer.Activity.Settings.SettingsActivity;
import org.tallelia.miniplayer.Activity.SplashActivity;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A fresh folder for each test, deleted afterwards; one test builds its twelve-clip library in
     * it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void idle(long ms) {
        // Advances the simulated clock by ms and runs every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The home screen as the splash opens it, on the videos installed before. */
    private static MainActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built on the splash's intent, and the short idle lets posted work settle
        // before the lists are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(10);
        return main;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Works only for rows already laid out; an off-screen row has no view holder, so the call
        // chain fails.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static String started(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Each call takes the next started intent off the queue, so a second call sees the one
        // after it, or null.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the circle menu with the expand button and taps its button {@code index}. */
    private static void choose(MainActivity main, int index) {
        main.expandButton.performClick();
        idle(1000);
        ArrayList<View> buttons = new ArrayList<>();
        for (int i = 0; i < main.circleMenu.getChildCount(); i++) {
            View child = main.circleMenu.getChildAt(i);
            // the open buttons stand around the centre one
            if (child instanceof FloatingActionButton && child.getTranslationX() + child.getTranslationY() != 0) {
                buttons.add(child);
            }
        }
        // Indexes as the tests use them: 0 search, 1 resume the last video, 2 only closes, 3
        // settings, 4 theme dialog.
        assertEquals(5, buttons.size());
        buttons.get(index).performClick();
        // Two seconds lets the closing of the menu finish before its state is checked.
        idle(2000);
        // every choice ends with the menu reset
        assertFalse(main.menuOpen);
        assertEquals(View.INVISIBLE, main.blurView.getVisibility());
    }

    @Test
    public void listsEveryVideoNewestFirstAndTheFoldersThatHoldThem() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
        MainActivity main = home();
        RecyclerView videos = main.videosRecycler;
        // Three samples, newest first: City, Beach, Birthday.
        assertEquals(3, videos.getAdapter().getItemCount());
        String[] titles = {"City", "Beach", "Birthday"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(videos, i, R.id.nVideoTitle).trim());
            // The size reads like "12 kB" or "12.5 kB", the duration 00:01 or 00:02, and the date
            // has two-digit day and month fields.
            assertTrue(text(videos, i, R.id.nVideoSize).matches("\\d+(\\.\\d+)? kB"));
            assertTrue(text(videos, i, R.id.nVideoDuration).matches("00:0[12]"));
            assertTrue(text(videos, i, R.id.nVideoDateAdded).matches("\\d\\d/\\d\\d/2023"));
        }
        RecyclerView folders = main.folderRecycler;
        // Movies holds City and Beach, Camera holds Birthday; the count label stays "Videos" even
        // for one.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Movies", text(folders, 0, R.id.nFolderName));
        assertEquals("2 Videos", text(folders, 0, R.id.nFolderItemCount));
        assertEquals("Camera", text(folders, 1, R.id.nFolderName));
        assertEquals("1 Videos", text(folders, 1, R.id.nFolderItemCount));
    }

    /** Two folders of one name, in different places, are two rows, each counting its own videos. */
    @Test
    public void foldersOfOneNameAreListedApart() throws Exception {
        File root = TestMedia.install(TestMedia.SAMPLES);
        // A second folder named Camera under Download; rows 0 and 2 are both Camera with one video
        // each, so folders are kept apart by place, not name.
        File party = new File(root, "Download/Camera/Party.mp4");
        party.getParentFile().mkdirs();
        Files.copy(new File(root, "Camera/Birthday.mp4").toPath(), party.toPath());
        RecyclerView folders = home().folderRecycler;
        assertEquals(3, folders.getAdapter().getItemCount());
        for (int row : new int[]{0, 2}) {
            assertEquals("Camera", text(folders, row, R.id.nFolderName));
            assertEquals("1 Videos", text(folders, row, R.id.nFolderItemCount));
        }
    }

    @Test
    public void tappingAVideoAFolderOrTheSaverButtonOpensIt() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
        MainActivity main = home();
        // Tapping row 1 (Beach) starts the player at position 1 with the list key "allVidList" and
        // the whole list parcelled.
        main.videosRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals("allVidList", play.getStringExtra("folderName"));
        ArrayList<MediaFiles> list = play.getExtras().getParcelableArrayList("videoArrayList");
        assertEquals("Beach", list.get(1).title);

        main.folderRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent folder = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoFilesActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("Movies", folder.getStringExtra("folderName"));
        // The folder id sent is the bucketId of the first entry in MainActivity's static folder
        // list.
        assertEquals(MainActivity.folders.get(0).bucketId, folder.getStringExtra("folderID"));

        main.saverButton.performClick();
        assertEquals(VideoSaverActivity.class.getName(), started(main));
    }

    @Test
    public void pullingDownReloadsBothListsAndSearchSeesTheNewVideo() throws Exception {
        File root = TestMedia.install(TestMedia.SAMPLES);
        MainActivity main = home();
        // Party.mp4 in a new Clips folder is added after the home screen opened, so only a reload
        // shows it.
        File added = new File(root, "Clips/Party.mp4");
        added.getParentFile().mkdirs();
        Files.copy(new File(TestMedia.SAMPLES, "Movies/Beach.mp4").toPath(), added.toPath());

        // the listener the pull gesture calls once the spinner has settled
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.swipeRefresh, "mListener");
        // setRefreshing alone does not call the listener, so onRefresh is called directly, as the
        // gesture would.
        main.swipeRefresh.setRefreshing(true);
        pull.onRefresh();
        // At 999 ms the list still has 3 videos; one more millisecond stops the spinner and shows
        // 4 videos in 3 folders, so the reload waits one second.
        idle(999);
        assertEquals(3, main.videosRecycler.getAdapter().getItemCount());
        idle(1);
        assertFalse(main.swipeRefresh.isRefreshing());
        assertEquals(4, main.videosRecycler.getAdapter().getItemCount());
        assertEquals(3, main.folderRecycler.getAdapter().getItemCount());

        choose(main, 0);
        // "par" matches only Party, and "BEA" later matches Beach, so the search ignores case.
        main.searchView.setQuery("par", false);
        assertEquals(1, main.videosRecycler.getAdapter().getItemCount());
    }

    @Test
    public void theSettingsTurnOffThePullAndOpenAtTheLastPlayedVideo() throws Exception {
        File many = new File(tmp.newFolder("many"), "Clips");
        many.mkdirs();
        // Twelve copies, clip10 to clip21, in one folder, enough that row 10 starts off screen.
        for (int i = 10; i < 22; i++) {
            Files.copy(new File(TestMedia.SAMPLES, "Movies/City.mp4").toPath(), new File(many, "clip" + i + ".mp4").toPath());
        }
        TestMedia.install(many.getParentFile());
        app().getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("swipeDownToRefresh", false).putBoolean("scrollDownToLastMedia", true).commit();
        // swipeDownToRefresh false turns the pull off; scrollDownToLastMedia true, with 10 saved
        // under allVidList, makes the list open scrolled so row 10 is visible.
        app().getSharedPreferences("MiNiPlayer_Prefs", Context.MODE_PRIVATE).edit().putInt("allVidList", 10).commit();
        MainActivity main = home();
        LinearLayoutManager layout = (LinearLayoutManager) main.videosRecycler.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        assertTrue(layout.findLastVisibleItemPosition() >= 10);
        assertFalse(main.swipeRefresh.isEnabled());
        // leaving selection or search does not turn it back on
        main.videosRecycler.findViewHolderForAdapterPosition(10).itemView.performLongClick();
        main.onBackPressed();
        choose(main, 0);
        main.onBackPressed();
        assertFalse(main.swipeRefresh.isEnabled());
    }

    @Test
    public void searchFiltersByTitleShowsTheEmptyImageAndClosingRestoresTheList() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
        MainActivity main = home();
        choose(main, 0);
        // Open search hides the title and turns the pull off.
        assertFalse(main.searchView.isIconified());
        assertEquals(View.GONE, main.homeTitle.getVisibility());
        assertFalse(main.swipeRefresh.isEnabled());

        main.searchView.setQuery("BEA", false);
        idle(10);
        assertEquals(1, main.videosRecycler.getAdapter().getItemCount());
        assertEquals("Beach", text(main.videosRecycler, 0, R.id.nVideoTitle).trim());
        main.searchView.setQuery("zzz", false);
        assertEquals(0, main.videosRecycler.getAdapter().getItemCount());
        // With no match the empty image shows and the list hides.
        assertEquals(View.VISIBLE, main.emptyImage.getVisibility());
        assertEquals(View.GONE, main.swipeRefresh.getVisibility());

        // the close button first clears the query, then closes the search
        View close = main.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        close.performClick();
        // The first click clears the query, so all 3 videos come back while search stays open.
        assertEquals(3, main.videosRecycler.getAdapter().getItemCount());
        close.performClick();
        assertTrue(main.searchView.isIconified());
        assertEquals(View.INVISIBLE, main.searchCard.getVisibility());
        assertEquals(View.VISIBLE, main.homeTitle.getVisibility());
        assertEquals(View.VISIBLE, main.swipeRefresh.getVisibility());
        assertTrue(main.swipeRefresh.isEnabled());

        // back leaves search the same way, and so does the first tap on a folder or a video
        for (int tap = 0; tap < 3; tap++) {
            choose(main, 0);
            main.searchView.setQuery(tap == 0 ? "zzz" : "bea", false);
            idle(10);
            if (tap == 0) {
                main.onBackPressed();
            } else {
                (tap == 1 ? main.folderRecycler : main.videosRecycler).getChildAt(0).performClick();
            }
            assertNull(started(main));
            assertTrue(main.searchView.isIconified());
            assertEquals(View.VISIBLE, main.homeTitle.getVisibility());
            assertEquals(View.GONE, main.emptyImage.getVisibility());
            idle(10);
            assertEquals(3, main.videosRecycler.getAdapter().getItemCount());
        }
        // Back never finishes the activity here, since it closes search first.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theExpandButtonOpensTheMenuOverTheBlurAndBackClosesIt() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
        MainActivity main = home();
        main.expandButton.performClick();
        idle(1000);
        assertTrue(main.menuOpen);
        assertEquals(View.VISIBLE, main.blurView.getVisibility());
        // Opening the menu leaves an event listener set on the circle menu.
        assertNotNull(main.circleMenu.getEventListener());
        main.onBackPressed();
        assertFalse(main.menuOpen);
        assertEquals(View.INVISIBLE, main.blurView.getVisibility());
        assertFalse(main.isFinishing());

        // in selection mode the button leaves selection instead
        main.videosRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue(main.selectionMode);
        main.expandButton.performClick();
        assertFalse(main.selectionMode);
        assertFalse(main.menuOpen);
        assertEquals(View.INVISIBLE, main.blurView.getVisibility());
    }

    @Test
    public void eachMenuButtonRunsItsAction() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
        MainActivity main = home();
        // 1 resumes nothing until a video of the home list has been played
        choose(main, 1);
        assertNull(started(main));
        app().getSharedPreferences("MiNiPlayer_Prefs", Context.MODE_PRIVATE).edit().putInt("allVidList", 2).commit();
        // Saving 2 under allVidList and calling onResume directly makes the activity read it
        // again, so resume starts the player at row 2, Birthday.
        main.onResume();
        choose(main, 1);
        Intent resume = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(2, resume.getIntExtra("position", -1));
        assertEquals("allVidList", resume.getStringExtra("folderName"));
        ArrayList<MediaFiles> list = resume.getExtras().getParcelableArrayList("videoArrayList");
        assertEquals("Birthday", list.get(2).title);

        // 2 only closes the menu, 3 opens the settings list, 4 the theme dialog
        choose(main, 2);
        assertNull(started(main));
        choose(main, 3);
        assertEquals(SettingsActivity.class.getName(), started(main));
        // The theme choice shows themeDialog rather than starting an activity.
        choose(main, 4);
        assertTrue(main.themeDialog.isShowing());
    }

    @Test
    public void theThemeDialogShowsTwelveColoursAndATapStoresOne() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
        MainActivity main = home();
        choose(main, 4);
        Dialog dialog = main.themeDialog;
        RecyclerView colours = dialog.findViewById(R.id.themeRecycler);
        idle(10);
        // The dialog's list has 12 colours; tapping row 2 stores "#FFB941" as themeColor and
        // dismisses the dialog.
        assertEquals(12, colours.getAdapter().getItemCount());
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("#FFB941", app().getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).getString("themeColor", null));
        assertFalse(dialog.isShowing());

        // dismissing it closes a menu that is open
        main.expandButton.performClick();
        // The menu is opened first, then the dialog shown directly; dismissing it resets menuOpen.
        main.showThemeDialog();
        main.themeDialog.dismiss();
        idle(10);
        assertFalse(main.menuOpen);
    }
}
