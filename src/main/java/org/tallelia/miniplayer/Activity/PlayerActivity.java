/*
 * Runs a full-screen video player over a list of media entries passed in the launching intent,
 * playing them as one concatenated ExoPlayer playlist that starts at the passed index. Touches on
 * the player view go to two detectors. A pinch detector zooms the video layer. A gesture
 * detector's scroll callback turns vertical swipes on the left half into window brightness,
 * vertical swipes on the right half into stream volume, and horizontal swipes into seeking. An
 * icon row and several bottom dialogs expose the extra actions, and performAction picks one by its
 * row index. The current index and position are saved to shared preferences on pause, on final
 * back and on destroy, then read back whenever a player is prepared.
 */
package org.tallelia.miniplayer.Activity;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.DialogCancelClickListener;
import app.handlers.EmailContactClickListener;
import app.handlers.PlaybackSpeedDialogListener;
import app.handlers.PlayerActionClickListener;
import app.handlers.PlayerControlVisibilityListener;
import app.handlers.PlayerEventListener;
import app.handlers.PlayerTimeBarListener;
import app.handlers.ThemeDialogClickListener;
import app.ui.IconsAdapter;
import app.ui.MenuAdapter;
import app.ui.PlaylistVideoAdapter;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import menu.PlayerMenuCallback;

import media.library.MediaUtils;

import org.tallelia.miniplayer.Model.IconModel;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

import playback.PlaybackIconsCallback;

