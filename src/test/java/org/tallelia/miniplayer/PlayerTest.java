package org.tallelia.miniplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.C;
import androidx.media3.ui.AspectRatioFrameLayout;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.Model.MediaFiles;

public class PlayerTest extends PlayerTestBase {

    private static ArrayList<MediaFiles> list(Intent intent) {
        return intent.getExtras().getParcelableArrayList("videoArrayList");
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, 0);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void scroll(float x, float dx, float dy) {
        activity.onScroll(touch(MotionEvent.ACTION_DOWN, x, 300), touch(MotionEvent.ACTION_MOVE, x, 300), dx, dy);
    }

    /** A finger dragged on the video from (x, y0) to (x, y1). */
    private void drag(float x, float y0, float y1) {
        View view = activity.playerView;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y0));
        for (int i = 1; i <= 5; i++) view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y1));
    }

    @Test
    public void playsTheChosenVideoOfTheList() throws Exception {
        Intent intent = playerIntent("Movies", 1);
        MediaFiles chosen = list(intent).get(1);
        start(intent);
        pumpUntilReady();
        assertEquals(chosen.displayName, activity.titleText.getText().toString());
        assertEquals(2, activity.player.getMediaItemCount());
        assertEquals(1, activity.player.getCurrentMediaItemIndex());
        assertEquals("00:02", activity.durationText.getText().toString());
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void playPauseAndNextPreviousWrap() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        ArrayList<MediaFiles> videos = list(intent);
        start(intent);
        pumpUntilReady();
        activity.playPauseButton.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, icon(activity.playPauseButton));
        activity.playPauseButton.performClick();
        assertTrue(activity.player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(activity.playPauseButton));

        activity.previousButton.performClick();
        assertEquals(1, activity.currentIndex);
        assertEquals(videos.get(1).displayName, activity.titleText.getText().toString());
        assertEquals(1, activity.player.getCurrentMediaItemIndex());
        activity.previousButton.performClick();
        assertEquals(0, activity.currentIndex);
        activity.nextButton.performClick();
        assertEquals(1, activity.currentIndex);
        assertEquals(videos.get(1).displayName, activity.titleText.getText().toString());
        pumpUntilReady();
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void tapsToggleTheControlsAndLockHidesThemUntilUnlock() throws Exception {
        start(playerIntent("Movies", 0));
        pumpUntilReady();
        activity.playerView.hideController();
        idle(1000);
        tap(activity.playerView, 160, 250);
        idle(1000);
        assertTrue(activity.playerView.isControllerFullyVisible());
        tap(activity.playerView, 160, 250);
        idle(1000);
        assertFalse(activity.playerView.isControllerFullyVisible());

        activity.lockButton.performClick();
        assertEquals(View.GONE, activity.rootLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.unlockButton.getVisibility());
        drag(50, 300, 200); // a swipe does nothing while locked
        assertEquals(0f, activity.brightnessLevel, 0f);
        activity.unlockButton.performClick();
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        assertEquals(View.GONE, activity.unlockButton.getVisibility());
        drag(50, 300, 200);
        assertTrue(activity.brightnessLevel > 0f);
    }

    @Test
    public void fitZoomButtonAndSeekBarDrag() throws Exception {
        start(playerIntent("Movies", 0));
        pumpUntilReady();
        activity.scalingButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.getResizeMode());
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT, activity.player.getVideoScalingMode());
        assertEquals(R.drawable.ic_exit_fullscreen2, icon(activity.scalingButton));
        activity.scalingButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.playerView.getResizeMode());
        assertEquals(R.drawable.ic_fitscreen, icon(activity.scalingButton));

        activity.playerView.showController();
        idle(500);
        View bar = activity.timeBar;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getWidth() * 0.8f, y));
        assertFalse(activity.player.getPlayWhenReady());
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y));
        assertEquals(1000, activity.player.getCurrentPosition(), 200);
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bar.getWidth() / 2f, y));
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void resumesAtTheSavedPositionWhenTheSettingIsOn() throws Exception {
        Intent intent = playerIntent("Movies", 1);
        prefs("MiNiPlayer_Prefs").edit().putLong(list(intent).get(1).id, 1200).commit();
        start(intent);
        pumpUntilReady();
        assertTrue(activity.player.getCurrentPosition() >= 1200);

        prefs("MiNiPlayer_Prefs_settings").edit().putBoolean("setResumeButtons11", false).commit();
        start(intent);
        pumpUntilReady();
        assertTrue(activity.player.getCurrentPosition() < 1200);
    }

    @Test
    public void pauseAndBackSaveThePositionAndIndexAndBackgroundPlayKeepsPlaying() throws Exception {
        Intent intent = playerIntent("Movies", 1);
        String id = list(intent).get(1).id;
        start(intent);
        pumpUntilReady();
        activity.player.seekTo(1500);
        controller.pause();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(1500, prefs("MiNiPlayer_Prefs").getLong(id, 100), 50);
        assertEquals(1, prefs("MiNiPlayer_Prefs").getInt("Movies", -1));

        controller.resume();
        activity.playPauseButton.performClick();
        PlayerActivity.performAction(activity, 1); // background play on
        controller.pause();
        assertTrue(activity.player.getPlayWhenReady());

        activity.player.seekTo(700);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(700, prefs("MiNiPlayer_Prefs").getLong(id, 100), 50);
    }

    @Test
    public void focusLossAndNoisyOutputPause() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        start(intent);
        pumpUntilReady();
        AudioManager audio = (AudioManager) context.getSystemService(AudioManager.class);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, icon(activity.playPauseButton));

        activity.playPauseButton.performClick();
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(100);
        assertFalse(activity.player.getPlayWhenReady());

        prefs("MiNiPlayer_Prefs_settings").edit().putBoolean("setPauseOnHeadPhoneDisconnected", false).commit();
        start(intent);
        pumpUntilReady();
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(100);
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void aPlaybackErrorShowsItsMessage() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        assertTrue(new File(list(intent).get(0).path).delete());
        start(intent);
        pump(() -> activity.player.getPlayerError() != null);
        assertNotNull(activity.player.getPlayerError());
        assertEquals(activity.player.getPlayerError().getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessAndVolumeSwipesStayInBounds() throws Exception {
        Intent intent = playerIntent("Movies", 0);
        start(intent);
        for (int i = 0; i < 200; i++) scroll(50, 0, 10);
        assertTrue(activity.brightnessLevel > 15.8f && activity.brightnessLevel < 16f);
        assertEquals(activity.brightnessLevel / 16, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(100, activity.brightnessProgress.getProgress());
        for (int i = 0; i < 200; i++) scroll(50, 0, -10);
        assertTrue(activity.brightnessLevel > 0f && activity.brightnessLevel < 0.14f);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0f);

        AudioManager audio = (AudioManager) context.getSystemService(AudioManager.class);
        for (int i = 0; i < 20; i++) scroll(250, 0, 10);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(100, activity.volumeProgress.getProgress());
        assertEquals(View.VISIBLE, activity.volumeContainer.getVisibility());
        assertEquals(R.drawable.ic_volume, icon(activity.volumeIcon));
        for (int i = 0; i < 20; i++) scroll(250, 0, -10);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, activity.volumeProgress.getProgress());
        assertEquals(R.drawable.ic_volume_off, icon(activity.volumeIcon));

        prefs("MiNiPlayer_Prefs_settings").edit().putBoolean("setShowSystemVolumeUI", true).commit();
        start(intent);
        scroll(250, 0, 10);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.GONE, activity.volumeContainer.getVisibility());
    }

    @Test
    public void horizontalSwipeSeeksShowingTimeAndOffsetAndPausesUntilLift() throws Exception {
        start(playerIntent("Movies", 0));
        pumpUntilReady();
        activity.playPauseButton.performClick();
        activity.player.seekTo(1500);
        activity.playerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 300));
        for (int i = 0; i < 3; i++) scroll(160, 20, 0); // finger moves left: back 380 ms each
        assertEquals(360, activity.player.getCurrentPosition());
        assertEquals("00:00", activity.seekText.getText().toString());
        assertEquals("[-00:01]", activity.seekTextAmount.getText().toString());
        assertEquals(View.VISIBLE, activity.seekTextContainer.getVisibility());
        assertFalse(activity.player.getPlayWhenReady());

        activity.playerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 300));
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.GONE, activity.seekTextContainer.getVisibility());
        for (int i = 0; i < 3; i++) scroll(160, -20, 0);
        assertEquals("00:01", activity.seekText.getText().toString());
        assertEquals("[+00:01]", activity.seekTextAmount.getText().toString());
    }

    /** Two fingers on the video, their distance going through the given spans. */
    private void pinch(float... spans) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int p = 0; p < 2; p++) {
            props[p] = new MotionEvent.PointerProperties();
            props[p].id = p;
            props[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].y = 300;
        }
        View view = activity.playerView;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160 - spans[0] / 2, 300));
        for (int i = 0; i < spans.length; i++) {
            coords[0].x = 160 - spans[i] / 2;
            coords[1].x = 160 + spans[i] / 2;
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void pinchZoomsBetween50And600Percent() throws Exception {
        start(playerIntent("Movies", 0));
        activity.playerView.hideController();
        idle(1000);
        pinch(300, 400, 600, 900, 1500, 2400, 3000);
        assertEquals(6.0f, activity.zoomLayout.getScaleX(), 1e-6);
        assertEquals(" 600%", activity.zoomPercentage.getText().toString());
        assertEquals(View.VISIBLE, activity.zoomContainer.getVisibility());
        pinch(3000, 2900, 2000, 1200, 600, 300, 200);
        assertEquals(0.5f, activity.zoomLayout.getScaleY(), 1e-6);
        assertEquals(" 50%", activity.zoomPercentage.getText().toString());
    }
}
