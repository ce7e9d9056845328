/*
 * Runs the player screen's UI events on a looper, choosing an action by the integer message code
 * and acting on one Spark instance's views, player, fragments and static fields. Several codes
 * drive later ones by posting to Spark.handler: 140 re-posts itself every 100 ms until the home
 * banner exists, 30 posts 110 after 10 ms while the player is not ready, and 20 posts 19 after 10
 * ms. Static flags such as Spark.playerReady and Spark.vodMode are written by some codes and read
 * by others, so the order in which codes arrive changes what a later code does. Every message,
 * including unknown codes, ends in the base Handler's handleMessage.
 */
package player;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;

import io.binstream.libtvcar.Libtvcar;
import io.unknown.p2.android.R;

import com.google.gson.Gson;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlaybackTracker;

import app.adapter.MyChannelAdapter;
import app.auth.AuthManager;
import app.auth.ChannelGroups;
import app.auth.HistoryCache;
import app.auth.ServerConfig;
import app.auth.UpdateChecker;
import app.channel.ChannelRefocusTask;
import app.channel.HomeFragment;
import app.channel.LiveFragment;
import app.channel.VodFragment;
import app.ui.common.AppDialog;
import strings.StringDecoder;
import app.ui.common.NormalDialog;
import app.ui.common.LogoutDialog;
import ui.FocusHelper;

/**
 * Holds only the Spark reference; all other state it touches lives on Spark, its fragments or
 * static fields. Because most cases change views, the looper passed in must belong to the thread
 * that owns those views.
 */
public final class SparkEventHandler extends Handler {
    /**
     * Fixed at construction; every case reads or writes this instance's fields or passes it to
     * Spark's static helpers.
     */
    public final Spark spark;

    /**
     * Messages sent to this handler are delivered on the thread of the given looper, one at a
     * time.
     */
    public SparkEventHandler(Spark spark, Looper looper) {
        super(looper);
        this.spark = spark;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each case reads its inputs from a different place: msg.arg1 (seek offset, group,
        // category, page, channel step), msg.arg2 (error code), the message Bundle (URLs, text,
        // focus area), or fields already set on spark.
        switch (msg.what) {
            case 60:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Notifies Spark that all lists are loaded, then refreshes the VoD fragment only
                // if it has been created.
                Spark.onAllListLoaded(spark);
                if (spark.vodFragment != null) {
                    spark.vodFragment.refresh();
                }
                break;
            case 61:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Unlike case 60, only the VoD fragment is refreshed.
                if (spark.vodFragment != null) {
                    spark.vodFragment.refresh();
                }
                break;
            case 71:
                // The percentage is read from spark.bufferPercent, not from the message, so the
                // sender must set that field before posting 71; the same value drives the progress
                // bar, seek bar, label and toast.
                spark.progressBar.setProgress(spark.bufferPercent);
                spark.seekBar.setProgress(spark.bufferPercent);
                spark.progressText.setText(spark.bufferPercent + StringDecoder.decode("", ""));
                spark.showToast(AppUtils.formatPercent(spark.bufferPercent));
                break;
            case 72: {
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Here the percentage comes from arg1, and the toast is shown only for STATIC
                // video; for other types the case only logs.
                int value = msg.arg1;
                if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                    spark.showToast(AppUtils.formatPercent(value));
                }
                break;
            }
            case 80:
                // Starts a new playback: the tracker is reset, the stored play data is cleared and
                // the error flag is lowered so state from the previous attempt does not carry
                // over.
                PlaybackTracker.getInstance().reset();
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.playData = null;
                spark.errorShown = false;
                // Posting to the view queue makes the update task run after this message has been
                // handled, not inline.
                spark.playerView.post(new PlaybackUpdateTask(spark, 0));
                // The Bundle is passed straight to startPlay; unlike case 85 it is not kept in
                // spark.playData, which stays null.
                Spark.startPlay(spark, msg.getData());
                spark.scheduleHide(0);
                break;
            case 81:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The URL played below is whatever spark.sourceUrl holds after updateSource
                // returns, so the order of these two calls matters.
                Spark.updateSource(spark, msg.getData().getString(StringDecoder.decode("", "")));
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spark.sourceUrl);
                Spark.playSource(spark, spark.sourceUrl);
                break;
            case 93: {
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // arg1 is an offset in seconds, converted to milliseconds; e.g. at 5000 ms with
                // arg1 = -10 the sum is 5000 - 10000 = -5000, which is clamped to 0 below.
                long position = spark.player.getCurrentPosition() + msg.arg1 * 1000;
                // Only the lower bound is clamped here; a position past the end is passed to
                // seekTo as computed.
                if (position < 0) {
                    position = 0;
                }

                spark.player.seekTo(position);
                // Refreshes the progress UI right after the seek so it shows the new position.
                spark.updateProgress();
                break;
            }
            case 94:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.retry(spark);
                break;
            case 130: {
                // arg1 is the group to scroll to; the tab switch happens only when the live
                // fragment exists, but the hide timer is rescheduled either way.
                LiveFragment live = spark.liveFragment;
                if (live != null) {
                    live.scrollToGroup(msg.arg1);
                    spark.selectTab(spark.liveTab);
                    Spark.showLive(spark);
                }

                spark.scheduleHide(0);
                break;
            }
            case 131: {
                VodFragment vod = spark.vodFragment;
                if (vod != null) {
                    int category = msg.arg1;
                    // Search mode is left first so the category selection applies to the normal
                    // category list.
                    if (VodFragment.searchMode) {
                        vod.exitSearch();
                    }

                    spark.vodFragment.selectCategory(category);
                    spark.selectTab(spark.vodTab);
                    Spark.showVod(spark);
                }

                spark.scheduleHide(0);
                break;
            }
            case 201:
                // The two decoded results are discarded; only resetState has an effect here.
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                Spark.resetState(spark);
                break;
            case 202:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spark.channelNumber);