/**
 * Acts as its own click listener for the control buttons, its own audio focus listener and its own
 * gesture listener, so all the callbacks below read and write the same fields.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener{

    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Kept across player rebuilds: preparePlayer applies it to each new player, so a chosen speed
     * survives next and previous.
     */
    public PlaybackParameters playbackParameters;
    public TextView titleText,durationText;
    /**
     * Replaced in onCreate by the list from the intent. Its order defines the playlist window
     * indices, so currentIndex indexes both this list and the player's timeline.
     */
    public ArrayList<MediaFiles> mediaFiles = new ArrayList<>();
    /**
     * Backs the icon row: five entries when collapsed and eight when expanded by performAction. An
     * item's position is the action code performAction switches on.
     */
    public ArrayList<IconModel> iconItems = new ArrayList<>();
    public ImageView nextButton,previousButton,backButton,playPauseButton,playlistButton,lockButton,unlockButton, audioTrackButton,scalingButton;
    public ImageView volumeIcon;
    public IconsAdapter iconsAdapter;
    public RecyclerView iconsRecycler;

    /**
     * One dialog object shared by the more-actions menu and the playlist sheet; each opener
     * replaces its content view before showing it.
     */
    public Dialog moreActionsDialog;
    public FrameLayout equalizerFrame;
    /**
     * Hex color string refreshed by applyThemeColor. It tints active icons and the equalizer and
     * is parsed with Color.parseColor.
     */
    public String folderName,themeColor;
    public TextView seekText,seekTextAmount;
    public RelativeLayout rootLayout,zoomLayout,zoomContainer;
    public LinearLayout controlBtnsLayout, toolbarLayout,volumeContainer,brightnessContainer,seekTextContainer;
    public View nightModeView;
    public ProgressBar volumeProgress,brightnessProgress;
    public TextView zoomPercentage;

    /**
     * seekStartPosition is the baseline that the swipe-seek overlay measures its offset from; it
     * is retaken on each finger lift, after each seek bar drag and after each player rebuild.
     */
    public long resumePosition,seekStartPosition;
    /**
     * screenCenterX is half the display width, measured once in onCreate; it decides whether a
     * vertical swipe means brightness or volume.
     */
    public int currentIndex,volumeLevel,screenCenterX;
    public double durationSeconds;
    /**
     * brightnessLevel runs on a 0 to 16 scale, which onScroll and onResume divide by 16 to get the
     * window brightness. It stays 0 until a swipe changes it, and onResume then leaves the window
     * alone.
     */
    public float brightnessLevel,zoomScale;
    public float playbackSpeed;
    /**
     * True while the icon row is expanded to eight items; performAction case 0 toggles it.
     */
    public boolean menuOpen = false;
    public boolean nightMode = false;
    public boolean muted = false;
    public boolean switchChecked = false;
    public boolean initialized = false;
    /**
     * Both read from settings in onCreate. showSystemVolumeUi chooses between the system volume
     * panel and the in-app bar; pauseOnHeadphoneDisconnected is handed to each new player.
     */
    public boolean showSystemVolumeUi;
    public boolean pauseOnHeadphoneDisconnected;
    public static final int NO_ANIMATION = 0;
    /**
     * When true, onPause leaves the player running.
     */
    public boolean backgroundPlay = false;
    /**
     * Gesture mode flags, set by onScroll and cleared on ACTION_UP and at pinch start. A vertical
     * adjust blocks horizontal seeking, and the reverse, for the rest of one gesture.
     * resumeOnRelease makes the finger lift restart playback that a seek swipe paused.
     */
    public boolean adjustingVertical = false;
    public boolean resumeOnRelease = false;
    public boolean seekingHorizontal = false;
    /**
     * Set by the lock button. While true, the touch listener passes events only to the scale
     * detector, and onScale then ignores them.
     */
    public boolean controlsLocked = false;
    /**
     * The playback prefs hold the last index per folder name and the last position per video id.
     * The settings prefs hold the user options read in onCreate and applyThemeColor.
     */
    public String prefsName = "MiNiPlayer_Prefs";
    public String settingsPrefsName = "MiNiPlayer_Prefs_settings";
    public SharedPreferences prefs;
    public SharedPreferences settingsPrefs;
    public DefaultTimeBar timeBar;

    /**
     * resumeFromLast comes from the intent, defaulting to true, and resumeButtons comes from
     * settings; preparePlayer seeks to a saved position only when both are true.
     */
    public boolean resumeFromLast = false;
    public boolean resumeButtons = false;
    /**
     * True between onPause and onResume; onAudioFocusChange checks it before resuming.
     */
    public boolean paused = false;
    public int audioFocusResult;
    public AudioManager audioManager;
    /**
     * Rebuilt by every preparePlayer call, one source per list entry.
     */
    public ConcatenatingMediaSource playlistSource;
    public DefaultTrackSelector trackSelector;
    public GestureDetectorCompat gestureHandler;
    public ScaleGestureDetector scaleDetector;
    /**
     * Cumulative pinch scale applied to zoomLayout, kept between 0.5 and 6.0.
     */
    public float zoomFactor = 1.0f;


    /**
     * Pinch-to-zoom scales the zoom layout itself instead of changing the player's resize mode,
     * and shows a percentage overlay that ACTION_UP hides again.
     */
    public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            if (!controlsLocked){
                float scaleFactor = detector.getScaleFactor();
                zoomFactor *= scaleFactor;
                // Clamp examples: at 5.5, a factor of 1.2 gives 6.6, which is stored as 6.0; at
                // 0.55, a factor of 0.8 gives 0.44, which is stored as 0.5.
                zoomFactor = Math.max(0.5f, Math.min(zoomFactor, 6.0f));
                zoomLayout.setScaleX(zoomFactor);
                zoomLayout.setScaleY(zoomFactor);

                // The cast truncates, so 1.237 is shown as 123%.
                int zoom = (int) (zoomFactor*100);
                String zoomStr = " " + zoom + "%";
                zoomPercentage.setText(zoomStr);
                zoomContainer.setVisibility(View.VISIBLE);
            }
            // true consumes the event, so the next factor is relative to this one.
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            // Clears the swipe mode flags when a pinch begins, so a mode that a one-finger scroll
            // set before the second finger landed is dropped.
            seekingHorizontal = false;
            adjustingVertical = false;
            return super.onScaleBegin(detector);
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    /**
     * Reads the playlist and start index from the intent, wires views and listeners, requests
     * audio focus and builds the first player. The intent must carry a videoArrayList that
     * contains the start index, or the get calls below throw.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The "short edges" cutout mode lets the video draw under a notch along the short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.activity_player);


        playerView = findViewById(R.id.playerView);
        titleText = findViewById(R.id.playerViewTitle);
        nextButton = findViewById(R.id.exo_next);
        previousButton = findViewById(R.id.exo_previous);
        backButton = findViewById(R.id.exo_backBtn);
        playlistButton = findViewById(R.id.player_playlist);
        audioTrackButton = findViewById(R.id.player_audio_track);
        durationText = findViewById(R.id.exo_duration);
        playPauseButton = findViewById(R.id.exo_play_pause);
        rootLayout = findViewById(R.id.root_layout);
        lockButton = findViewById(R.id.playerlock);
        unlockButton = findViewById(R.id.playerunlock);
        scalingButton = findViewById(R.id.playerScaling);
        iconsRecycler = findViewById(R.id.recyclerIcons);
        nightModeView = findViewById(R.id.ViewNightMOode);
        controlBtnsLayout = findViewById(R.id.playerControlBtns);
        toolbarLayout = findViewById(R.id.playerToolbar);
        moreActionsDialog = new Dialog(this);
        equalizerFrame = findViewById(R.id.equFrame);
        volumeContainer = findViewById(R.id.vol_progress_container);
        brightnessContainer = findViewById(R.id.brt_progress_container);
        volumeProgress = findViewById(R.id.vol_progress);
        brightnessProgress  = findViewById(R.id.brt_progress);
        volumeIcon = findViewById(R.id.vol_icon);
        seekTextContainer = findViewById(R.id.seek_text_container);
        seekText = findViewById(R.id.seekText);
        timeBar = findViewById(R.id.exo_progress);
        seekTextAmount = findViewById(R.id.seekTextAmount);
        zoomLayout = findViewById(R.id.zoom_layout);
        zoomContainer = findViewById(R.id.zoom_container);
        zoomPercentage = findViewById(R.id.zoom_percentage);

        scaleDetector = new ScaleGestureDetector(this,new ZoomScaleListener());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);



        // Text tracks are disabled in this one selector, which every player built by preparePlayer
        // shares.
        trackSelector = new DefaultTrackSelector(this);
        DefaultTrackSelector.Parameters.Builder trackSelectorParameters = new DefaultTrackSelector.Parameters.Builder(this);
        // The parameters are built before being applied, so later changes to the builder have no
        // effect unless setParameters is called again.
        trackSelectorParameters.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
        trackSelector.setParameters(trackSelectorParameters.build());


        playPauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        audioTrackButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        scalingButton.setOnClickListener(enterFullscreenListener);
        // folderName may be null, and then no index is saved. The position extra defaults to 12
        // when absent.
        folderName = getIntent().getStringExtra("folderName");
        currentIndex = getIntent().getIntExtra("position", 12);
        mediaFiles = getIntent().getExtras().getParcelableArrayList("videoArrayList");
        titleText.setText(mediaFiles.get(currentIndex).displayName);

        // duration is stored as a string. A value that does not parse leaves the label at 00:00
        // and durationSeconds at its previous value.
        try {
            durationSeconds = Double.parseDouble(mediaFiles.get(currentIndex).duration);
            durationText.setText(MediaUtils.formatDuration((long) durationSeconds));

        } catch (Exception e) {
            durationText.setText("00:00");
        }

        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        settingsPrefs = getSharedPreferences(settingsPrefsName,MODE_PRIVATE);

        // 100 is the marker for no saved position, the same value preparePlayer checks against.
        resumePosition = prefs.getLong(mediaFiles.get(currentIndex).id, 100);

        resumeFromLast = getIntent().getBooleanExtra("resumeFromLast", true);
        pauseOnHeadphoneDisconnected = settingsPrefs.getBoolean("setPauseOnHeadPhoneDisconnected",true);
        showSystemVolumeUi = settingsPrefs.getBoolean("setShowSystemVolumeUI",false);
        resumeButtons = settingsPrefs.getBoolean("setResumeButtons11", true);

        // applyThemeColor reads settingsPrefs, so it must run after the prefs are opened.
        applyThemeColor();
        MediaUtils.setFullscreen(this, playerView, true);

        preparePlayer();
        // Focus is requested before the player exists, and the result is only acted on here, after
        // preparePlayer has set play-when-ready, so a denied request pauses the freshly built
        // player.
        if (audioFocusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            pausePlayback();
        }


        // The initial five-item row. performAction case 0 relies on a size of exactly 5 to know
        // the three extra items are absent, and its collapse branch rebuilds this same list.
        iconItems.add(new IconModel(R.drawable.ic_rightarrow_ios, R.drawable.transparent, "null", " "));
        iconItems.add(new IconModel(R.drawable.ic_headphone, R.drawable.ripple_effect, "null", "Background play"));
        iconItems.add(new IconModel(R.drawable.ic_new_equalizer, R.drawable.ripple_effect, "null", "Equalizer"));
        iconItems.add(new IconModel(R.drawable.ic_speed, R.drawable.ripple_effect,"null", "Speed"));
        iconItems.add(new IconModel(R.drawable.ic_rotate, R.drawable.ripple_effect, "null", "Rotate"));

        iconsAdapter = new IconsAdapter(PlayerActivity.this,iconItems);
        // reverseLayout is true, so index 0, the arrow, sits at the far end of the row (the right
        // in a left-to-right layout) and later items run away from it.
        iconsRecycler.setLayoutManager(new LinearLayoutManager(PlayerActivity.this, RecyclerView.HORIZONTAL, true));
        iconsRecycler.setAdapter(iconsAdapter);
        iconsAdapter.notifyDataSetChanged();
        iconsAdapter.listener = new PlaybackIconsCallback(this);


        // The activity itself is the gesture listener, so scrolls land in onScroll and taps in
        // onSingleTapUp.
        gestureHandler = new GestureDetectorCompat(PlayerActivity.this, PlayerActivity.this);
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // While locked, only the scale detector sees events, and onScale ignores them;
                // returning false lets the view keep its default handling.
                if (controlsLocked){
                    scaleDetector.onTouchEvent(motionEvent);
                    return false;
                }
                // Both detectors see every unlocked event. The pinch detector goes first, so
                // onScaleBegin can clear the swipe flags before onScroll runs for the same event.
                scaleDetector.onTouchEvent(motionEvent);
                gestureHandler.onTouchEvent(motionEvent);
                // A finger lift ends the gesture: it restarts playback if a seek swipe paused it,
                // hides the controller if any swipe mode was active, restores the toolbars and
                // icon row, hides every overlay and takes the current position as the next seek
                // baseline.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (resumeOnRelease){
                        resumePlayback();
                    }
                    if (seekingHorizontal || adjustingVertical || resumeOnRelease){
                        playerView.hideController();
                    }
                    iconsRecycler.setVisibility(View.VISIBLE);
                    toolbarLayout.setVisibility(View.VISIBLE);
                    controlBtnsLayout.setVisibility(View.VISIBLE);
                    brightnessContainer.setVisibility(View.GONE);
                    volumeContainer.setVisibility(View.GONE);
                    seekTextContainer.setVisibility(View.GONE);
                    zoomContainer.setVisibility(View.GONE);
                    seekingHorizontal = false;
                    adjustingVertical = false;
                    resumeOnRelease = false;
                    seekStartPosition = player.getCurrentPosition();
                }
                // Consuming ACTION_DOWN makes the view deliver the following move and up events to
                // this listener; a touch also closes an open equalizer.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    if (equalizerFrame.getVisibility() == View.VISIBLE){
                        equalizerFrame.setVisibility(View.GONE);
                    }
                    return true;
                }

                return false;
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels at creation time; on a display 1080 pixels wide the split falls at 540.
        screenCenterX = displayMetrics.widthPixels / 2;
    }

    /**
     * Builds a fresh ExoPlayer over the whole list on each call, so callers that switch videos
     * must release the previous player first, as playNext and the previous button do. It places
     * the new player on currentIndex, optionally at that entry's saved position. It then attaches
     * the time bar, player and controller listeners and starts playback.
     */
    public final void preparePlayer(){
        // setHandleAudioBecomingNoisy pauses playback when audio becomes noisy, such as
        // headphones being unplugged.
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).setHandleAudioBecomingNoisy(pauseOnHeadphoneDisconnected).build();

        String userAgent = Util.getUserAgent(this, "MiNiPlayer");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        playlistSource = new ConcatenatingMediaSource();

        // One progressive source per entry, added in list order, so playlist window i is
        // mediaFiles entry i.
        for (int i = 0; i < mediaFiles.size(); i++) {
            ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
            MediaItem.Builder itemBuilder = new MediaItem.Builder();
            itemBuilder.setUri(Uri.parse(mediaFiles.get(i).path));
            ProgressiveMediaSource mediaSource = sourceFactory.createMediaSource(itemBuilder.build());
            playlistSource.addMediaSource(mediaSource);
        }


        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);
        // playbackParameters is null until a speed is picked, and the player takes null as normal
        // speed.
        player.setPlaybackParameters(playbackParameters);

        // replace the player's media with the playlist source and prepare it
        player.prepare(playlistSource);

        // TIME_UNSET selects the window's default start position.
        player.seekTo(currentIndex, C.TIME_UNSET);
        if (resumeFromLast) {
            // Read for the video being prepared, so next and previous resume each video at its own position.
            long position = prefs.getLong(mediaFiles.get(currentIndex).id, 100);
            // A saved value of exactly 100 ms cannot be told apart from the marker, so it is not
            // sought to. Both the intent flag and the settings flag must allow resuming.
            if (position != 100 && resumeButtons) {
                // seekTo with one argument stays in the current window, the one just selected.
                player.seekTo(position);
            }
        }
        // The swipe-seek baseline starts wherever the new player landed.
        seekStartPosition = player.getCurrentPosition();

        timeBar.addListener(new PlayerTimeBarListener(PlayerActivity.this));
        player.addListener(new PlayerEventListener(this));
        // Playback starts at once; onCreate pauses again if audio focus was denied.
        player.setPlayWhenReady(true);

        playerView.setControllerVisibilityListener(new PlayerControlVisibilityListener(this));
    }


    /**
     * Writes the current index under the folder name and the current position in milliseconds
     * under the video id; apply writes asynchronously. It reads the live player, so it must run
     * before player.release, as onDestroy orders it.
     */
    public final void savePlaybackState(){
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Without a folder name there is no key for the index, so only the position is stored.
        if (folderName != null){
            editor.putInt(folderName, currentIndex);
        }
        editor.putLong(mediaFiles.get(currentIndex).id, player.getCurrentPosition());
        editor.apply();
    }

    /**
     * Releases the old player before building the next one; after the last video it wraps to the
     * first, as previous wraps to the last.
     */
    public final void playNext() {
        player.release();
        // Example with four videos: index 3 becomes 0, and index 1 becomes 2.
        currentIndex = (currentIndex == mediaFiles.size() - 1) ? 0 : currentIndex + 1;
        preparePlayer();
        titleText.setText(mediaFiles.get(currentIndex).displayName);
        // The new player starts playing, so the button shows the pause icon.
        playPauseButton.setImageResource(R.drawable.ic_pause);
    }



    /**
     * Builds a bottom dialog listing the current video's name, extension, size, resolution,
     * duration and path. size and duration must be numeric strings; otherwise Long.parseLong or
     * Double.parseDouble throws before the dialog is shown.
     */
    @SuppressLint("SetTextI18n")
    public final void showFileDetails() {

        Dialog dialog = new Dialog(this);
        // Portrait and landscape use different layouts, chosen when the dialog opens.
        dialog.setContentView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.layout.custom_bottom_sheet : R.layout.custom_bottom_sheet_land);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        TextView details = dialog.findViewById(R.id.detailsOfVid);
        ImageView back = dialog.findViewById(R.id.backOfVidDet);

        String nameOfVid = "Name:\n" + mediaFiles.get(currentIndex).displayName;

        String filename = mediaFiles.get(currentIndex).displayName;
        // With no dot, lastIndexOf returns -1: the name has no extension, so the format is unknown.
        int lastIndex = filename.lastIndexOf(".");
        // Examples: clip.mp4 gives mp4, and archive.tar.gz gives gz.
        String extension = lastIndex == -1 ? "unknown" : filename.substring(lastIndex + 1);

        String format = "Format:\n" + extension;

        // formatFileSize renders the byte count in readable units for the current locale.
        String size = "Size:\n" + Formatter.formatFileSize(this, Long.parseLong(mediaFiles.get(currentIndex).size));

        // Width and height come back as decimal strings, or as null when the key is absent, and
        // the concatenation then prints the word null.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(mediaFiles.get(currentIndex).path);
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        try {
            mmr.release();
        } catch (Exception e) {
            // ignored
        }
        // Example: 1920 and 1080 produce Resolution: 1920x1080.
        String res = "Resolution:\n" + width + "x" + height;

        String duration = "Duration:\n" + MediaUtils.formatDuration((long) Double.parseDouble(mediaFiles.get(currentIndex).duration));

        String path = "Path:\n" + mediaFiles.get(currentIndex).path;

        details.setText(nameOfVid + "\n\n" + format + "\n\n" + size + "\n\n" + res + "\n\n" + duration + "\n\n" + path);


        back.setOnClickListener(new DialogCancelClickListener(dialog));
        dialog.show();
        // The window is widened to full width with a transparent background, so the layout's own
        // shape shows at the bottom of the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
    }



    /**
     * Runs the icon-row action at the given row index. Indices 0 to 4 exist in the collapsed row,
     * and 5 to 7 exist only after index 0 has expanded it. Active toggles are drawn with circle2
     * and the theme color, inactive ones with ripple_effect and the string null. Each toggle
     * rewrites its own slot with iconItems.set before notifying the adapter.
     */
    public static void performAction(PlayerActivity playerActivity, int position) {

        switch (position) {
            case 0:
                // Collapse: rebuilding the five base items drops the expanded ones and restores
                // the right arrow, while keeping the background-play highlight.
                if (playerActivity.menuOpen) {
                    playerActivity.iconItems.clear();
                    playerActivity.iconItems.add(new IconModel(R.drawable.ic_rightarrow_ios, R.drawable.transparent, "null", " "));
                    if (playerActivity.backgroundPlay) {
                        playerActivity.iconItems.add(new IconModel(R.drawable.ic_headphone, R.drawable.circle2, playerActivity.themeColor, "Background play"));
                    } else {
                        playerActivity.iconItems.add(new IconModel(R.drawable.ic_headphone, R.drawable.ripple_effect, "null", "Background play"));
                    }
                    playerActivity.iconItems.add(new IconModel(R.drawable.ic_new_equalizer, R.drawable.ripple_effect, "null", "Equalizer"));
                    playerActivity.iconItems.add(new IconModel(R.drawable.ic_speed, R.drawable.ripple_effect,"null", "Speed"));
                    playerActivity.iconItems.add(new IconModel(R.drawable.ic_rotate, R.drawable.ripple_effect, "null", "Rotate"));
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                    playerActivity.menuOpen = false;
                } else {
                       // The three extra items are added only when the row is collapsed, so
                       // repeated expands cannot append duplicates. Their highlights reflect the
                       // current night-mode and mute state.
                       if (playerActivity.iconItems.size() == 5) {
                           playerActivity.iconItems.add(new IconModel(R.drawable.ic_pip, R.drawable.ripple_effect, "null", "PIP Mode"));
                           if (playerActivity.nightMode) {
                               playerActivity.iconItems.add(new IconModel(R.drawable.ic_new_nightmode, R.drawable.circle2, playerActivity.themeColor, "Night Mode"));
                           } else {
                               playerActivity.iconItems.add(new IconModel(R.drawable.ic_new_nightmode, R.drawable.ripple_effect, "null", "Night Mode"));
                           }
                           if (playerActivity.muted) {
                               playerActivity.iconItems.add(new IconModel(R.drawable.ic_volume_off, R.drawable.circle2, playerActivity.themeColor, "Mute"));
                           } else {
                               playerActivity.iconItems.add(new IconModel(R.drawable.ic_volume_off, R.drawable.ripple_effect, "null", "Mute"));
                           }
                       }
                       // Slot 0 becomes the left arrow, the icon of the expanded state.
                       playerActivity.iconItems.set(position, new IconModel(R.drawable.ic_leftarrow_ios, R.drawable.transparent, "null", ""));
                       playerActivity.iconsAdapter.notifyDataSetChanged();


                    // smooth scroll the icon row to the last position
                    // Scrolls to index 8, which is one past the last of the eight items.
                    playerActivity.iconsRecycler.smoothScrollToPosition(8);
                    playerActivity.menuOpen = true;
                }

                break;
            case 1:
                // Only the flag and its icon change here; onPause reads the flag to decide whether
                // to keep playing.
                if (playerActivity.backgroundPlay) {
                    playerActivity.iconItems.set(position, new IconModel(R.drawable.ic_headphone, R.drawable.ripple_effect, "null", "Background play"));
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                    playerActivity.backgroundPlay = false;
                } else {
                    playerActivity.iconItems.set(position, new IconModel(R.drawable.ic_headphone, R.drawable.circle2, playerActivity.themeColor, "Background play"));
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                    playerActivity.backgroundPlay = true;
                    Toast.makeText(playerActivity, "Background playback enabled.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (playerActivity.equalizerFrame.getVisibility() == View.GONE) {
                    playerActivity.equalizerFrame.setVisibility(View.VISIBLE);
                }
                // The audio session id ties the equalizer fragment to the current player's output.
                int audioSessionId = playerActivity.player.getAudioSessionId();
                // A static field on the fragment class, set before the fragment is created;
                // Color.parseColor throws if themeColor is malformed.
                com.bullhead.equalizer.EqualizerFragment.themeColor = Color.parseColor(playerActivity.themeColor);
                Bundle bundle = new Bundle();
                bundle.putInt("audio_session_id", audioSessionId);

                Fragment equalizerFragment = new com.bullhead.equalizer.EqualizerFragment();
                equalizerFragment.setArguments(bundle);
                // This replaces whatever fragment was in equFrame.
                playerActivity.getSupportFragmentManager().beginTransaction().replace(R.id.equFrame, equalizerFragment).commit();
                playerActivity.iconsAdapter.notifyDataSetChanged();
                break;

            case 3:
                AlertDialog.Builder builder = new AlertDialog.Builder(playerActivity);
                builder.setTitle("Select Speed");
                final String[] speedOptions = {"0.5x","1x","1.25x","1.5x","2x"};
                // A selection calls the listener with an index into speedOptions, from 0 for 0.5x
                // to 4 for 2x.
                PlaybackSpeedDialogListener playbackSpeedDialogListener = new PlaybackSpeedDialogListener(playerActivity);
                // -1 means no item is pre-checked.
                builder.setSingleChoiceItems(speedOptions, -1, playbackSpeedDialogListener);
                Dialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(playerActivity.getResources(),R.drawable.custom_alertdialog_bg,null));
                dialog.show();

                break;

            case 4:
                // Other orientations do nothing.
                if (playerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // A requested orientation stays fixed until changed again, so turning the
                    // device no longer rotates the screen.
                    playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                } else if (playerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                }
                break;

            case 5:
                // PictureInPictureParams and this app-op check need API 26; the op reports whether
                // the user allows this app to use picture-in-picture.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppOpsManager appOpsManager = (AppOpsManager) playerActivity.getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), playerActivity.getPackageName());
                    boolean isGranted = mode == AppOpsManager.MODE_ALLOWED;
                    if (isGranted) {
                        playerActivity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                    } else {
                        // When it is not allowed, the system picture-in-picture settings for this
                        // package open instead.
                        Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + playerActivity.getPackageName()));
                        playerActivity.startActivity(intent);
                    }
                } else {
                    Toast.makeText(playerActivity, "Feature Not Supported!!", Toast.LENGTH_SHORT).show();
                }
                break;

            case 6:
                // Night mode only shows or hides an overlay view; no playback setting changes.
                if (playerActivity.nightMode) {
                    playerActivity.nightModeView.setVisibility(View.GONE);
                    playerActivity.iconItems.set(position, new IconModel(R.drawable.ic_new_nightmode, R.drawable.ripple_effect, "null", "Night Mode"));
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                    playerActivity.nightMode = false;
                } else {
                    playerActivity.nightModeView.setVisibility(View.VISIBLE);
                    playerActivity.iconItems.set(position, new IconModel(R.drawable.ic_new_nightmode, R.drawable.circle2, playerActivity.themeColor, "Night Mode"));
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                    playerActivity.nightMode = true;
                    Toast.makeText(playerActivity, "Night mode", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                // Mute changes only the player's own volume, not the music stream that the swipe
                // volume adjusts, so the two stay independent.
                if (playerActivity.muted) {
                    // The player caps its volume at 1, so 100.0 restores full volume.
                    playerActivity.player.setVolume(100.0f);
                    playerActivity.iconItems.set(position, new IconModel(R.drawable.ic_volume_off, R.drawable.ripple_effect, "null", "Mute"));
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                    playerActivity.muted = false;
                } else {
                    // A volume of 0.0 silences the player while it keeps playing.
                    playerActivity.player.setVolume(0.0f);
                    playerActivity.iconItems.set(position, new IconModel(R.drawable.ic_volume_off,R.drawable.circle2,playerActivity.themeColor,"Mute"));
                    playerActivity.iconsAdapter.notifyDataSetChanged();
                    playerActivity.muted = true;
                }

        }
    }

    /**
     * Each time the window regains focus, for example after a dialog closes, the system bars are
     * hidden again. The sticky immersive flag lets an edge swipe reveal the bars briefly without
     * clearing these flags.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            MediaUtils.setFullscreen(this, playerView, false);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }


    /**
     * The button's listener is itself the mode state: each listener applies its mode, swaps the
     * icon and hands the button to the other listener. onBackPressed also resets the button to
     * this listener.
     */
    public View.OnClickListener enterFullscreenListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Zoom fills the view and may crop; the exit listener goes back to fit.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            // video scaling mode: scale to fit
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            scalingButton.setImageResource(R.drawable.ic_exit_fullscreen2);
            scalingButton.setOnClickListener(exitFullscreenListener);

        }
    };
    public View.OnClickListener exitFullscreenListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            scalingButton.setImageResource(R.drawable.ic_fitscreen);
            scalingButton.setOnClickListener(enterFullscreenListener);

        }
    };
    /**
     * Opens the shared bottom dialog with four entries, Subtitle, Details, Share and Settings,
     * whose taps go to PlayerMenuCallback. It takes a View parameter, the signature an
     * android:onClick layout attribute requires.
     */
    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    public void moreActions(View view) {
        ArrayList<IconModel> actionItems = new ArrayList<>();
        // The content is replaced on every open, so the playlist sheet that shares this dialog
        // does not carry over into the menu.
        moreActionsDialog.getWindow().setGravity(Gravity.BOTTOM);
        moreActionsDialog.setCanceledOnTouchOutside(true);
        moreActionsDialog.setContentView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.layout.custom_bottom_sheet_moreactions : R.layout.custom_bottom_sheet_moreactions_land);


        final RecyclerView optionsRecycler = moreActionsDialog.findViewById(R.id.recyclerIconsForMenu);
        final ImageView back = moreActionsDialog.findViewById(R.id.backOfVidMenu);
        actionItems.add(new IconModel(R.drawable.ic_subtitle,R.drawable.ripple_effect,"null","Subtitle"));
        actionItems.add(new IconModel(R.drawable.ic_details,R.drawable.ripple_effect,"null","Details"));
        actionItems.add(new IconModel(R.drawable.ic_share,R.drawable.ripple_effect,"null","Share"));
        actionItems.add(new IconModel(R.drawable.setting,R.drawable.ripple_effect,"null","Settings"));
        MenuAdapter adapter = new MenuAdapter(PlayerActivity.this,actionItems);
        optionsRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.listener = new PlayerMenuCallback(this);

        back.setOnClickListener(new PlayerActionClickListener(0, PlayerActivity.this));
        moreActionsDialog.show();
        moreActionsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        moreActionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moreActionsDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

    }

    /**
     * Back unwinds in three steps: close the equalizer if shown, else leave landscape and reset
     * scaling to fit, else finish. Only the last step leaves the screen, with no transition
     * animation, and saves state. Finishing does not destroy the activity at once, so the player
     * can still be read.
     */
    @SuppressLint({"NotifyDataSetChanged", "SourceLockedOrientationActivity"})
    @Override
    public final void onBackPressed() {

        if (equalizerFrame.getVisibility() == View.VISIBLE){
            equalizerFrame.setVisibility(View.GONE);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                iconsAdapter.notifyDataSetChanged();
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                scalingButton.setImageResource(R.drawable.ic_fitscreen);
                scalingButton.setOnClickListener(enterFullscreenListener);
            } else {

                super.onBackPressed();
                this.overridePendingTransition(NO_ANIMATION, NO_ANIMATION);
                savePlaybackState();

            }
        }

    }

    /**
     * Handles the control buttons registered in onCreate; the scaling button uses its own
     * listeners instead.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exo_backBtn:
                onBackPressed();
                break;
            case R.id.exo_play_pause:
                if (player.isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                break;
            case R.id.exo_previous:
                try {
                    // Mirrors playNext for the previous entry: the old player is released before
                    // preparePlayer builds its replacement.
                    player.release();
                    // wrap around to the last video when at the first one
                    currentIndex = (currentIndex == 0) ? mediaFiles.size() - 1 : currentIndex - 1;
                    // Example with four videos: index 0 becomes 3, and index 2 becomes 1.
                    preparePlayer();
                    titleText.setText(mediaFiles.get(currentIndex).displayName);
                    playPauseButton.setImageResource(R.drawable.ic_pause);

                } catch (Exception e) {
                    // ignored
                }
                break;

            case R.id.playerlock:
                // Locking hides the whole control layer and leaves only the unlock button, and the
                // touch listener then skips gestures.
                rootLayout.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                controlsLocked = true;
                Toast.makeText(PlayerActivity.this,"Locked", Toast.LENGTH_SHORT).show();

                break;

            case R.id.playerunlock:
                rootLayout.setVisibility(View.VISIBLE);
                unlockButton.setVisibility(View.GONE);
                controlsLocked = false;
                break;

            case R.id.exo_next:
                try {
                    playNext();
                } catch (Exception e) {
                    // ignored
                }
                break;
            case R.id.player_playlist:

                // Reuses moreActionsDialog with the playlist layout, scrolled so the playing entry
                // is in view.
                moreActionsDialog.getWindow().setGravity(Gravity.BOTTOM);
                moreActionsDialog.setCanceledOnTouchOutside(true);
                moreActionsDialog.setContentView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.layout.custom_bottom_sheet_playlist : R.layout.custom_bottom_sheet_playlist_land);


                RecyclerView recyclerPlaylist = moreActionsDialog.findViewById(R.id.recyclerPlaylist);
                ImageView back = moreActionsDialog.findViewById(R.id.backOfVidMenu);


                PlaylistVideoAdapter playlistVideoAdapter = new PlaylistVideoAdapter(PlayerActivity.this, mediaFiles);
                recyclerPlaylist.setAdapter(playlistVideoAdapter);
                recyclerPlaylist.scrollToPosition(currentIndex);

                back.setOnClickListener(new EmailContactClickListener(0, PlayerActivity.this));
                moreActionsDialog.show();
                moreActionsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                moreActionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                moreActionsDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;


                break;

            case R.id.player_audio_track:

                // A new dialog is built on each tap; only its back button is wired here.
                Dialog dialog = new Dialog(this);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.setContentView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.layout.custom_bottom_sheet_audiotrack : R.layout.custom_bottom_sheet_audiotrack_land);
                dialog.setCanceledOnTouchOutside(true);
                ImageView back2 = dialog.findViewById(R.id.backOfVidAud);

                back2.setOnClickListener(new ThemeDialogClickListener(dialog,0));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                dialog.show();

                break;
        }
    }

    /**
     * Pauses and shows the play icon; audio focus is kept.
     */
    public final void pausePlayback() {
        player.pause();
        playPauseButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Asks for audio focus again on every resume, since another app may have taken it. If the
     * request is denied, nothing plays and the button keeps its play icon.
     */
    public final void resumePlayback() {
        audioFocusResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            player.play();
            playPauseButton.setImageResource(R.drawable.ic_pause);
        }
    }

    /** Dragging the seek bar pauses playback, as the horizontal swipe seek does. */
    public final void onSeekStarted() {
        pausePlayback();
    }

    /** Releasing the seek bar resumes playback and takes the new baseline, as lifting the finger does. */
    public final void onSeekFinished() {
        resumePlayback();
        // Read after play, so the baseline is the position the seek bar was released at.
        seekStartPosition = player.getCurrentPosition();
    }
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Any loss of focus, including transient loss and ducking, pauses playback. On regain,
        // playback resumes only while the activity is not paused (between onPause and onResume).
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN){
            if (!paused){
                resumePlayback();
            }
        } else {
            pausePlayback();
        }

    }


    /**
     * Called for each move of a scroll. distanceX and distanceY are the previous point minus the
     * current one, so a positive Y means the finger moved up and a positive X means it moved left.
     * Whichever mode a gesture starts in holds until ACTION_UP, and a move with equal distances
     * does nothing.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


        // In landscape the icon row is hidden during a scroll; ACTION_UP shows it again.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            iconsRecycler.setVisibility(View.INVISIBLE);
        }

        // A band of 100dp (275px at a density of 2.75); touches above it are ignored so the
        // toolbar stays usable.
        int topBand = (int) (Resources.getSystem().getDisplayMetrics().density * 100);
        // The test uses the point where the gesture started, so a swipe begun in the band stays
        // ignored even after it moves down.
        if (e1.getY() < topBand) {
            return false;
        }
        if (Math.abs(distanceX) < Math.abs(distanceY)) {
            if (e1.getX() < screenCenterX) {
                if (!seekingHorizontal) {
                    adjustingVertical = true;
                    resumeOnRelease = false;
                    volumeContainer.setVisibility(View.GONE);
                    seekTextContainer.setVisibility(View.GONE);
                    brightnessContainer.setVisibility(View.VISIBLE);

                    boolean increase = distanceY > 0;
                    float newBrightness = increase ? brightnessLevel + 0.13f : brightnessLevel - 0.13f;
                    // The level stays strictly between 0 and 16, in steps of 0.13, and a step that
                    // would leave that range is dropped. Example: 8.0 raised gives 8.13, shown as
                    // ceil(50.81) = 51%.
                    if (newBrightness > 0 && newBrightness < 16) brightnessLevel = newBrightness;
                    int percentage = (int) (Math.ceil(brightnessLevel / 16.0 * 100.0));
                    brightnessProgress.setProgress(percentage);

                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Window brightness runs from 0 to 1, so 8.13 gives about 0.508; this
                    // overrides the system brightness for this window only.
                    lp.screenBrightness = brightnessLevel * 1 / 16;
                    getWindow().setAttributes(lp);
                }
            } else {
                if (!seekingHorizontal) {
                    adjustingVertical = true;
                    resumeOnRelease = false;
                    brightnessContainer.setVisibility(View.GONE);
                    seekTextContainer.setVisibility(View.GONE);
                    if (!showSystemVolumeUi) {
                        volumeContainer.setVisibility(View.VISIBLE);
                    }
                    int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Each step starts from the stream's current level.
                    volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    boolean increase = distanceY > 0;
                    int newVolume;
                    if (increase) {
                        newVolume = volumeLevel + 1;
                    } else {
                        newVolume = volumeLevel - 1;
                    }
                    // One step per scroll event, clamped to the range 0 to max. Example with a max
                    // of 15: level 7 raised gives 8, shown as ceil(53.3) = 54%.
                    if (newVolume >= 0 && newVolume <= maxVol) volumeLevel = newVolume;
                    int percentage = (int) (Math.ceil(((double) volumeLevel / maxVol) * 100));
                    volumeProgress.setProgress(percentage);
                    if (showSystemVolumeUi) {
                        // FLAG_SHOW_UI lets the system draw its own volume panel; otherwise only
                        // the in-app bar moves.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_SHOW_UI);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                    }
                    if (volumeLevel == 0) {
                        volumeIcon.setImageResource(R.drawable.ic_volume_off);
                    } else {
                        volumeIcon.setImageResource(R.drawable.ic_volume);
                    }
                    // Sleeps the UI thread 120 ms per step, which slows how fast a swipe walks
                    // through the volume steps.
                    SystemClock.sleep(120);
                }
            }
        } else if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (!adjustingVertical) {

                // Seeking takes over: the toolbars and icon row are hidden, the controller is
                // shown, playback is paused, and resumeOnRelease tells ACTION_UP to restart it.
                seekingHorizontal = true;
                toolbarLayout.setVisibility(View.INVISIBLE);
                controlBtnsLayout.setVisibility(View.GONE);
                iconsRecycler.setVisibility(View.INVISIBLE);
                playerView.showController();
                pausePlayback();
                resumeOnRelease = true;
                brightnessContainer.setVisibility(View.GONE);
                brightnessContainer.setVisibility(View.GONE);
                seekTextContainer.setVisibility(View.VISIBLE);
                boolean seekingBack;
                long position;
                String time;
                seekingBack = distanceX > 0;
                position = player.getCurrentPosition();
                if (seekingBack) {
                    // Each scroll event moves 380 ms, whatever the distance. Example: from a
                    // baseline of 10000 ms, three backward events reach 8860, and the label shows
                    // the 1140 ms offset from seekStartPosition.
                    player.seekTo(position - 380);
                    time = MediaUtils.formatDuration(Math.abs(player.getCurrentPosition() - seekStartPosition));
                    // The sign comes from the direction of the move, and any minus in the
                    // formatted offset is stripped.
                    seekTextAmount.setText("[-" + time.replace("-", "") + "]");
                } else {
                    player.seekTo(position + 380);
                    time = MediaUtils.formatDuration(Math.abs(player.getCurrentPosition() - seekStartPosition));
                    seekTextAmount.setText("[+" + time.replace("-", "") + "]");
                }
                // seekText shows the absolute position reached.
                seekText.setText(MediaUtils.formatDuration(player.getCurrentPosition()));

            }
        }


        // Returning true marks every scroll as handled, including ones that matched no branch.
        return true;

    }

    /**
     * Clears paused, rereads the theme color so a settings change applies on return, and reapplies
     * a swipe-chosen brightness, since 0 means none was chosen.
     */
    @Override

    public final void onResume() {super.onResume();paused = false;applyThemeColor();if(brightnessLevel!=0){WindowManager.LayoutParams lp = getWindow().getAttributes();lp.screenBrightness=brightnessLevel*1/16;getWindow().setAttributes(lp);}}

    @Override
    public final void onPause() {
        super.onPause();
        if(!backgroundPlay){pausePlayback();}
        paused = true;
        // Only with the write-settings permission: the system brightness mode is set back to
        // automatic when the player leaves the foreground.
        if (Settings.System.canWrite(getApplicationContext())) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        savePlaybackState();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Saving comes before release, because savePlaybackState reads the player's position.
        super.onDestroy();
        savePlaybackState();
        // Leaving the screen ends playback: the player and the audio focus are given up.
        player.release();
        audioManager.abandonAudioFocus(this);
    }



    /**
     * The touch listener ignores the detector's return value, so false here does not block later
     * scroll and tap callbacks.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }
    /**
     * A tap toggles the controller. If it is fully visible, it is hidden and fullscreen is
     * reapplied; otherwise it is shown, unless both swipe flags are set.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {

        boolean playerControlViewIsVisible = playerView.isControllerFullyVisible();
        if (playerControlViewIsVisible) {
            playerView.hideController();
            MediaUtils.setFullscreen(this, playerView, false);
        } else if (!adjustingVertical || !seekingHorizontal) {
            playerView.showController();
        }
        return true;
    }
    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }




    /**
     * Reads the theme color, defaulting to #4FA3E8, and tints the time bar's scrubber and played
     * part; a stored string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    public final void applyThemeColor() {
        themeColor = settingsPrefs.getString("playerThemeColor","#4FA3E8");
        timeBar.setScrubberColor(Color.parseColor(themeColor));
        timeBar.setPlayedColor(Color.parseColor(themeColor));
    }

    /**
     * Entering picture-in-picture hides the controls and tries to resume, while leaving it pauses,
     * so closing or expanding the small window stops playback until play is pressed.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
            if (isInPictureInPictureMode) {
                playerView.hideController(); // hide the controller in picture-in-picture mode
                resumePlayback();
            } else {
                pausePlayback();
            }

    }





}
