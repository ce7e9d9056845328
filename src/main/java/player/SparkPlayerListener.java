package player;

import android.text.TextUtils;

import androidx.media3.common.AudioAttributes;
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
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.PlayerManager;

import strings.StringDecoder;

public final class SparkPlayerListener implements Player.Listener {
    public final Spark spark;

    public SparkPlayerListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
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
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + z);
    }

    @Override
    public void onLoadingChanged(boolean z) {
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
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
    public void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        Spark spark = this.spark;
        Log.i(StringDecoder.decode("", ""),
                LogFormat.format("", "", new StringBuilder(),
                        i));
        if (i == 4) {
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            spark.lastActiveTime = System.currentTimeMillis();
            if (spark.isLive()) {
                spark.lastActiveTime = System.currentTimeMillis();
            } else {
                Constants.VIDEO_TYPE videoType = spark.videoType;
                if (videoType == Constants.VIDEO_TYPE.BSPALYBACK || videoType == Constants.VIDEO_TYPE.BSVOD || videoType == Constants.VIDEO_TYPE.STATIC) {
                    Log.i(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + spark.videoType);
                    spark.onPlaybackCompleted();
                    spark.player.stop();
                    spark.updateProgress();
                    if (Spark.playNext(spark, spark.playQueue)) {
                        return;
                    }
                    spark.closePlayer(true);
                }
            }
        }
        if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || spark.videoType == Constants.VIDEO_TYPE.BSVOD || spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.updateProgress();
        }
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
    public void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + playbackException);
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + Arrays.toString(playbackException.getStackTrace()));
        TransferStats playbackPosition = this.spark.playbackPosition;
        long j = playbackPosition != null ? playbackPosition.bytePosition : 0L;
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + j);
        if (((ExoPlaybackException) playbackException).type == 1) {
            Spark.showError(1, StringDecoder.decode("", ""));
            return;
        }
        String message = playbackException.toString();
        if (this.spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            // Show only the tail of the error text
            int lastIndexOf = message.lastIndexOf(58);
            if (lastIndexOf != -1) {
                String tail = message.substring(lastIndexOf + 1);
                if (tail.length() < 20) {
                    int lastIndexOf2 = message.substring(0, lastIndexOf).lastIndexOf(58);
                    if (lastIndexOf2 != -1) {
                        message = message.substring(lastIndexOf2 + 1).trim();
                    } else {
                        message = tail;
                    }
                } else {
                    message = tail;
                }
            }
            if (message.length() > 20) {
                message = message.substring(message.length() - 20);
            }
            String prefix = StringDecoder.decode("", "");
            Spark.showError(1, prefix + message);
            return;
        }
        this.spark.lastActiveTime = System.currentTimeMillis() + 4000;
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }

    @Override
    public void onRenderedFirstFrame() {
        Spark spark = this.spark;
        TransferStats playbackPosition = spark.playbackPosition;
        long j = playbackPosition != null ? playbackPosition.bytePosition : 0L;
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + j);
        spark.firstFrameRendered = true;
        spark.lastActiveTime = System.currentTimeMillis();
        System.currentTimeMillis();
        if (Spark.autoAdjust) {
            spark.applyFactor(0.9f);
        }
        spark.loadingView.setVisibility(8);
        spark.refreshControls();
        PendingTrackAction pendingTrackAction = spark.pendingTrackAction;
        if (pendingTrackAction != null) {
            switch (pendingTrackAction.kind) {
                case 0: {
                    SparkCompanion companion = Spark.companion;
                    Spark target = pendingTrackAction.spark;
                    target.disableSubtitles();
                    ArrayList list = target.viewModel.subtitleMenus;
                    target.selectTrack(pendingTrackAction.index, list);
                    break;
                }
                default: {
                    SparkCompanion companion = Spark.companion;
                    Spark target = pendingTrackAction.spark;
                    target.disableSubtitles();
                    ArrayList list = target.viewModel.liveSubtitleMenus;
                    target.selectTrack(pendingTrackAction.index, list);
                    break;
                }
            }
            spark.pendingTrackAction = null;
        }
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void onRepeatModeChanged(int i) {
        Log.i(StringDecoder.decode("", ""),
                LogFormat.format("", "", new StringBuilder(), i));
    }

    @Override
    public void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + z);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        Log.i(StringDecoder.decode("", ""),
                LogFormat.format("", "", new StringBuilder(), i));
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + this.spark.viewModel.needTrackRefresh + StringDecoder.decode("", "") + this.spark.isLive());
        if (!this.spark.viewModel.needTrackRefresh) {
            return;
        }
        String logTag = Spark.TAG;
        int i = -1;
        if (this.spark.isLive()) {
            liveTracks:
            {
                if (Spark.playerType == 1) {
                    ChannelBean channelBean = ChannelManager.getInstance().currentChannel;
                    if (channelBean == null) {
                        break liveTracks;
                    }
                    String savedLanguage = (String) ChannelManager.getInstance().subtitleLanguages.get(String.valueOf(channelBean.getChid()));
                    this.spark.viewModel.liveSubtitleMenus.clear();
                    MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = this.spark.trackSelector.getCurrentMappedTrackInfo();
                    if (currentMappedTrackInfo == null) {
                        break liveTracks;
                    }
                    for (int i2 = 0; i2 < currentMappedTrackInfo.getRendererCount(); i2++) {
                        if (currentMappedTrackInfo.getRendererType(i2) == 3) {
                            Spark.collectTracks(i2, currentMappedTrackInfo, this.spark.viewModel.liveSubtitleMenus);
                        }
                    }
                    if (!this.spark.viewModel.liveSubtitleMenus.isEmpty()) {
                        String string = this.spark.getResources().getString(R.string.close);
                        SubtitleMenu subtitleMenu = new SubtitleMenu(string, string, 0, 0, 0, false);
                        this.spark.viewModel.liveSubtitleMenus.add(subtitleMenu);
                        if (!TextUtils.isEmpty(savedLanguage)) {
                            if (savedLanguage.equals(subtitleMenu.getLanguage()) && savedLanguage.equals(this.spark.getString(R.string.close))) {
                                this.spark.disableSubtitles();
                                i = this.spark.viewModel.liveSubtitleMenus.size() - 1;
                            } else {
                                i = 0;
                                while (true) {
                                    if (i < this.spark.viewModel.liveSubtitleMenus.size()) {
                                        if (savedLanguage.equalsIgnoreCase(((SubtitleMenu) this.spark.viewModel.liveSubtitleMenus.get(i)).getLanguage())) {
                                            break;
                                        } else {
                                            i++;
                                        }
                                    } else {
                                        i = -1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (!this.spark.viewModel.liveSubtitleMenus.isEmpty() && i == -1) {
                        String preferredLanguage = PlayerSettings.preferredSubtitleLanguage;
                        if (TextUtils.isEmpty(preferredLanguage)) {
                            i = this.spark.viewModel.liveSubtitleMenus.size() - 1;
                        } else {
                            i = PlayerManager.indexOfLanguage(this.spark.viewModel.liveSubtitleMenus, preferredLanguage);
                        }
                    }
                    for (int i3 = 0; i3 < this.spark.viewModel.liveSubtitleMenus.size(); i3++) {
                        ((SubtitleMenu) this.spark.viewModel.liveSubtitleMenus.get(i3)).setSelected(i3 == i);
                    }
                    this.spark.viewModel.subtitleIndex = i;
                    this.spark.pendingTrackAction = new PendingTrackAction(this.spark, i, 1);
                }
                Log.i(logTag,
                        StringDecoder.decode("", "") + this.spark.viewModel.liveSubtitleMenus.size());
            }
            if (!this.spark.viewModel.liveSubtitleMenus.isEmpty()) {
                this.spark.viewModel.needTrackRefresh = false;
            }
            return;
        }
        this.spark.viewModel.needTrackRefresh = false;
        this.spark.viewModel.subtitleMenus.clear();
        this.spark.viewModel.audioMenus.clear();
        int tracksSupported = Spark.playerType == 1 ? 1 : 0;
        vodTracks:
        {
            boolean empty;
            if (tracksSupported != 0) {
                MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo2 = this.spark.trackSelector.getCurrentMappedTrackInfo();
                if (currentMappedTrackInfo2 == null) {
                    this.spark.viewModel.needTrackRefresh = true;
                    break vodTracks;
                }
                for (int i5 = 0; i5 < currentMappedTrackInfo2.getRendererCount(); i5++) {
                    if (currentMappedTrackInfo2.getRendererType(i5) == 3) {
                        Spark.collectTracks(i5, currentMappedTrackInfo2, this.spark.viewModel.subtitleMenus);
                    } else if (currentMappedTrackInfo2.getRendererType(i5) == 1) {
                        Spark.collectTracks(i5, currentMappedTrackInfo2, this.spark.viewModel.audioMenus);
                    }
                }
                empty = this.spark.viewModel.subtitleMenus.isEmpty();
                if (!empty) {
                    String string2 = this.spark.getResources().getString(R.string.close);
                    this.spark.viewModel.subtitleMenus.add(new SubtitleMenu(string2, string2, 0, 0, 0, false));
                }
                this.spark.subtitleAdapter.setItems(this.spark.viewModel.subtitleMenus);
                this.spark.audioAdapter.setItems(this.spark.viewModel.audioMenus);
                String preferredLanguage = PlayerSettings.preferredSubtitleLanguage;
                int size = TextUtils.isEmpty(preferredLanguage) ? this.spark.viewModel.subtitleMenus.size() - 1 : PlayerManager.indexOfLanguage(this.spark.viewModel.subtitleMenus, preferredLanguage);
                this.spark.viewModel.subtitleIndex = size;
                this.spark.subtitleAdapter.selected = size;
                int audioIndex = PlayerManager.indexOfLanguage(this.spark.viewModel.audioMenus, PlayerSettings.preferredAudioLanguage);
                this.spark.viewModel.audioIndex = audioIndex;
                this.spark.audioAdapter.selected = audioIndex;
                if (!empty) {
                    this.spark.pendingTrackAction = new PendingTrackAction(this.spark, size, 0);
                }
            } else {
                this.spark.subtitleAdapter.setItems(this.spark.viewModel.subtitleMenus);
                this.spark.audioAdapter.setItems(this.spark.viewModel.audioMenus);
                empty = false;
            }
            if (empty) {
                this.spark.viewModel.needTrackRefresh = true;
            }
            ((VodMenu) this.spark.viewModel.vodMenus.get(2)).setEnable(!empty && tracksSupported != 0);
            ((VodMenu) this.spark.viewModel.vodMenus.get(1)).setEnable(!this.spark.viewModel.audioMenus.isEmpty() && tracksSupported != 0);
            Log.i(logTag,
                    StringDecoder.decode("", "") + this.spark.viewModel.subtitleMenus.size());
            Log.i(logTag,
                    StringDecoder.decode("", "") + this.spark.viewModel.audioMenus.size());
        }
        this.spark.refreshMenus();
        if (!this.spark.viewModel.audioMenus.isEmpty() || !this.spark.viewModel.subtitleMenus.isEmpty()) {
            this.spark.viewModel.needTrackRefresh = false;
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }
}
