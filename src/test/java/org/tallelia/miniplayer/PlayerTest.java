package org.tallelia.miniplayer;

import static android.view.MotionEvent.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.AspectRatioFrameLayout;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

/** Movies holds City (1 s, row 0, the newest) and Beach (2 s, row 1). */
public class PlayerTest extends PlayerTestBase {

    private static ArrayList<MediaFiles> list(Intent intent) {
        return intent.getExtras().getParcelableArrayList("videoArrayList");
    }

    private SharedPreferences history() {
        return context.getSharedPreferences("MiNiPlayer_Prefs", Context.MODE_PRIVATE);
    }

    private void setting(String key, boolean on) {
        context.getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).edit().putBoolean(key, on).commit();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void scroll(float x, float dx, float dy) {
        activity.onScroll(touch(ACTION_DOWN, x, 300), touch(ACTION_MOVE, x, 300), dx, dy);
    }

    private void drag(float x, float y0, float y1) {
        activity.playerView.dispatchTouchEvent(touch(ACTION_DOWN, x, y0));
        for (int i = 1; i <= 5; i++) activity.playerView.dispatchTouchEvent(touch(ACTION_MOVE, x, y0 + (y1 - y0) * i / 5));
        activity.playerView.dispatchTouchEvent(touch(ACTION_UP, x, y1));
    }

    @Test
    public void playsTheChosenVideoOfTheList() throws Exception {
        Intent intent = playerIntent("Movies", 1);
        PlayerActivity a = start(intent);
        pumpUntilReady();
        assertEquals(list(intent).get(1).displayName, a.titleText.getText().toString());
        assertEquals(1, a.player.getCurrentMediaItemIndex());
        assertEquals("00:02", a.durationText.getText().toString());
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void playPauseAndNextPreviousWrap() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        PlayerActivity a = start(intent);
        pumpUntilReady();
        a.playPauseButton.performClick();
        assertFalse(a.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, icon(a.playPauseButton));
        a.playPauseButton.performClick();
        assertTrue(a.player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(a.playPauseButton));

        a.previousButton.performClick();
        assertEquals(1, a.currentIndex);
        assertEquals(list(intent).get(1).displayName, a.titleText.getText().toString());
        a.previousButton.performClick();
        assertEquals(0, a.currentIndex);
        a.nextButton.performClick();
        assertEquals(1, a.currentIndex);
        pumpUntilReady();
        assertTrue(a.player.isPlaying());
        a.nextButton.performClick(); // from the last video to the first
        assertEquals(0, a.currentIndex);
        assertEquals(list(intent).get(0).displayName, a.titleText.getText().toString());
        pumpUntilReady();
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void whenAVideoEndsTheNextOfTheListPlays() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        PlayerActivity a = start(intent);
        pump(() -> a.player.getCurrentMediaItemIndex() == 1);
        pumpUntilReady();
        assertEquals(2000, a.player.getDuration(), 100); // Beach, not City again
        assertEquals(1, a.currentIndex);
        assertEquals(list(intent).get(1).displayName, a.titleText.getText().toString());
    }

