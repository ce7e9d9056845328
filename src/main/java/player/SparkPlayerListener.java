/*
 * Receives the media3 player's callbacks for the Spark activity and turns them into activity state
 * changes. When playback ends, VOD, playback and static content move on through the play queue or
 * close the player. Errors are either shown or push lastActiveTime ahead, and a missing first
 * frame arms a loading timeout. onTracksChanged rebuilds the subtitle and audio menus and chooses
 * a track, but only stores the choice in spark.pendingTrackAction. onRenderedFirstFrame later
 * applies and clears it, so track selection waits for the first rendered frame. Most other
 * callbacks only log or call the interface defaults.
 */
package player;

import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.utils.PlayerManager;

import strings.StringDecoder;

public final class SparkPlayerListener implements Player.Listener {
    /**
     * The activity whose fields every callback reads and writes; this listener keeps no state of
     * its own.
     */
    public final Spark spark;

    public SparkPlayerListener(Spark spark) {
        this.spark = spark;
    }

    /**
     * Overrides that only call the Player.Listener default add no behaviour, because those
     * defaults in media3 are empty.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    /**
     * Only logs; play/pause changes cause no action here.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * The order matters here. Ended handling runs first, then the progress refresh, then the
     * loading-timeout check. All three run for every state unless playNext succeeds.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Log.i(StringDecoder.decode("", ""),
                LogFormat.format("", "", new StringBuilder(),
                        playbackState));
        // lastActiveTime is stamped on every end of playback, whatever the content type.
        if (playbackState == Player.STATE_ENDED) {
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            spark.lastActiveTime = System.currentTimeMillis();
            // Live streams only refresh the activity time. Content types other than the three
            // listed ones fall through without any end handling.
            if (spark.isLive()) {
                spark.lastActiveTime = System.currentTimeMillis();
            } else {
                Constants.VIDEO_TYPE videoType = spark.videoType;
                // Finished content is marked complete and stopped, and its progress is saved
                // before the queue is tried.
                if (videoType == Constants.VIDEO_TYPE.BSPALYBACK || videoType == Constants.VIDEO_TYPE.BSVOD || videoType == Constants.VIDEO_TYPE.STATIC) {
                    Log.i(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + spark.videoType);
                    spark.onPlaybackCompleted();
                    spark.player.stop();
                    spark.updateProgress();
                    // A successful playNext returns at once. If the queue has nothing next, the
                    // player is closed, and execution still falls through to the steps below.
                    if (Spark.playNext(spark, spark.playQueue)) {
                        return;
                    }
                    spark.closePlayer(true);
                }
            }
        }
        // Runs for every playback state of these three types, so position display stays current
        // during buffering and ready states as well.
        if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || spark.videoType == Constants.VIDEO_TYPE.BSVOD || spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.updateProgress();
        }
        // The timeout is armed only while playback is wanted and no frame has shown yet. Live
        // streams and auto-adjust mode skip it, and onRenderedFirstFrame sets firstFrameRendered
        // to stop later calls from re-arming it.
        if (spark.player.getPlayWhenReady()) {
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + spark.isLive() + StringDecoder.decode("", "") + spark.firstFrameRendered);
            if (spark.isLive() || spark.firstFrameRendered || Spark.autoAdjust) {
                return;
            }
            spark.startLoadingTimeout(5000);
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    /**
     * Logs the error, its stack and the current byte position, then chooses one of three outcomes:
     * a renderer error dialog, a shortened error text for static content, or a 4 s push of
     * lastActiveTime for everything else.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + error);
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + Arrays.toString(error.getStackTrace()));
        // With no transfer stats yet, the logged position is 0.
        TransferStats playbackPosition = this.spark.playbackPosition;
        long bytePosition = playbackPosition != null ? playbackPosition.bytePosition : 0L;
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + bytePosition);
        // The error is assumed to be an ExoPlaybackException. Renderer failures get a fixed
        // message and stop here, whatever the content type.
        if (((ExoPlaybackException) error).type == ExoPlaybackException.TYPE_RENDERER) {
            Spark.showError(1, StringDecoder.decode("", ""));
            return;
        }
        String message = error.toString();
        // Example: for "X: Source error: 404", the tail after the last colon is " 404", which is
        // shorter than 20 characters. The text therefore widens back to the previous colon and
        // becomes "Source error: 404" after trimming. A tail of 20 or more characters is kept as
        // it is, and text with no colon is left whole.
        if (this.spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            // Show only the tail of the error text
            int lastColon = message.lastIndexOf(':');
            if (lastColon != -1) {
                String tail = message.substring(lastColon + 1);
                if (tail.length() < 20) {
                    int previousColon = message.substring(0, lastColon).lastIndexOf(':');
                    if (previousColon != -1) {
                        message = message.substring(previousColon + 1).trim();
                    } else {
                        message = tail;
                    }
                } else {
                    message = tail;
                }
            }
            // Whatever remains is capped to its last 20 characters, so a long tail keeps its final
            // words.
            if (message.length() > 20) {
                message = message.substring(message.length() - 20);
            }
            String prefix = StringDecoder.decode("", "");
            Spark.showError(1, prefix + message);
            return;
        }
        // Other errors show nothing here. They only set lastActiveTime 4000 ms past now.
        this.spark.lastActiveTime = System.currentTimeMillis() + 4000;
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    /**
     * Marks that video has started and applies any track choice left by onTracksChanged.
     */
    @Override
    public void onRenderedFirstFrame() {
        TransferStats playbackPosition = spark.playbackPosition;
        long bytePosition = playbackPosition != null ? playbackPosition.bytePosition : 0L;
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + bytePosition);
        // Setting this flag stops onPlaybackStateChanged from arming the loading timeout again for
        // this item.
        spark.firstFrameRendered = true;
        spark.lastActiveTime = System.currentTimeMillis();
        // In auto-adjust mode applyFactor receives 0.9f. The same flag also makes
        // onPlaybackStateChanged skip the loading timeout.
        if (Spark.autoAdjust) {
            spark.applyFactor(0.9f);
        }
        spark.loadingView.setVisibility(View.GONE);
        spark.refreshControls();
        // Kind 0 is set by the VOD path of onTracksChanged and reads subtitleMenus; the live path
        // sets kind 1, which reads liveSubtitleMenus. In both cases subtitles are disabled before
        // the stored index is selected.
        PendingTrackAction pendingTrackAction = spark.pendingTrackAction;
        if (pendingTrackAction != null) {
            switch (pendingTrackAction.kind) {
                case 0: {
                    Spark target = pendingTrackAction.spark;
                    target.disableSubtitles();
                    ArrayList list = target.viewModel.subtitleMenus;
                    target.selectTrack(pendingTrackAction.index, list);
                    break;
                }
                default: {
                    Spark target = pendingTrackAction.spark;
                    target.disableSubtitles();
                    ArrayList list = target.viewModel.liveSubtitleMenus;
                    target.selectTrack(pendingTrackAction.index, list);
                    break;
                }
            }
            // Cleared so the choice is applied once and not again on a later first frame.
            spark.pendingTrackAction = null;
        }
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.i(StringDecoder.decode("", ""),
                LogFormat.format("", "", new StringBuilder(), repeatMode));
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    /**
     * Only logs the change reason; the timeline itself is not read.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Log.i(StringDecoder.decode("", ""),
                LogFormat.format("", "", new StringBuilder(), reason));
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    /**
     * Rebuilds track menus only while viewModel.needTrackRefresh is set. Each path clears the flag
     * once it has found tracks and leaves it set otherwise, so a later track change tries again.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + this.spark.viewModel.needTrackRefresh + StringDecoder.decode("", "") + this.spark.isLive());
        if (!this.spark.viewModel.needTrackRefresh) {
            return;
        }
        String logTag = Spark.TAG;
        int selectedIndex = -1;
        // Live path: only subtitles are handled, and only for playerType 1.
        if (this.spark.isLive()) {
            liveTracks:
            {
                if (Spark.playerType == 1) {
                    ChannelBean channelBean = ChannelManager.getInstance().currentChannel;
                    // With no current channel or no mapped track info, the labelled block is left
                    // early. The size log is skipped, and the flag stays set because the list is
                    // empty.
                    if (channelBean == null) {
                        break liveTracks;
                    }
                    // The language saved for this channel is looked up by the channel id as a
                    // string, and it may be absent.
                    String savedLanguage = (String) ChannelManager.getInstance().subtitleLanguages.get(String.valueOf(channelBean.getChid()));
                    this.spark.viewModel.liveSubtitleMenus.clear();
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.spark.trackSelector.getCurrentMappedTrackInfo();
                    if (mappedTrackInfo == null) {
                        break liveTracks;
                    }
                    // Every text renderer adds its tracks to the live list. Audio is not collected
                    // on the live path.
                    for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
                        if (mappedTrackInfo.getRendererType(renderer) == C.TRACK_TYPE_TEXT) {
                            Spark.collectTracks(renderer, mappedTrackInfo, this.spark.viewModel.liveSubtitleMenus);
                        }
                    }
                    // A close entry is appended only when real tracks exist, so it is always the
                    // last item and choosing it means subtitles off.
                    if (!this.spark.viewModel.liveSubtitleMenus.isEmpty()) {
                        String closeLabel = this.spark.getResources().getString(R.string.close);
                        SubtitleMenu subtitleMenu = new SubtitleMenu(closeLabel, closeLabel, 0, 0, 0, false);
                        this.spark.viewModel.liveSubtitleMenus.add(subtitleMenu);
                        if (!TextUtils.isEmpty(savedLanguage)) {
                            // A saved value equal to the close label selects that last entry and
                            // turns subtitles off at once.
                            if (savedLanguage.equals(subtitleMenu.getLanguage()) && savedLanguage.equals(this.spark.getString(R.string.close))) {
                                this.spark.disableSubtitles();
                                selectedIndex = this.spark.viewModel.liveSubtitleMenus.size() - 1;
                            } else {
                                // Otherwise the first entry whose language matches the saved one,
                                // ignoring case, is chosen; no match leaves -1.
                                selectedIndex = 0;
                                while (true) {
                                    if (selectedIndex < this.spark.viewModel.liveSubtitleMenus.size()) {
                                        if (savedLanguage.equalsIgnoreCase(this.spark.viewModel.liveSubtitleMenus.get(selectedIndex).getLanguage())) {
                                            break;
                                        } else {
                                            selectedIndex++;
                                        }
                                    } else {
                                        selectedIndex = -1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // With no saved choice or no match, the preferred subtitle language is looked
                    // up. With no preference the close entry is used. For example, three tracks
                    // plus close give index 3.
                    if (!this.spark.viewModel.liveSubtitleMenus.isEmpty() && selectedIndex == -1) {
                        String preferredLanguage = PlayerSettings.preferredSubtitleLanguage;
                        if (TextUtils.isEmpty(preferredLanguage)) {
                            selectedIndex = this.spark.viewModel.liveSubtitleMenus.size() - 1;
                        } else {
                            selectedIndex = PlayerManager.indexOfLanguage(this.spark.viewModel.liveSubtitleMenus, preferredLanguage);
                        }
                    }
                    // Exactly the entry at selectedIndex is flagged selected. If the lookup found
                    // nothing, none is flagged.
                    for (int index = 0; index < this.spark.viewModel.liveSubtitleMenus.size(); index++) {
                        this.spark.viewModel.liveSubtitleMenus.get(index).setSelected(index == selectedIndex);
                    }
                    this.spark.viewModel.subtitleIndex = selectedIndex;
                    // Kind 1 tells onRenderedFirstFrame to apply this index from
                    // liveSubtitleMenus.
                    this.spark.pendingTrackAction = new PendingTrackAction(this.spark, selectedIndex, 1);
                }
                Log.i(logTag,
                        StringDecoder.decode("", "") + this.spark.viewModel.liveSubtitleMenus.size());
            }
            // The flag is cleared only when subtitles were found, so an empty or skipped scan is
            // retried on the next track change.
            if (!this.spark.viewModel.liveSubtitleMenus.isEmpty()) {
                this.spark.viewModel.needTrackRefresh = false;
            }
            return;
        }
        // VOD path: clears the flag and both menus up front, then rebuilds them.
        this.spark.viewModel.needTrackRefresh = false;
        this.spark.viewModel.subtitleMenus.clear();
        this.spark.viewModel.audioMenus.clear();
        // Only playerType 1 reads tracks from the track selector. Other players get empty menus,
        // and both menu entries are disabled.
        int tracksSupported = Spark.playerType == 1 ? 1 : 0;
        vodTracks:
        {
            boolean empty;
            if (tracksSupported != 0) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.spark.trackSelector.getCurrentMappedTrackInfo();
                // Track info is not ready yet. The flag is set again and the block is left, so
                // only refreshMenus runs, and the flag stays set because both lists are empty.
                if (mappedTrackInfo == null) {
                    this.spark.viewModel.needTrackRefresh = true;
                    break vodTracks;
                }
                // Text renderers feed the subtitle list and audio renderers feed the audio list;
                // other renderer types are ignored.
                for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
                    if (mappedTrackInfo.getRendererType(renderer) == C.TRACK_TYPE_TEXT) {
                        Spark.collectTracks(renderer, mappedTrackInfo, this.spark.viewModel.subtitleMenus);
                    } else if (mappedTrackInfo.getRendererType(renderer) == C.TRACK_TYPE_AUDIO) {
                        Spark.collectTracks(renderer, mappedTrackInfo, this.spark.viewModel.audioMenus);
                    }
                }
                // The close entry is added only when subtitles exist, so it is the last item
                // whenever the list is not empty.
                empty = this.spark.viewModel.subtitleMenus.isEmpty();
                if (!empty) {
                    String closeLabel = this.spark.getResources().getString(R.string.close);
                    this.spark.viewModel.subtitleMenus.add(new SubtitleMenu(closeLabel, closeLabel, 0, 0, 0, false));
                }
                this.spark.subtitleAdapter.setItems(this.spark.viewModel.subtitleMenus);
                this.spark.audioAdapter.setItems(this.spark.viewModel.audioMenus);
                String preferredLanguage = PlayerSettings.preferredSubtitleLanguage;
                // Same default as the live path: with no preferred language the last entry, which
                // is close, is chosen. With no subtitles at all this gives -1.
                int subtitleIndex = TextUtils.isEmpty(preferredLanguage) ? this.spark.viewModel.subtitleMenus.size() - 1 : PlayerManager.indexOfLanguage(this.spark.viewModel.subtitleMenus, preferredLanguage);
                this.spark.viewModel.subtitleIndex = subtitleIndex;
                this.spark.subtitleAdapter.selected = subtitleIndex;
                int audioIndex = PlayerManager.indexOfLanguage(this.spark.viewModel.audioMenus, PlayerSettings.preferredAudioLanguage);
                this.spark.viewModel.audioIndex = audioIndex;
                this.spark.audioAdapter.selected = audioIndex;
                // A pending subtitle choice is stored only when subtitles exist; audio index is
                // recorded but not queued for onRenderedFirstFrame.
                if (!empty) {
                    this.spark.pendingTrackAction = new PendingTrackAction(this.spark, subtitleIndex, 0);
                }
            } else {
                // The adapters still receive the just-cleared lists, so an earlier item's tracks
                // are not shown.
                this.spark.subtitleAdapter.setItems(this.spark.viewModel.subtitleMenus);
                this.spark.audioAdapter.setItems(this.spark.viewModel.audioMenus);
                empty = false;
            }
            // No subtitles marks the flag for another try. The check below clears it again if
            // audio tracks were found.
            if (empty) {
                this.spark.viewModel.needTrackRefresh = true;
            }
            // Entry 2 of the VOD menu is enabled when subtitles exist, and entry 1 when audio
            // exists. Both need playerType 1.
            this.spark.viewModel.vodMenus.get(2).setEnable(!empty && tracksSupported != 0);
            this.spark.viewModel.vodMenus.get(1).setEnable(!this.spark.viewModel.audioMenus.isEmpty() && tracksSupported != 0);
            Log.i(logTag,
                    StringDecoder.decode("", "") + this.spark.viewModel.subtitleMenus.size());
            Log.i(logTag,
                    StringDecoder.decode("", "") + this.spark.viewModel.audioMenus.size());
        }
        this.spark.refreshMenus();
        // The flag ends up set only when both lists are empty. For example, an audio-only stream
        // clears it, while a stream with no mapped tracks keeps it set.
        if (!this.spark.viewModel.audioMenus.isEmpty() || !this.spark.viewModel.subtitleMenus.isEmpty()) {
            this.spark.viewModel.needTrackRefresh = false;
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
