/*
 * Exercises the status-saver screens end to end under Robolectric: the saved list read through the
 * media provider, the two status screens listing videos from their own folders, copying a status
 * into the saved folder, sharing by content URI, the check made below API 30, and the daily banner
 * counter. setUp installs the samples and copies three videos with fixed modification times into
 * the two status folders, plus one non-video file. Tests open VideoSaverActivity as its launcher
 * does and reach the other screens by building activities from the intents it records.
 * CursorsKept, registered under the media authority in the first test, records every cursor it
 * returns so each can be checked for closing.
 */
package org.tallelia.miniplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;
import org.tallelia.miniplayer.Activity.Saver.WABusinessSaver;
import org.tallelia.miniplayer.Activity.Saver.WhatsappSaver;
import org.tallelia.miniplayer.Model.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class SaverTest {
    /**
     * Folder paths relative to root; SAVED names the same folder the second test reaches through
     * the public Movies directory.
     */
    private static final String WA = "Whatsapp/Media/.Statuses", BUSINESS = "Whatsapp Business/Media/.Statuses",
            SAVED = "Movies/Mini Player/Saved Status";
    private File root;

    /** The MediaStore stand-in, keeping each cursor it hands out. */
    public static class CursorsKept extends MediaStoreProvider {
        /**
         * Static, so cursors from every provider instance collect here; only the first test clears
         * it, just before registering the provider.
         */
        static final ArrayList<Cursor> given = new ArrayList<>();

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor from the parent query is recorded and returned unchanged, so callers see
            // the same object that is checked later.
            Cursor cursor = super.query(uri, projection, selection, args, order);
            given.add(cursor);
            return cursor;
        }
    }

    private static void assertCursorsClosed() {
        // Passes trivially when no query was made, which is why the first test checks that the
        // list is not empty first.
        for (Cursor cursor : CursorsKept.given) assertTrue("a query's cursor is left open", cursor.isClosed());
    }

    /** The samples, plus status videos in both status folders (and a photo that is no video). */
    @Before
    public void setUp() throws IOException {
        // root is where TestMedia placed the samples; every folder below is resolved against it.
        root = TestMedia.install(TestMedia.SAMPLES);
        copy("Movies/Beach.mp4", WA, 1_000_000L);
        copy("Movies/City.mp4", WA, 2_000_000L);
        new File(root, WA + "/photo.jpg").createNewFile();
        copy("Camera/Birthday.mp4", BUSINESS, 3_000_000L);
    }

    private File copy(String sample, String folder, long time) throws IOException {
        File to = new File(root, folder + "/" + new File(sample).getName());
        to.getParentFile().mkdirs();
        Files.copy(new File(TestMedia.SAMPLES, sample).toPath(), to.toPath());
        // Distinct times fix the newest-first order: a copy stamped 2_000_000 sorts before one
        // stamped 1_000_000.
        to.setLastModified(time);
        return to;
    }

    /** The saver screen as the home screen's saver button opens it. */
    private static ActivityController<VideoSaverActivity> openSaver() {
        ActivityController<VideoSaverActivity> controller = Robolectric.buildActivity(VideoSaverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoSaverActivity.class)).setup();
        // Drains queued main-looper work so the lists are filled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View row(RecyclerView recycler, int position) {
        // Idles before the lookup because a holder exists only for a row that has been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String path(VideoSaverActivity activity, int position) {
        // Index into the activity's own list, which the tests expect to match the adapter
        // position.
        return activity.savedVideos.get(position).path;
    }

    /** The shared stream of the chooser that a long press starts. */
    private static Uri shared(android.app.Activity activity) {
        // A long press is expected to start a chooser wrapping an ACTION_SEND; its stream extra is
        // the URI of the shared item.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void savedListPlaysSharesReloadsAndLeaves() throws Exception {
        File older = copy("Movies/Beach.mp4", SAVED, 1_000_000L);
        File newer = copy("Movies/City.mp4", SAVED, 2_000_000L);
        CursorsKept.given.clear();
        // The provider is registered before the screen opens, so every query the screen makes is
        // recorded.
        Robolectric.setupContentProvider(CursorsKept.class, "media");
        ActivityController<VideoSaverActivity> controller = openSaver();
        VideoSaverActivity saver = controller.get();
        assertFalse(CursorsKept.given.isEmpty());
        assertCursorsClosed();
        // Two saved copies, newest first: City (2_000_000) is row 0 and Beach (1_000_000) is row
        // 1.
        assertEquals(2, saver.downloadsRecycler.getAdapter().getItemCount());
        assertEquals(newer.getAbsolutePath(), path(saver, 0));
        assertEquals(older.getAbsolutePath(), path(saver, 1));
        assertEquals(View.GONE, saver.findViewById(R.id.emptyImg).getVisibility());

        // A row click must start PlayerActivity with the whole list and the clicked index, so list
        // entry 1 is the clicked older file.
        row(saver.downloadsRecycler, 1).performClick();
        Intent play = shadowOf(saver).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        ArrayList<MediaFiles> list = play.getExtras().getParcelableArrayList("videoArrayList");
        assertEquals(older.getAbsolutePath(), list.get(1).path);

        assertTrue(row(saver.downloadsRecycler, 0).performLongClick());
        // the shared stream is a content URI that resolves to the video
        Uri stream = shared(saver);
        assertEquals("content", stream.getScheme());
        // Resolving the URI and reading its DATA column proves it points at the newest file rather
        // than only having the content scheme.
        try (Cursor cursor = saver.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(newer.getAbsolutePath(), cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
        }

        // pull to refresh picks up a new file and stops the spinner
        copy("Camera/Birthday.mp4", SAVED, 3_000_000L);
        // The spinner is turned on by hand, and the listener is read from SwipeRefreshLayout's
        // private mListener field because no swipe gesture is simulated; the listener must turn
        // the spinner off and load the third copy.
        saver.swipeRefresh.setRefreshing(true);
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(saver.swipeRefresh, "mListener");
        refresh.onRefresh();
        assertEquals(3, saver.downloadsRecycler.getAdapter().getItemCount());
        assertFalse(saver.swipeRefresh.isRefreshing());
        assertCursorsClosed();

        // coming back reloads
        assertTrue(older.delete());
        // Pause then resume must reload the list: Beach was deleted, so the count falls from 3 to
        // 2.
        controller.pause().resume();
        assertEquals(2, saver.downloadsRecycler.getAdapter().getItemCount());
        assertCursorsClosed();

        saver.findViewById(R.id.subSettBack).performClick();
        assertTrue(saver.isFinishing());
    }

    @Test
    public void whatsappStatusIsSavedIntoTheEmptySavedListAndShared() throws Exception {
        ActivityController<VideoSaverActivity> controller = openSaver();
        VideoSaverActivity saver = controller.get();
        // setUp puts nothing in the saved folder, so the list starts empty: the empty image shows
        // and the refresh layout is hidden.
        assertEquals(0, saver.downloadsRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, saver.findViewById(R.id.emptyImg).getVisibility());
        assertEquals(View.GONE, saver.swipeRefresh.getVisibility());

        row(saver.socialRecycler, 0).performClick();
        Intent open = shadowOf(saver).getNextStartedActivity();
        assertEquals(WhatsappSaver.class.getName(), open.getComponent().getClassName());
        WhatsappSaver statuses = Robolectric.buildActivity(WhatsappSaver.class, open).setup().get();
        // videos only, newest first
        assertEquals(2, statuses.statusRecycler.getAdapter().getItemCount());
        File city = new File(root, WA + "/City.mp4");
        assertEquals(Uri.fromFile(city), statuses.statusVideos.get(0).uri);

        row(statuses.statusRecycler, 0).performClick();
        // A click on row 0 copies City into the saved folder; the byte comparison below checks
        // that it is an exact copy.
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES
                + "/Mini Player/Saved Status").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(city.toPath()), Files.readAllBytes(saved[0].toPath()));

        assertTrue(row(statuses.statusRecycler, 1).performLongClick());
        // The shared status is also a content URI, queried by its display-name and size columns
        // rather than by a file path.
        Uri status = shared(statuses);
        assertEquals("content", status.getScheme());
        try (android.database.Cursor c = statuses.getContentResolver().query(status, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Beach.mp4", c.getString(c.getColumnIndex("_display_name")));
            assertEquals(new File(root, WA + "/Beach.mp4").length(), c.getLong(c.getColumnIndex("_size")));
        }

        // Returning to the saver screen reloads it: the one copy fills the list, so the empty
        // image hides and the refresh layout shows again.
        controller.pause().resume();
        assertEquals(1, saver.downloadsRecycler.getAdapter().getItemCount());
        assertEquals(saved[0].getAbsolutePath(), path(saver, 0));
        assertEquals(View.GONE, saver.findViewById(R.id.emptyImg).getVisibility());
        assertEquals(View.VISIBLE, saver.swipeRefresh.getVisibility());
    }

    @Test
    public void businessScreenListsItsOwnFolderAndAnUnreadableStatusFailsToSave() {
        VideoSaverActivity saver = openSaver().get();
        // Row 1 of the icon list opens the second status screen, which must list only its own
        // folder's single video.
        row(saver.socialRecycler, 1).performClick();
        Intent open = shadowOf(saver).getNextStartedActivity();
        assertEquals(WABusinessSaver.class.getName(), open.getComponent().getClassName());
        WABusinessSaver statuses = Robolectric.buildActivity(WABusinessSaver.class, open).setup().get();
        assertEquals(1, statuses.statusRecycler.getAdapter().getItemCount());
        File birthday = new File(root, BUSINESS + "/Birthday.mp4");
        assertEquals(Uri.fromFile(birthday), statuses.statusVideos.get(0).uri);

        // The file is deleted after the list is built, so the copy fails: the toast reports it and
        // nothing reaches the saved folder.
        assertTrue(birthday.delete());
        row(statuses.statusRecycler, 0).performClick();
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(root, SAVED).listFiles().length);
    }

    /** Below API 30 an icon opens its screen only when that app's status folder exists. */
    @Test
    public void belowApi30TheIconsNeedTheirStatusFolder() throws IOException {
        VideoSaverActivity saver = openSaver().get();
        // Files are removed first because File.delete fails on a directory that is not empty.
        for (File f : new File(root, WA).listFiles()) f.delete();
        new File(root, WA).delete();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 for the check; the finally block restores the real value so
        // later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            row(saver.socialRecycler, 0).performClick();
            // With its folder gone, the first icon only shows a toast and starts nothing; the
            // second folder still exists, so that icon still opens its screen.
            assertEquals("Whatsapp is not installed.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(saver).getNextStartedActivity());
            row(saver.socialRecycler, 1).performClick();
            assertEquals(WABusinessSaver.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * The banner is requested while the day's counter is at most 4; each answered request counts,
     * the first one of a day sets when the counter expires, and an expired counter starts again.
     */
    @Test
    public void bannerIsRequestedUpToTheFifthTimeADay() {
        SharedPreferences counter = RuntimeEnvironment.getApplication().getSharedPreferences("Counter", Context.MODE_PRIVATE);
        // 86_400_000 ms is one day.
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        // Count 4 with an expiry still ahead: the banner is requested, the count goes to 5, and
        // the expiry is left as it was.
        counter.edit().putInt("count", 4).putLong("expiredDate", tomorrow).commit();
        VideoSaverActivity saver = openSaver().get();
        assertEquals(View.VISIBLE, saver.adView.getVisibility());
        assertEquals(5, counter.getInt("count", 0));
        assertEquals(tomorrow, counter.getLong("expiredDate", 0));

        // At 5 no request is made, so the banner stays hidden and the count stays 5.
        saver = openSaver().get();
        assertEquals(View.GONE, saver.adView.getVisibility());
        assertEquals(5, counter.getInt("count", 0));

        // An expiry 1 ms in the past restarts the counter: this open counts as 1, and the new
        // expiry is one day after it, bounded by clock readings taken before and after.
        counter.edit().putLong("expiredDate", System.currentTimeMillis() - 1).commit();
        long before = System.currentTimeMillis();
        saver = openSaver().get();
        assertEquals(View.VISIBLE, saver.adView.getVisibility());
        assertEquals(1, counter.getInt("count", 0));
        long expires = counter.getLong("expiredDate", 0);
        assertTrue(expires >= before + 86_400_000L && expires <= System.currentTimeMillis() + 86_400_000L);
    }
}