    @Test
    public void leavingReleasesThePlayerAndTheFocusAndARecreatedScreenPlays() throws Exception {
        PlayerActivity a = start(playerIntent("Movies", 1));
        pumpUntilReady();
        AudioManager audio = context.getSystemService(AudioManager.class);
        controller.recreate();
        assertTrue(a.player.isReleased());
        assertSame(a, shadowOf(audio).getLastAbandonedAudioFocusListener());
        activity = controller.get();
        pumpUntilReady();
        assertTrue(activity.player.isPlaying());
        controller.pause().stop().destroy();
        assertTrue(activity.player.isReleased());
        assertSame(activity, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void tapsToggleTheControlsAndLockHidesThemUntilUnlock() throws Exception {
        PlayerActivity a = start(playerIntent("Movies", 1));
        pumpUntilReady();
        a.playerView.hideController();
        idle(400);
        drag(160, 250, 250); // a tap
        idle(400);
        assertTrue(a.playerView.isControllerFullyVisible());
        drag(160, 250, 250); // a tap
        idle(400);
        assertFalse(a.playerView.isControllerFullyVisible());

        a.lockButton.performClick();
        assertEquals(GONE, a.rootLayout.getVisibility());
        assertEquals(VISIBLE, a.unlockButton.getVisibility());
        drag(50, 300, 200); // no swipe while locked
        assertEquals(0f, a.brightnessLevel, 0f);
        a.unlockButton.performClick();
        assertEquals(VISIBLE, a.rootLayout.getVisibility());
        assertEquals(GONE, a.unlockButton.getVisibility());
        drag(50, 300, 200);
        assertTrue(a.brightnessLevel > 0f);
    }

    @Test
    public void fitZoomButtonAndSeekBarDrag() throws Exception {
        PlayerActivity a = start(playerIntent("Movies", 1));
        pumpUntilReady();
        a.scalingButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, a.playerView.getResizeMode());
        assertEquals(R.drawable.ic_exit_fullscreen2, icon(a.scalingButton));
        a.scalingButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, a.playerView.getResizeMode());
        assertEquals(R.drawable.ic_fitscreen, icon(a.scalingButton));

        a.playerView.showController();
        idle(500);
        View bar = a.timeBar;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(touch(ACTION_DOWN, bar.getWidth() * 0.8f, y));
        assertFalse(a.player.getPlayWhenReady());
        bar.dispatchTouchEvent(touch(ACTION_MOVE, bar.getWidth() / 2f, y));
        assertEquals(1000, a.player.getCurrentPosition(), 200);
        bar.dispatchTouchEvent(touch(ACTION_UP, bar.getWidth() / 2f, y));
        assertTrue(a.player.getPlayWhenReady());
    }

    @Test
    public void resumesAtTheSavedPositionWhenTheSettingIsOn() throws Exception {
        Intent intent = playerIntent("Movies", 1);
        history().edit().putLong(list(intent).get(1).id, 1200).commit();
        start(intent);
        pumpUntilReady();
        assertTrue(activity.player.getCurrentPosition() >= 1200);
        activity.previousButton.performClick(); // City has no saved position
        assertEquals(0, activity.player.getCurrentPosition());

        setting("setResumeButtons11", false);
        start(intent);
        pumpUntilReady();
        assertTrue(activity.player.getCurrentPosition() < 1200);
    }

    @Test
    public void pauseAndBackSaveThePositionAndIndexAndBackgroundPlayKeepsPlaying() throws Exception {
        Intent intent = playerIntent("Movies", 1);
        String id = list(intent).get(1).id;
        PlayerActivity a = start(intent);
        pumpUntilReady();
        a.player.seekTo(1500);
        controller.pause();
        assertFalse(a.player.getPlayWhenReady());
        assertEquals(1500, history().getLong(id, 100), 50);
        assertEquals(1, history().getInt("Movies", -1));

        controller.resume();
        a.playPauseButton.performClick();
        PlayerActivity.performAction(a, 1); // background play on
        controller.pause();
        assertTrue(a.player.getPlayWhenReady());

        a.player.seekTo(700);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(700, history().getLong(id, 100), 50);
    }

    @Test
    public void focusLossAndNoisyOutputPause() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        PlayerActivity a = start(intent);
        pumpUntilReady();
        AudioManager audio = context.getSystemService(AudioManager.class);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(a.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, icon(a.playPauseButton));

        a.playPauseButton.performClick();
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(100);
        assertFalse(a.player.getPlayWhenReady());

