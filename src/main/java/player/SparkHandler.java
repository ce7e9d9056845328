/*
 * Dispatches the Spark screen's UI and player-engine callbacks through one class, with the integer
 * kind fixed at construction choosing the branch each callback runs. Item clicks apply a subtitle
 * track override, an option or a playback speed, then mirror the choice into a SelectAdapter and
 * the view model. Observed values toggle the menu and focus, turn navigation codes into messages
 * on the static Spark.handler, and refresh the channel logo and favorite box. Menu selections fill
 * the detail list with sources, subtitles, options or speeds. Engine callbacks pass each event to
 * Spark.handleEngineEvent and queue follow-up messages on the same handler.
 */
package player;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import androidx.media3.common.C;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVListener;

import actions.DelayedAction;
import app.adapter.FocusAdapter;
import app.adapter.GroupAdapter;
import app.adapter.ItemSelectListener;
import app.adapter.NavigableAdapter;
import app.adapter.SelectAdapter;
import app.auth.ChannelGroups;
import app.channel.VodFragment;
import app.ui.common.ItemViewListener;
import callbacks.DeferredCall;
import jobs.HandlerJob;
import tasks.ProgressUpdater;
import strings.StringDecoder;
import ui.FocusHelper;
import ui.ViewUtils;
import viewmodel.HomeViewModel;

import io.unknown.p2.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.BrandBean;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.FeatureState;

/**
 * onItemClick, onChanged and onMenuSelected all switch on the same kind, so an instance built for
 * one role takes the default branch of the others; for example kind 10 scrolls seasons on click
 * but would treat an observed value as a ChannelBean.
 */
public final class SparkHandler implements androidx.lifecycle.Observer, ItemViewListener, ItemSelectListener, TVListener {
    /**
     * Branch selector; values no switch lists fall to each method's default: a speed change, a
     * channel update, or a season pick.
     */
    public final int kind;
    /**
     * Screen whose views, adapters, view model and player every branch reads and writes.
     */
    public final Spark spark;

