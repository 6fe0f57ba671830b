/*
 * Gives player tests a shared Robolectric fixture: it installs the sample media before each test,
 * builds the PlayerActivity launch intent by tapping a row on the real folder screen, and releases
 * the player after each test. A subclass calls playerIntent to get the intent and start to create
 * the activity. It then calls pump or pumpUntilReady to advance the main looper until playback
 * reaches the state it wants. The activity field holds the activity that start created last, and
 * both start and the @After hook release its player, so at most one player is live at a time.
 */
package org.tallelia.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import media.library.MediaUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.FolderModel;

/** Starts PlayerActivity as the app does: a tap on a row of a folder screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by start; a subclass uses it to move the started activity through its lifecycle.
     */
    protected ActivityController<PlayerActivity> controller;
    protected PlayerActivity activity;

    @Before
    public void installSamples() throws Exception {
        TestMedia.install(TestMedia.SAMPLES);
    }

    @After
    public void releasePlayer() {
        // Null until start has run, so a test that never starts a player skips the release.
        if (activity != null) activity.player.release();
    }

    /** The intent that a tap on row {@code position} of the folder screen of {@code folder} starts. */
    protected Intent playerIntent(String folder, int position) {
        // The videos are loaded before MainActivity.folders is searched; if no folder has that
        // name, findFirst().get() throws NoSuchElementException.
        MediaUtils.loadVideos(context);
        FolderModel model = MainActivity.folders.stream().filter(f -> f.folderName.equals(folder)).findFirst().get();
        Intent open = new Intent(context, VideoFilesActivity.class) // FolderClickListener's extras
                .putExtra("folderID", model.bucketId).putExtra("folderName", model.folderName);
        VideoFilesActivity screen = Robolectric.buildActivity(VideoFilesActivity.class, open).setup().get();
        // Zero-length idle runs queued main-looper work so the list is bound and laid out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        idle(0);
        RecyclerView rows = screen.findViewById(R.id.videosListRecycler);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    protected PlayerActivity start(Intent intent) {
        releasePlayer();
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return activity = controller.get();
    }

    /** Runs the main looper (and so the player) in 10 ms steps until done, at most 4 s. */
    protected void pump(BooleanSupplier done) throws InterruptedException {
        // 400 steps of 10 ms give at most 4 s of looper time; the 5 ms real sleep between steps
        // lets work on other threads progress. At the limit the loop just stops, so callers must
        // check the result themselves.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(5);
        }
    }

    protected void pumpUntilReady() throws InterruptedException {
        pump(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        // pump returns quietly on timeout, so this assert turns a timeout into a test failure.
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());
    }

    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position vary.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