                // Looks up spark.channelNumber in the map keyed by sid and plays the match through
                // the live fragment. The number is reset to 0 whether or not a channel was found,
                // but only when the map exists; with no map the number is kept.
                if (ChannelGroups.channelsBySid != null) {
                    ChannelBean channel = (ChannelBean) ChannelGroups.channelsBySid.get(spark.channelNumber);

                    if (channel != null) {
                        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spark.channelNumber
                                + StringDecoder.decode("", "") + channel.getChid());
                        spark.liveFragment.playChannel(channel);
                    }

                    spark.channelNumber = 0;
                }
                break;
            case 9998: {
                // The dialog text comes from the message Bundle and is also handed to the
                // countdown timer together with the builder and the shown dialog.
                String text = msg.getData().getString(StringDecoder.decode("", ""));
                LogoutDialog builder = new LogoutDialog(spark);
                builder.message = text;
                String quitText = spark.getResources().getString(R.string.quit_now);
                DialogClickListener quitListener = new DialogClickListener(0);
                builder.positiveText = quitText;
                builder.positiveListener = quitListener;
                AppDialog dialog = builder.create();
                dialog.show();
                // The timer is started only after the dialog is shown, so its ticks act on a
                // visible dialog.
                CountDownTimer timer = new DialogCountdownTimer(text, builder, dialog);
                timer.start();
                // the countdown is tied to the dialog's lifetime
                dialog.setOnDismissListener(new TimerDismissListener(0, timer));
                break;
            }
            case 9999: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The channel list and paths are saved as JSON under the manager's own keys before
                // the refresh is requested, so the stored copy is the state from before the new
                // request.
                ChannelManager channelManager = ChannelManager.getInstance();
                String channelsJson = new Gson().toJson(channelManager.channels);
                AppUtils.putString(channelManager.channelsKey, channelsJson);
                String pathsJson = new Gson().toJson(channelManager.paths);
                AppUtils.putString(channelManager.pathsKey, pathsJson);
                Spark.requestChannels(spark);
                break;
            }
            case 7:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Only restarts the player; case 75 additionally stops playback and closes the
                // player first.
                spark.restartPlayer();
                break;
            case 8:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Requests channels, resets the player and hides overlays, in that order.
                Spark.requestChannels(spark);
                Spark.resetPlayer(spark);
                spark.hideOverlays();
                break;
            case 9:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The AuthManager is created once and reused by later auto-login attempts.
                if (spark.authManager == null) {
                    spark.authManager = new AuthManager(spark);
                }

                spark.authManager.tryAutoLogin();
                break;
            case 10: {
                // Marks the player ready; case 110 sets the same flag and cases 15 and 75 clear
                // it.
                Spark.playerReady = true;
                spark.contentLayout.setVisibility(View.VISIBLE);
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.statusView.setStatus(PlayerConstants.statusReady, false);
                CompoundButton button = spark.homeTab;
                if (button != null) {
                    button.setChecked(true);
                }
                AppUtils.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + (spark.viewPager != null));

                // Restores the last page from the stored int, which reads as -65535 when absent. A
                // value of -12 selects the VoD page and stops; any other non-zero value, including
                // the -65535 default, selects the menu page and reloads live groups and channels;
                // 0 leaves the current page. For example, on a fresh install the key is unset, so
                // -65535 sends the user to the menu page.
                if (spark.viewPager != null) {
                    String pageKey = PlayerConstants.lastPageKey;
                    if (AppUtils.getInt(-65535, pageKey).intValue() == -12) {
                        spark.viewPager.setCurrentItem(Tabs.vodPage);
                        break;
                    }
                    if (AppUtils.getInt(-65535, pageKey).intValue() != 0) {
                        spark.viewPager.setCurrentItem(Tabs.menuPage);
                        spark.livePage.refresh();
                        spark.livePage.reloadGroups();
                        spark.livePage.reloadChannels();
                    }
                }
                break;
            }
            case 11:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.requestChannels(spark);
                break;
            case 12:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            case 13:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.requestChannels(spark);
                break;
            case 15: {
                // Clears the ready flag at the start of this setup; case 110 or case 10 sets it
                // again.
                Spark.playerReady = false;
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                // A stored -1 (or missing value) means no saved sort, so the default comes from
                // defaultNaturalOrder: true gives index 0, false gives 1.
                int sortIndex = AppUtils.getInt(-1, StringDecoder.decode("", ""));
                if (sortIndex == -1) {
                    if (PlayerSettings.defaultNaturalOrder) {
                        sortIndex = 0;
                    } else {
                        sortIndex = 1;
                    }
                }

                // Unlike the sort index, the EPG value is passed on as read, so -1 reaches the
                // setting when nothing is stored.
                Integer epgValue = AppUtils.getInt(-1, StringDecoder.decode("", ""));
                spark.settingsPanel.epgSetting.setValue(epgValue);
                spark.settingsPanel.sortSetting.setIndex(sortIndex);
                Spark.requestChannels(spark);

                // The tvcar engine is started only under this flag; case 9990 releases it under
                // the same flag.
                if (PlayerSettings.tvCarEnabled) {
                    spark.startTvCar();
                }
                spark.setLoading(false);
                AppUtils.log(StringDecoder.decode("", ""), "false " + (spark.viewPager != null));

                // homeFragment is used without a null check here. If its banner is not yet built,
                // code 140 is posted, which keeps retrying every 100 ms until it is.
                if (PlayerSettings.showHomeOnLoad) {
                    spark.contentLayout.setVisibility(View.VISIBLE);
                    spark.statusView.setStatus(PlayerConstants.statusHome, false);
                    FocusHelper.requestFocus(spark.homeTab);
                    // 刷新首页
                    HomeFragment home = spark.homeFragment;
                    if (home.banner != null) {
                        home.refresh();
                        if (PlayerSettings.secondaryHomeEnabled) {
                            spark.homeFragment.refreshSecondary();
                        }
                    } else {
                        Spark.handler.sendEmptyMessageDelayed(140, 100L);
                    }
                }

                // Tab visibility and the logo depend on the service section of the auth info; with
                // no auth info or no service nothing here runs, including the hideSearchTab check.
                AuthInfo info = AuthManager.authInfo;
                if (info != null) {
                    AuthInfo.ServiceBean service = info.service;
                    if (service != null) {
                        if (!service.enabledLive) {
                            spark.liveTab.setVisibility(View.GONE);
                        }

                        // Reads AuthManager.authInfo again rather than the local info, so it
                        // relies on the static field still being non-null.
                        if (!AuthManager.authInfo.service.enabledVoD) {
                            spark.vodTab.setVisibility(View.GONE);
                        }

                        if (PlayerSettings.hideSearchTab) {
                            spark.searchTab.setVisibility(View.GONE);
                        }

                        String logo = AuthManager.authInfo.service.logo;
                        if (logo != null && !logo.isEmpty()) {
                            // Loads the logo with rounded corners of radius 25, caches the
                            // original downloaded data on disk, shows GIFs as a still image and
                            // falls back to R.mipmap.home_logo on failure.
                            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(spark).load(logo);
                            com.bumptech.glide.load.resource.bitmap.RoundedCorners corners = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(25);
                            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> options = request.apply(new com.bumptech.glide.request.RequestOptions()
                                    .transform(corners)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
                            options.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE)
                                    .error(R.mipmap.home_logo).into(spark.logoView);
                        }

                        // Connects to the endpoint only when a non-empty URL is returned for the
                        // configured service endpoint.
                        String endpoint = AuthManager.getEndpointUrl(ServerConfig.serviceEndpoint);
                        if (endpoint != null && !endpoint.isEmpty()) {
                            Spark.connectEndpoint(spark, endpoint);
                        }
                    }
                }

                // These three calls run whether or not auth info was present.
                Spark.updateChannelViews(spark);
                spark.scheduleHide(0);
                Spark.requestMessages(spark);
                break;
            }
            case 30:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.hideOverlays();
                spark.contentLayout.setVisibility(View.VISIBLE);
                spark.liveFragment.refresh();

                // If the player is not yet ready, code 110 follows after 10 ms to mark it ready
                // and finish loading.
                if (!Spark.playerReady) {
                    Spark.handler.sendEmptyMessageDelayed(110, 10L);
                }
                break;
            case 32:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Sets VoD mode; case 20 clears it, and case 19 reads it to decide whether to show
                // live.
                Spark.vodMode = true;
                Spark.refreshVod(spark);
                break;
            case 50:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                new UpdateChecker().checkUpdate(StringDecoder.decode("", ""));
                break;
            case 75:
                AppUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Full restart: playback is stopped, the player closed and the ready flag cleared
                // before restartPlayer runs.
                Spark.stopPlayback(spark);
                spark.closePlayer(true);
                Spark.playerReady = false;
                spark.restartPlayer();
                break;
            case 144: {
                VodFragment vod = spark.vodFragment;
                // Focus goes to the empty placeholder when the VoD list is empty, otherwise to the
                // content list.
                if (vod.empty) {
                    FocusHelper.requestFocus(vod.emptyView);
                    break;
                }
                FocusHelper.requestFocus(vod.contentView);
                break;
            }
            case 250:
                // arg2 is passed as the error code; a null or empty error string shows nothing.
                if (msg.getData() != null) {
                    String error = msg.getData().getString(StringDecoder.decode("", ""));
                    if (!TextUtils.isEmpty(error)) {
                        spark.showError(msg.arg2, error);
                        Log.i(StringDecoder.decode("", ""), LogFormat.format("", "", new StringBuilder(), error));
                    }
                }
                break;
            case 260:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            case 270:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            case 301: {
                // The focused view's position is taken from its tag before notifyDataSetChanged,
                // since rebinding can reuse views. indexOf gives -1 when the tag is not in the
                // list, and that value is passed on as is.
                MyChannelAdapter adapter = spark.liveFragment.channelAdapter;
                if (adapter != null) {
                    View view = adapter.focusedView;
                    if (view != null) {
                        int indexInChIds = adapter.channels.indexOf(view.getTag());
                        spark.liveFragment.channelAdapter.notifyDataSetChanged();

                        // The refocus task runs 500 ms later, after the list has been rebound.
                        postDelayed(new ChannelRefocusTask(this, indexInChIds, view, 5), 500L);
                    }
                }
                break;
            }
            case 651:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                new UpdateChecker().checkUpdate(StringDecoder.decode("", ""));
                break;
            case 1000: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                // The expiry dialog offers two choices: the positive button uses
                // DialogClickListener(1) and the negative one a SparkDialogListener bound to
                // spark.
                NormalDialog expireDialog = new NormalDialog(spark);
                expireDialog.title = (String) spark.getText(R.string.expire_error);
                expireDialog.message = StringDecoder.decode("", "");
                expireDialog.iconResId = R.mipmap.error;
                String ignoreText = spark.getResources().getString(R.string.ignore);
                String stopText = spark.getResources().getString(R.string.stop_player);
                expireDialog.positiveText = ignoreText;
                expireDialog.positiveListener = new DialogClickListener(1);
                expireDialog.negativeText = stopText;
                expireDialog.negativeListener = new SparkDialogListener(spark, 1);
                expireDialog.create().show();
                break;
            }
            case 9990:
                // Stops the TV service; the tvcar library is released only when it was enabled,
                // matching the start in case 15.
                spark.stopService(new Intent(spark, TVService.class));

                if (PlayerSettings.tvCarEnabled) {
                    Libtvcar.release();
                }
                break;
            case 120: {
                VodFragment vod = spark.vodFragment;
                // When the VoD list is empty the menu is shown and the VoD tab focused and
                // checked; otherwise focus goes to the search view in search mode or to the
                // category list.
                if (vod.empty) {
                    spark.setMenuShown(Boolean.TRUE);
                    FocusHelper.requestFocus(spark.vodTab);
                    spark.vodTab.setChecked(true);
                    break;
                }
                if (VodFragment.searchMode) {
                    FocusHelper.requestFocus(vod.searchView);
                    break;
                }
                FocusHelper.requestFocus(vod.categoryView);
                break;
            }
            case 121:
                spark.vodFragment.openFilter();
                break;
            case 122:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The loading view stays visible while the tracker is still active.
                if (spark.loadingTracker.isActive()) {
                    break;
                }
                spark.loadingView.setVisibility(View.GONE);
                break;
            case 140: {
                HomeFragment home = spark.homeFragment;
                // Polls for the home banner: once it exists the home page, and optionally the
                // secondary home, are refreshed; until then this code re-posts itself every 100 ms
                // with no limit.
                if (home.banner != null) {
                    home.refresh();
                    if (PlayerSettings.secondaryHomeEnabled) {
                        spark.homeFragment.refreshSecondary();
                    }
                    break;
                }
                Spark.handler.sendEmptyMessageDelayed(140, 100L);
                break;
            }
            case 141:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Selects page arg1, empties the shared search results and tells VoD fragment's
                // handler with code 1.
                spark.vodFragment.selectPage(msg.arg1);
                VodFragment.searchResults.items.clear();
                VodFragment.handler.sendEmptyMessage(1);
                break;
            case 142:
                // The whole message is passed on, so showEpg reads its own fields from it.
                spark.showEpg(msg);
                break;
            case 18:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.updateChannelViews(spark);
                spark.scheduleHide(0);
                break;
            case 19: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // With tvcar enabled and VoD allowed by the service, VoD is shown and live is
                // skipped. Otherwise live is shown only when not in VoD mode, so in VoD mode this
                // case shows nothing.
                if (PlayerSettings.tvCarEnabled) {
                    AuthInfo info = AuthManager.authInfo;
                    if (info != null) {
                        AuthInfo.ServiceBean service = info.service;
                        if (service != null && service.enabledVoD) {
                            Spark.showVod(spark);
                            break;
                        }
                    }
                }

                if (!Spark.vodMode) {
                    Spark.showLive(spark);
                }
                break;
            }
            case 20:
                // The history cache is created on first use before the history list is refreshed.
                if (Spark.historyCache == null) {
                    Spark.historyCache = new HistoryCache();
                }

                spark.historyFragment.refresh();
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Clearing VoD mode before posting 19 makes that later message show live, unless
                // the tvcar VoD path in case 19 applies.
                Spark.vodMode = false;
                Spark.refreshVod(spark);
                Spark.handler.sendEmptyMessageDelayed(19, 10L);
                spark.hideOverlays();
                break;
            case 21:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Shows an error with code 0 and a fixed text.
                spark.showError(0, StringDecoder.decode("", ""));
                break;
            case 22:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.hideOverlays();
                spark.vodFragment.resetSelection();

                // Clears the VoD selection and marks its focus area hidden before switching to
                // live.
                VodFragment.focusArea = FocusArea.HIDEN;
                Spark.showLive(spark);
                break;
            case 83:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.stopPlayback(spark);

                // The player is closed only when it is marked ready.
                if (Spark.playerReady) {
                    spark.closePlayer(true);
                }
                break;
            case 84: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Pushes the control-hide deadline 4 seconds ahead of now.
                spark.controlsHideTime = System.currentTimeMillis() + 4000L;
                int playerType = Spark.playerType;
                String tag = Spark.TAG;
                // For player type 0 the source is reloaded from spark.sourceUrl and started; e.g.
                // with resumePosition 0 playback starts from the beginning, with 60000 it seeks to
                // one minute. Other types resume in place without reloading.
                if (playerType == 0) {
                    Log.i(tag, StringDecoder.decode("", "") + spark.player.isPlaying());
                    if (spark.player.isPlaying()) {
                        spark.player.stop();
                    }

                    spark.player.setSource(spark.sourceUrl);
                    spark.player.start();

                    if (spark.resumePosition > 0L) {
                        Log.i(tag, StringDecoder.decode("", "") + spark.resumePosition);
                        spark.player.seekTo(spark.resumePosition);
                    }
                    break;
                }
                Log.i(tag, StringDecoder.decode("", "") + spark.player.isPlaying());
                spark.player.setPlayWhenReady(true);
                spark.setPlaying(true);
                spark.player.resume();
                break;
            }
            case 85:
                // Like case 80, but the Bundle is kept in spark.playData, and the tracker, error
                // flag and hide timer are left alone.
                spark.playerView.post(new PlaybackUpdateTask(spark, 0));
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.playData = msg.getData();
                Spark.startPlay(spark, spark.playData);
                break;
            case 86:
                // FocusArea.valueOf throws if the Bundle string is null or not an enum constant
                // name.
                spark.focusArea = FocusArea.valueOf(msg.getData().getString(StringDecoder.decode("", "")));
                break;
            case 96:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.hidePrompt();
                break;
            case 97:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            case 98:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            case 99:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // arg1 is the switch step. The playlist path is taken only when playback is
                // active, the ChannelManager is active and switching is not locked; in every other
                // case the plain channel switch below runs.
                if (spark.isPlaybackActive()) {
                    if (ChannelManager.getInstance().isActive() && !Spark.switchLocked) {
                        spark.hidePrompt();

                        // At the end of the list the normal switch runs with arg1 and the manager
                        // is finished.
                        if (ChannelManager.getInstance().isAtEnd()) {
                            Spark.switchChannel(spark, msg.arg1);
                            ChannelManager.getInstance().finish();
                            break;
                        }

                        // advance to the next entry, wrapping around at the end
                        ChannelManager channelManager = ChannelManager.getInstance();
                        // With no current channel nothing is played and arg1 is not used.
                        if (channelManager.currentChannel != null) {
                            if (channelManager.isAtEnd()) {
                                channelManager.index = 0;
                            } else {
                                channelManager.index++;
                            }
                            channelManager.play(channelManager.currentChannel, channelManager.currentGroup,
                                    channelManager.index, channelManager.currentOptions);
                        }
                        break;
                    }
                }
                Spark.switchChannel(spark, msg.arg1);
                break;
            case 100:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Hides the prompt if it is on screen, then closes the player with false; case 101
                // closes it with true.
                if (spark.promptView.isShown()) {
                    spark.hidePrompt();
                }
                spark.closePlayer(false);
                break;
            case 101:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.closePlayer(true);
                break;
            case 105:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Shows the menu before moving focus so the VoD tab is on screen when focused.
                spark.setMenuShown(Boolean.TRUE);

                FocusHelper.requestFocus(spark.vodTab);
                spark.vodTab.setChecked(true);
                break;
            case 106:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Unlike cases 105, 112 and 113, the menu is not shown first.
                FocusHelper.requestFocus(spark.historyTab);
                spark.historyTab.setChecked(true);
                break;
            case 107: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                VodFragment vod = spark.vodFragment;
                // Focus moves to the search view only in search mode and only once the empty view
                // exists.
                if (vod.emptyView != null && VodFragment.searchMode) {
                    FocusHelper.requestFocus(vod.searchView);
                }
                break;
            }
            case 108:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.switchPlayMode();
                break;
            case 110: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Marks the player ready, hides the loading overlay and notifies Spark that
                // playback started.
                Spark.playerReady = true;

                spark.loadingOverlay.setVisibility(View.GONE);
                spark.onPlayStarted();

                HomeFragment home = spark.homeFragment;
                if (home != null) {
                    View root = home.rootView;
                    // Once the home root view exists, its loading text is hidden and the banner
                    // made focusable; the banner is assumed non-null at that point.
                    if (root != null) {
                        root.findViewById(R.id.home_loading_text).setVisibility(View.GONE);
                        home.banner.setFocusable(true);
                        home.banner.setFocusableInTouchMode(true);
                    }
                }

                spark.scheduleHide(0);
                break;
            }
            case 111:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Focuses and checks the live tab without showing the menu.
                FocusHelper.requestFocus(spark.liveTab);
                spark.liveTab.setChecked(true);
                break;
            case 112:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Menu is shown first, then focus and check move to the search tab; case 113 does
                // the same for favourites.
                spark.setMenuShown(Boolean.TRUE);

                FocusHelper.requestFocus(spark.searchTab);
                spark.searchTab.setChecked(true);
                break;
            case 113:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.setMenuShown(Boolean.TRUE);

                FocusHelper.requestFocus(spark.favoriteTab);
                spark.favoriteTab.setChecked(true);
                break;
            case 114:
                // with no history entries the focus moves straight to the history tab
                if (Spark.historyCache != null
                        && HistoryCache.reversedList(HistoryCache.recentPlayQueue.toArray()).isEmpty()
                        && HistoryCache.reversedList(HistoryCache.historyQueue.toArray()).isEmpty()) {
                    spark.searchTab.setNextFocusRightId(R.id.rb_history);
                    break;
                }
                // When history exists, or the cache is not created yet, -1 (View.NO_ID) removes
                // the explicit right target so the default focus search picks the next view.
                spark.searchTab.setNextFocusRightId(-1);
                break;
            default:
                break;
        }
        // Every case, including unknown codes, reaches the base handler after its own work.
        super.handleMessage(msg);
    }
}