    public SparkHandler(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Kind 10 only scrolls the season list to the clicked row; nothing is stored.
        switch (this.kind) {
            case 10:
                ViewUtils.scrollToPosition(this.spark.seasonList, position);
                return;
            case 12: {
                // The bounds check guards subtitleMenus.get; an out-of-range position skips the
                // track override but is still stored as the highlight and subtitleIndex below.
                if (position >= 0 && position < spark.viewModel.subtitleMenus.size()) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                    SubtitleMenu subtitleMenu = spark.viewModel.subtitleMenus.get(position);
                    MappingTrackSelector.MappedTrackInfo currentInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                    // first text renderer (type 3) that has track groups
                    int rendererIndex = -1;
                    if (currentInfo != null) {
                        // The search stops at the first text renderer that has groups, e.g.
                        // renderers video, audio, text at 0, 1, 2 give index 2; with no mapped
                        // info or no such renderer the index stays -1 and no override is set.
                        for (int i = 0; i < currentInfo.getRendererCount(); i++) {
                            if (currentInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                                TrackGroupArray trackGroups = currentInfo.getTrackGroups(i);
                                if (trackGroups != null && trackGroups.length > 0) {
                                    rendererIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    if (rendererIndex != -1) {
                        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                        DefaultTrackSelector selector = spark.trackSelector;
                        // buildUponParameters keeps the other selector settings and replaces only
                        // this renderer's selection with the group and track indices stored in the
                        // menu entry.
                        selector.setParameters(selector.buildUponParameters()
                                .setSelectionOverride(rendererIndex, trackGroups,
                                        new DefaultTrackSelector.SelectionOverride(subtitleMenu.getGroupIndex(),
                                                subtitleMenu.getTrackIndex()))
                                .build());
                    }
                }
                // subtitleIndex is what onMenuSelected restores as the highlight when the subtitle
                // menu is reopened.
                SelectAdapter subtitleAdapter = spark.subtitleAdapter;
                subtitleAdapter.selected = position;
                subtitleAdapter.notifyDataSetChanged();
                spark.viewModel.subtitleIndex = position;
                return;
            }
            case 13:
                // optionIndex is stored before either path runs, so both see the new index.
                spark.viewModel.optionIndex = position;
                // The last row of the option adapter is special: with 4 rows, position 3 calls
                // onLastOptionSelected while positions 0 to 2 go to applyOption with the options
                // list.
                if (position == spark.optionAdapter.items.size() - 1) {
                    spark.onLastOptionSelected();
                } else {
                    spark.applyOption(position, spark.viewModel.options);
                }
                SelectAdapter optionAdapter = spark.optionAdapter;
                optionAdapter.selected = position;
                optionAdapter.notifyDataSetChanged();
                return;
            default:
                // Default kind sets the player speed from the clicked entry; position must index
                // viewModel.speeds, and speedIndex lets the speed menu restore its highlight.
                spark.player.setPlaybackSpeed(spark.viewModel.speeds.get(position).getSpeed());
                spark.viewModel.speedIndex = position;
                SelectAdapter speedAdapter = spark.speedAdapter;
                speedAdapter.selected = position;
                speedAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Only the first tag is used, and a brand with no tags ignores the click; focus moves to the
     * brand view first, then message 131 carrying the tag id is delivered 200 ms later.
     */
    public void onBrandClick(View view, Object brand) {
        BrandBean brandBean = (BrandBean) brand;
        if (brandBean.getTags().size() > 0) {
            int tagId = brandBean.getTags().get(0).intValue();
            FocusHelper.requestFocus(this.spark.brandView);
            Message message = new Message();
            message.what = 131;
            message.arg1 = tagId;
            Spark.handler.sendMessageDelayed(message, 200L);
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0: value is a menu state Integer; 1 shows and focuses the menu, any other
                // value hides it.
                int menuState = ((Integer) value).intValue();
                if (menuState == 1) {
                    androidx.leanback.widget.BaseGridView gridView = spark.livePage.gridView;
                    if (gridView != null) {
                        // In leanback, scroll strategy 1 is the item strategy, so the grid scrolls
                        // only as far as needed to keep the focused item visible.
                        gridView.setFocusScrollStrategy(1);
                    }
                    spark.menuLayout.setVisibility(View.VISIBLE);
                    spark.focusMenu(true);
                    return;
                }
                spark.menuLayout.setVisibility(View.GONE);
                // While hiding, restoreFocus is told whether a RadioButton, which the menu's items
                // use, held focus at that moment.
                if (spark.getCurrentFocus() != null && (spark.getCurrentFocus() instanceof RadioButton)) {
                    spark.restoreFocus(Boolean.TRUE);
                    return;
                } else {
                    spark.restoreFocus(Boolean.FALSE);
                    return;
                }
            case 1:
                Integer num = (Integer) value;
                // Kind 1 does nothing while the view model is locked; value 0 keeps focus in the
                // menu if a RadioButton has it and otherwise focuses content, and any other value
                // focuses the menu.
                if (!spark.viewModel.isLocked()) {
                    if (num.intValue() == 0) {
                        if (spark.getCurrentFocus() != null && (spark.getCurrentFocus() instanceof RadioButton)) {
                            spark.focusMenu(true);
                            return;
                        } else {
                            spark.focusContent(true);
                            return;
                        }
                    }
                    spark.focusMenu(true);
                    return;
                }
                return;
            case 2:
                String infoText = (String) value;
                // Kind 2 posts the text to infoView so ProgressUpdater job 14 applies it from the
                // view's message queue.
                this.spark.infoView.post(new ProgressUpdater(this, 14, infoText));
                return;
            case 3:
                // Kind 3 maps action codes: 1 and 2 leave playback, 3 returns the list to its
                // start, 5 focuses the group list, 120 restores VOD focus; codes other than 1 to 5
                // and 120 return without effect.
                int action = ((Integer) value).intValue();
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            if (action != 4) {
                                if (action != 5) {
                                    if (action == 120) {
                                        // If the VOD list is still pending, focus is deferred as a
                                        // DeferredCall (job 2, argument 5) held by the group
                                        // adapter; otherwise the static altFocus flag chooses
                                        // between the alternate view and the category view.
                                        VodFragment vodFragment = spark.vodFragment;
                                        String message = StringDecoder.decode("", "");
                                        Log.i(VodFragment.TAG, message);
                                        if (vodFragment.listPending) {
                                            GroupAdapter groupAdapter = vodFragment.groupAdapter;
                                            Integer arg = 5;
                                            groupAdapter.pendingTask = new DeferredCall(vodFragment, 2, arg);
                                        } else if (VodFragment.altFocus) {
                                            FocusHelper.requestFocus(vodFragment.altFocusView);
                                        } else {
                                            FocusHelper.requestFocus(vodFragment.categoryView);
                                        }
                                        return;
                                    }
                                    return;
                                }
                                FocusHelper.requestFocus(spark.vodFragment.groupListView);
                                return;
                            }
                            spark.getClass();
                            throw null;
                        }
                        // Action 3: with no navigable adapter nothing happens; playing in
                        // thunderMode sends 100, position 0 or below sends 144, and otherwise
                        // moveBy(-position) returns to the first row, e.g. position 7 moves by -7
                        // to 0.
                        NavigableAdapter navigableAdapter = spark.vodFragment.navigableAdapter;
                        if (navigableAdapter != null) {
                            boolean playing = spark.playerView.isPlaying();
                            boolean thunderMode = Spark.thunderMode;
                            if (playing && thunderMode) {
                                Spark.handler.sendEmptyMessage(100);
                            } else if (navigableAdapter.position <= 0) {
                                Spark.handler.sendEmptyMessage(144);
                            } else {
                                navigableAdapter.recyclerView.getLayoutManager();
                                navigableAdapter.moveBy(-navigableAdapter.position);
                            }
                            return;
                        }
                        return;
                    }
                    // Action 2 has the same guard as 1 and 3: playing in thunderMode sends 100,
                    // otherwise message 105 is sent.
                    if (spark.playerView.isPlaying() && Spark.thunderMode) {
                        Spark.handler.sendEmptyMessage(100);
                        return;
                    } else {
                        Spark.handler.sendEmptyMessage(105);
                        return;
                    }
                }
                // Action 1: playing in thunderMode sends 100; otherwise the event is logged and
                // AppUtils.handleAction runs on the screen.
                if (spark.playerView.isPlaying() && Spark.thunderMode) {
                    Spark.handler.sendEmptyMessage(100);
                    return;
                } else {
                    String tag = StringDecoder.decode("", "");
                    String text = StringDecoder.decode("", "");
                    Log.i(tag, text);
                    AppUtils.handleAction(spark);
                    return;
                }
            default:
                // Default kind: value is the newly current ChannelBean; the logo comes from
                // Spark.currentLogo with the not-uploaded drawable as placeholder.
                ChannelBean channelBean = (ChannelBean) value;
                spark.loadImage(Spark.currentLogo(), R.drawable.home_live_channel_not_uploaded_2x, this.spark.channelLogo);
                int chid = channelBean.getChid();
                // Level 18 or above hides the favorite box (18 hidden, 17 shown); below that its
                // check state follows the favorite set.
                if (channelBean.getLevel() >= 18) {
                    this.spark.favoriteCheck.setVisibility(View.GONE);
                } else {
                    this.spark.favoriteCheck.setVisibility(View.VISIBLE);
                    // Favorite ids are held as strings, so the numeric id is concatenated to text
                    // first, e.g. 42 becomes "42".
                    if (ChannelGroups.favoriteIds.contains("" + chid)) {
                        this.spark.favoriteCheck.setChecked(true);
                    } else {
                        this.spark.favoriteCheck.setChecked(false);
                    }
                }
                // channelItems is cleared on every channel change, whether or not the favorite box
                // is shown.
                this.spark.viewModel.channelItems.clear();
                return;
        }
    }

    public void onMenuSelected(int position, Object menu) {
        // Kind 9 receives a VodMenu and fills the detail list for it; any other kind treats the
        // argument as a SeasonMenu.
        switch (this.kind) {
            case 9:
                VodMenu vodMenu = (VodMenu) menu;
                // menuIndex, the menu highlight and detail list visibility are set before the name
                // match, so they change even when no entry matches.
                spark.viewModel.menuIndex = position;
                spark.menuAdapter.selected = position;
                spark.detailList.setVisibility(View.VISIBLE);
                // Entries are told apart by comparing the menu name with a VodMenuEntry constant's
                // name.
                if (vodMenu.getName().equals(VodMenuEntry.b.name())) {
                    spark.seasonAdapter.setItems(spark.viewModel.seasons);
                    // With at most one season, sources is refilled from the vod's full source
                    // list; with more, the stored seasonIndex is highlighted and passed to
                    // selectSeason.
                    if (spark.viewModel.seasons.size() <= 1) {
                        spark.viewModel.sources.clear();
                        HomeViewModel viewModel = spark.viewModel;
                        viewModel.sources.addAll(viewModel.vod.getSources());
                    } else if (spark.viewModel.seasons.size() > 1) {
                        SelectAdapter seasonAdapter = spark.seasonAdapter;
                        HomeViewModel viewModel = spark.viewModel;
                        seasonAdapter.selected = viewModel.seasonIndex;
                        viewModel.selectSeason(viewModel.seasonIndex);
                    }
                    // sourcePosition(-1) supplies the highlighted source; an empty sources list
                    // leaves the source adapter's earlier items and highlight unchanged.
                    if (!spark.viewModel.sources.isEmpty()) {
                        spark.sourceAdapter.setItems(spark.viewModel.sources);
                        spark.sourceAdapter.selected = spark.viewModel.sourcePosition(-1);
                    }
                    // The season list is shown only when there are at least two seasons.
                    if (spark.viewModel.seasons.size() > 1) {
                        spark.seasonList.setAdapter(spark.seasonAdapter);
                        spark.seasonList.setVisibility(View.VISIBLE);
                        spark.seasonAdapter.notifyDataSetChanged();
                    } else {
                        spark.seasonList.setVisibility(View.GONE);
                    }
                    spark.detailList.setAdapter(spark.sourceAdapter);
                    spark.sourceAdapter.notifyDataSetChanged();
                    spark.detailList.setVisibility(View.VISIBLE);
                    // Scrolls the detail list so the highlighted source is visible.
                    spark.detailList.smoothScrollToPosition(spark.sourceAdapter.selected);
                    return;
                }
                if (vodMenu.getName().equals(VodMenuEntry.c.name())) {
                    // The subtitle, option and speed entries each restore their stored index as
                    // the highlight, swap the detail list adapter and hide the season list.
                    spark.subtitleAdapter.setItems(spark.viewModel.subtitleMenus);
                    SelectAdapter subtitleAdapter = spark.subtitleAdapter;
                    subtitleAdapter.selected = spark.viewModel.subtitleIndex;
                    spark.detailList.setAdapter(subtitleAdapter);
                    spark.seasonList.setVisibility(View.GONE);
                    return;
                }
                if (vodMenu.getName().equals(VodMenuEntry.d_2.name())) {
                    spark.optionAdapter.setItems(spark.viewModel.options);
                    SelectAdapter optionAdapter = spark.optionAdapter;
                    optionAdapter.selected = spark.viewModel.optionIndex;
                    spark.detailList.setAdapter(optionAdapter);
                    spark.seasonList.setVisibility(View.GONE);
                    return;
                }
                if (vodMenu.getName().equals(VodMenuEntry.e.name())) {
                    spark.speedAdapter.setItems(spark.viewModel.speeds);
                    SelectAdapter speedAdapter = spark.speedAdapter;
                    speedAdapter.selected = spark.viewModel.speedIndex;
                    spark.detailList.setAdapter(speedAdapter);
                    spark.seasonList.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                // Season pick: seasonIndex is stored and selectSeason runs before sourcePosition
                // and sources are read for the source adapter.
                SeasonMenu seasonMenu = (SeasonMenu) menu;
                HomeViewModel seasonModel = spark.viewModel;
                seasonModel.seasonIndex = position;
                seasonModel.selectSeason(position);
                spark.sourceAdapter.selected = spark.viewModel.sourcePosition(-1);
                spark.sourceAdapter.setItems(spark.viewModel.sources);
                spark.sourceAdapter.notifyDataSetChanged();
                // DelayedAction job 15 is posted 100 ms later on VodFragment.handler.
                VodFragment.handler.postDelayed(new DelayedAction(15, this), 100L);
                return;
        }
    }

    @Override
    public void onInfo(String result) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String key = StringDecoder.decode("", "");
        if (Spark.handleEngineEvent(this.spark, key, result)) {
            Spark.handler.sendEmptyMessage(71);
        }
        Spark.handler.sendEmptyMessage(201);
    }

    @Override
    public void onInited(String result) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), result);
        Log.i(tag, text);
        Spark.handleEngineEvent(this.spark, StringDecoder.decode("", ""), result);
    }

    @Override
    public void onPrepared(String result) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), result);
        Log.i(tag, text);
        boolean handled = Spark.handleEngineEvent(this.spark, StringDecoder.decode("", ""), result);
        if (this.spark.isActive()) {
            Spark.handler.post(new HandlerJob(3));
        }
        if (FeatureState.getInstance().enabled) {
            FeatureState.getInstance().getClass();
            throw null;
        }
        if (handled) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), Spark.playUrl);
            message.what = 81;
            message.setData(bundle);
            Spark.handler.sendMessage(message);
            // Spark.preparing is cleared only on the handled path.
            Spark.preparing = false;
        }
    }

    @Override
    public void onQuit(String result) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), result);
        Log.i(tag, text);
    }

    @Override
    public void onStart(String result) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), result);
        Log.i(tag, text);
        String key = StringDecoder.decode("", "");
        Spark spark = this.spark;
        Spark.handleEngineEvent(spark, key, result);
        if (Spark.thunderMode) {
            spark.setLoadingProgress(0.9f);
        } else {
            spark.rootView.post(new SparkTask(spark, 0));
        }
    }

    @Override
    public void onStop(String result) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), result);
        Log.i(tag, text);
        Spark.handleEngineEvent(this.spark, StringDecoder.decode("", ""), result);
    }
}
