/*
 * Registered on the activity's player, this listener reaches back into the activity. It reads the
 * player for the current item index, looks that index up in mediaFiles and writes the name to
 * titleText. It also updates the activity's currentIndex field, which other activity code can
 * read.
 */
package app.handlers;

import android.widget.Toast;

import java.util.List;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * Player event listener: onPlayerError shows an error's message as a toast, and onMediaItemTransition
 * follows an automatic advance to the next video; every other callback is left empty.
 */
public final class PlayerEventListener implements Player.Listener {
    /**
     * The player activity whose player, video list and title view the callbacks read and update.
     */
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Deprecated list form of the cue callback; subtitle cues are not handled in this listener.
     */
    @Override
    public final void onCues(final List list) {
    }

    @Override
    public final void onCues(final androidx.media3.common.text.CueGroup group) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onPlaybackStateChanged(final int playbackState) {
    }

    @Override
    public final void onAvailableCommandsChanged(final Player.Commands commands) {
    }

    @Override
    public final void onIsLoadingChanged(final boolean isLoading) {
    }

    @Override
    public final void onPlayerErrorChanged(final androidx.media3.common.PlaybackException error) {
    }

    @Override
    public final void onDeviceVolumeChanged(final int volume, final boolean muted) {
    }

    @Override
    public final void onVolumeChanged(final float volume) {
    }

    @Override
    public final void onTracksChanged(final Tracks tracks) {
    }

    @Override
    public final void onPlayerError(final androidx.media3.common.PlaybackException error) {
        // After an error the player drops to its idle state; nothing here prepares it again, so
        // only the message is surfaced.
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPlaybackParametersChanged(final PlaybackParameters parameters) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(final int playbackSuppressionReason) {
    }

    @Override
    public final void onIsPlayingChanged(final boolean isPlaying) {
    }

    @Override
    public final void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
    }

    @Override
    public final void onMediaMetadataChanged(final MediaMetadata metadata) {
    }

    @Override
    public final void onVideoSizeChanged(final androidx.media3.common.VideoSize videoSize) {
    }

    @Override
    public final void onRepeatModeChanged(final int repeatMode) {
    }

    @Override
    public final void onAudioSessionIdChanged(final int audioSessionId) {
    }

    /**
     * Deprecated combined callback; onPlayWhenReadyChanged and onPlaybackStateChanged carry the
     * same information separately.
     */
    @Override
    public final void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
    }

    @Override
    public final void onPositionDiscontinuity(final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, final int reason) {
    }

    /**
     * Only automatic advances are followed here; transitions caused by seeks, such as skipping to
     * the next item, by playlist changes or by repeat are not handled in this callback.
     */
    @Override
    public final void onMediaItemTransition(final MediaItem mediaItem, final int reason) {
        // When a video ends and the next one of the list starts, the index and title follow it,
        // so its position is saved under its own id.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            // The player's item index doubles as an index into mediaFiles, which holds only while
            // the player's playlist is in the same order as that list. For example, when item 2
            // ends and playback moves on, currentIndex becomes 3 and the title shows
            // mediaFiles.get(3).displayName.
            this.activity.currentIndex = this.activity.player.getCurrentMediaItemIndex();
            this.activity.titleText.setText(this.activity.mediaFiles.get(this.activity.currentIndex).displayName);
        }
    }

    @Override
    public final void onSurfaceSizeChanged(final int width, final int height) {
    }

    @Override
    public final void onAudioAttributesChanged(final androidx.media3.common.AudioAttributes attributes) {
    }

    @Override
    public final void onDeviceInfoChanged(final androidx.media3.common.DeviceInfo info) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
    }

    @Override
    public final void onMetadata(final androidx.media3.common.Metadata entries) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(final boolean skipSilenceEnabled) {
    }
}