        setting("setPauseOnHeadPhoneDisconnected", false);
        a = start(intent);
        pumpUntilReady();
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(100);
        assertTrue(a.player.getPlayWhenReady());
    }

    @Test
    public void aPlaybackErrorShowsItsMessage() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        assertTrue(new File(list(intent).get(0).path).delete());
        PlayerActivity a = start(intent);
        pump(() -> a.player.getPlayerError() != null);
        assertEquals(a.player.getPlayerError().getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessAndVolumeSwipesStayInBounds() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        PlayerActivity a = start(intent);
        for (int i = 0; i < 200; i++) scroll(50, 0, 10);
        assertTrue(a.brightnessLevel > 15.8f && a.brightnessLevel < 16f);
        assertEquals(a.brightnessLevel / 16, a.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(100, a.brightnessProgress.getProgress());
        for (int i = 0; i < 200; i++) scroll(50, 0, -10);
        assertTrue(a.brightnessLevel > 0f && a.brightnessLevel < 0.14f);

        AudioManager audio = context.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        scroll(250, 0, 10); // from the current level
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        for (int i = 0; i < 20; i++) scroll(250, 0, 10);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(100, a.volumeProgress.getProgress());
        assertEquals(VISIBLE, a.volumeContainer.getVisibility());
        assertEquals(R.drawable.ic_volume, icon(a.volumeIcon));
        for (int i = 0; i < 20; i++) scroll(250, 0, -10);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_off, icon(a.volumeIcon));

        setting("setShowSystemVolumeUI", true);
        a = start(intent);
        scroll(250, 0, 10);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(GONE, a.volumeContainer.getVisibility());
    }

    @Test
    public void horizontalSwipeSeeksShowingTimeAndOffsetAndPausesUntilLift() throws Exception {
        PlayerActivity a = start(playerIntent("Movies", 1));
        pumpUntilReady();
        a.playPauseButton.performClick();
        a.player.seekTo(1500);
        a.playerView.dispatchTouchEvent(touch(ACTION_UP, 160, 300));
        for (int i = 0; i < 3; i++) scroll(160, 20, 0); // finger moves left: back 380 ms each
        assertEquals(360, a.player.getCurrentPosition());
        assertEquals("00:00", a.seekText.getText().toString());
        assertEquals("[-00:01]", a.seekTextAmount.getText().toString());
        assertFalse(a.player.getPlayWhenReady());

        a.playerView.dispatchTouchEvent(touch(ACTION_UP, 160, 300));
        assertTrue(a.player.getPlayWhenReady());
        assertEquals(GONE, a.seekTextContainer.getVisibility());
        for (int i = 0; i < 3; i++) scroll(160, -20, 0);
        assertEquals("00:01", a.seekText.getText().toString());
        assertEquals("[+00:01]", a.seekTextAmount.getText().toString());
    }

    /** Two fingers on the video, their distance going through the given spans. */
    private void pinch(float... spans) {
        PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
        PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
        props[1].id = 1;
        coords[0].y = coords[1].y = 300;
        activity.playerView.dispatchTouchEvent(touch(ACTION_DOWN, 160 - spans[0] / 2, 300));
        for (int i = 0; i < spans.length; i++) {
            coords[0].x = 160 - spans[i] / 2;
            coords[1].x = 160 + spans[i] / 2;
            int action = i == 0 ? ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT) : ACTION_MOVE;
            activity.playerView.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void pinchZoomsBetween50And600Percent() throws Exception {
        PlayerActivity a = start(playerIntent("Movies", 0));
        a.playerView.hideController();
        idle(400);
        pinch(300, 400, 600, 800);
        assertEquals(" 200%", a.zoomPercentage.getText().toString());
        assertEquals(VISIBLE, a.zoomContainer.getVisibility());
        pinch(300, 400, 800, 1600, 3000);
        assertEquals(6.0f, a.zoomLayout.getScaleX(), 1e-6);
        assertEquals(" 600%", a.zoomPercentage.getText().toString());
        pinch(3000, 2900, 2000, 1200, 600, 300, 200);
        assertEquals(0.5f, a.zoomLayout.getScaleY(), 1e-6);
        assertEquals(" 50%", a.zoomPercentage.getText().toString());
    }
}
