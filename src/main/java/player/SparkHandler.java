package player;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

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
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.FeatureState;

public final class SparkHandler implements androidx.lifecycle.Observer, ItemViewListener, ItemSelectListener, TVListener {
    public final int kind;
    public final Spark spark;

    public SparkHandler(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override
    public void onItemClick(int position, View view) {
        switch (this.kind) {
            case 10:
                ViewUtils.scrollToPosition(this.spark.seasonList, position);
                return;
            case 12: {
                Spark spark = this.spark;
                if (position >= 0 && position < spark.viewModel.subtitleMenus.size()) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                    SubtitleMenu subtitleMenu = (SubtitleMenu) spark.viewModel.subtitleMenus.get(position);
                    MappingTrackSelector.MappedTrackInfo currentInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                    // first text renderer (type 3) that has track groups
                    int rendererIndex = -1;
                    if (currentInfo != null) {
                        for (int i = 0; i < currentInfo.getRendererCount(); i++) {
                            if (currentInfo.getRendererType(i) == 3) {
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
                        selector.setParameters(selector.buildUponParameters()
                                .setSelectionOverride(rendererIndex, trackGroups,
                                        new DefaultTrackSelector.SelectionOverride(subtitleMenu.getGroupIndex(),
                                                subtitleMenu.getTrackIndex()))
                                .build());
                    }
                }
                SelectAdapter subtitleAdapter = spark.subtitleAdapter;
                subtitleAdapter.selected = position;
                subtitleAdapter.notifyDataSetChanged();
                spark.viewModel.subtitleIndex = position;
                return;
            }
            case 13:
                Spark spark = this.spark;
                spark.viewModel.optionIndex = position;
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
                Spark spark2 = this.spark;
                spark2.player.setPlaybackSpeed(((SpeedBean) spark2.viewModel.speeds.get(position)).getSpeed());
                spark2.viewModel.speedIndex = position;
                SelectAdapter speedAdapter = spark2.speedAdapter;
                speedAdapter.selected = position;
                speedAdapter.notifyDataSetChanged();
                return;
        }
    }

    public void onBrandClick(View view, Object obj) {
        BrandBean brandBean = (BrandBean) obj;
        if (brandBean.getTags().size() > 0) {
            int intValue = ((Integer) brandBean.getTags().get(0)).intValue();
            FocusHelper.requestFocus(this.spark.brandView);
            Message message = new Message();
            message.what = 131;
            message.arg1 = intValue;
            Spark.handler.sendMessageDelayed(message, 200L);
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                Spark spark = this.spark;
                if (intValue == 1) {
                    androidx.leanback.widget.BaseGridView gridView = spark.livePage.gridView;
                    if (gridView != null) {
                        gridView.setFocusScrollStrategy(1);
                    }
                    spark.menuLayout.setVisibility(0);
                    spark.focusMenu(true);
                    return;
                }
                spark.menuLayout.setVisibility(8);
                if (spark.getCurrentFocus() != null && (spark.getCurrentFocus() instanceof RadioButton)) {
                    spark.restoreFocus(Boolean.TRUE);
                    return;
                } else {
                    spark.restoreFocus(Boolean.FALSE);
                    return;
                }
            case 1:
                Integer num = (Integer) obj;
                Spark spark2 = this.spark;
                if (!spark2.viewModel.isLocked()) {
                    if (num.intValue() == 0) {
                        if (spark2.getCurrentFocus() != null && (spark2.getCurrentFocus() instanceof RadioButton)) {
                            spark2.focusMenu(true);
                            return;
                        } else {
                            spark2.focusContent(true);
                            return;
                        }
                    }
                    spark2.focusMenu(true);
                    return;
                }
                return;
            case 2:
                String str = (String) obj;
                this.spark.infoView.post(new ProgressUpdater(this, 14, str));
                return;
            case 3:
                int intValue2 = ((Integer) obj).intValue();
                Spark spark3 = this.spark;
                if (intValue2 != 1) {
                    if (intValue2 != 2) {
                        if (intValue2 != 3) {
                            if (intValue2 != 4) {
                                if (intValue2 != 5) {
                                    if (intValue2 == 120) {
                                        VodFragment appFlags = spark3.vodFragment;
                                        String message = StringDecoder.decode("", "");
                                        Log.i(VodFragment.TAG, message);
                                        if (appFlags.listPending) {
                                            GroupAdapter groupAdapter = appFlags.groupAdapter;
                                            Integer value = 5;
                                            groupAdapter.pendingTask = new DeferredCall(appFlags, 2, value);
                                        } else if (VodFragment.altFocus) {
                                            FocusHelper.requestFocus(appFlags.altFocusView);
                                        } else {
                                            FocusHelper.requestFocus(appFlags.categoryView);
                                        }
                                        return;
                                    }
                                    return;
                                }
                                FocusHelper.requestFocus(spark3.vodFragment.groupListView);
                                return;
                            }
                            spark3.getClass();
                            throw null;
                        }
                        NavigableAdapter navigableAdapter = spark3.vodFragment.navigableAdapter;
                        if (navigableAdapter != null) {
                            boolean playing = spark3.playerView.isPlaying();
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
                    if (spark3.playerView.isPlaying() && Spark.thunderMode) {
                        Spark.handler.sendEmptyMessage(100);
                        return;
                    } else {
                        Spark.handler.sendEmptyMessage(105);
                        return;
                    }
                }
                if (spark3.playerView.isPlaying() && Spark.thunderMode) {
                    Spark.handler.sendEmptyMessage(100);
                    return;
                } else {
                    String tag = StringDecoder.decode("", "");
                    String text = StringDecoder.decode("", "");
                    Log.i(tag, text);
                    AppUtils.handleAction(spark3);
                    return;
                }
            default:
                ChannelBean channelBean = (ChannelBean) obj;
                Spark spark4 = this.spark;
                spark4.loadImage(Spark.currentLogo(), R.drawable.home_live_channel_not_uploaded_2x, this.spark.channelLogo);
                int chid = channelBean.getChid();
                if (channelBean.getLevel() >= 18) {
                    this.spark.favoriteCheck.setVisibility(8);
                } else {
                    this.spark.favoriteCheck.setVisibility(0);
                    if (ChannelGroups.favoriteIds.contains("" + chid)) {
                        this.spark.favoriteCheck.setChecked(true);
                    } else {
                        this.spark.favoriteCheck.setChecked(false);
                    }
                }
                this.spark.viewModel.channelItems.clear();
                return;
        }
    }

    public void onMenuSelected(int position, Object obj) {
        switch (this.kind) {
            case 9:
                VodMenu vodMenu = (VodMenu) obj;
                Spark spark = this.spark;
                spark.viewModel.menuIndex = position;
                spark.menuAdapter.selected = position;
                spark.detailList.setVisibility(0);
                if (vodMenu.getName().equals(VodMenuEntry.b.name())) {
                    spark.seasonAdapter.setItems(spark.viewModel.seasons);
                    if (spark.viewModel.seasons.size() <= 1) {
                        spark.viewModel.sources.clear();
                        HomeViewModel viewModel = spark.viewModel;
                        viewModel.sources.addAll(viewModel.vod.getSources());
                    } else if (spark.viewModel.seasons.size() > 1) {
                        SelectAdapter seasonAdapter = spark.seasonAdapter;
                        HomeViewModel viewModel2 = spark.viewModel;
                        seasonAdapter.selected = viewModel2.seasonIndex;
                        viewModel2.selectSeason(viewModel2.seasonIndex);
                    }
                    if (!spark.viewModel.sources.isEmpty()) {
                        spark.sourceAdapter.setItems(spark.viewModel.sources);
                        spark.sourceAdapter.selected = spark.viewModel.sourcePosition(-1);
                    }
                    if (spark.viewModel.seasons.size() > 1) {
                        spark.seasonList.setAdapter(spark.seasonAdapter);
                        spark.seasonList.setVisibility(0);
                        spark.seasonAdapter.notifyDataSetChanged();
                    } else {
                        spark.seasonList.setVisibility(8);
                    }
                    spark.detailList.setAdapter(spark.sourceAdapter);
                    spark.sourceAdapter.notifyDataSetChanged();
                    spark.detailList.setVisibility(0);
                    spark.detailList.smoothScrollToPosition(spark.sourceAdapter.selected);
                    return;
                }
                if (vodMenu.getName().equals(VodMenuEntry.c.name())) {
                    spark.subtitleAdapter.setItems(spark.viewModel.subtitleMenus);
                    SelectAdapter subtitleAdapter = spark.subtitleAdapter;
                    subtitleAdapter.selected = spark.viewModel.subtitleIndex;
                    spark.detailList.setAdapter(subtitleAdapter);
                    spark.seasonList.setVisibility(8);
                    return;
                }
                if (vodMenu.getName().equals(VodMenuEntry.d_2.name())) {
                    spark.optionAdapter.setItems(spark.viewModel.options);
                    SelectAdapter optionAdapter = spark.optionAdapter;
                    optionAdapter.selected = spark.viewModel.optionIndex;
                    spark.detailList.setAdapter(optionAdapter);
                    spark.seasonList.setVisibility(8);
                    return;
                }
                if (vodMenu.getName().equals(VodMenuEntry.e.name())) {
                    spark.speedAdapter.setItems(spark.viewModel.speeds);
                    SelectAdapter speedAdapter = spark.speedAdapter;
                    speedAdapter.selected = spark.viewModel.speedIndex;
                    spark.detailList.setAdapter(speedAdapter);
                    spark.seasonList.setVisibility(8);
                    return;
                }
                return;
            default:
                SeasonMenu seasonMenu = (SeasonMenu) obj;
                Spark spark2 = this.spark;
                HomeViewModel seasonModel = spark2.viewModel;
                seasonModel.seasonIndex = position;
                seasonModel.selectSeason(position);
                spark2.sourceAdapter.selected = spark2.viewModel.sourcePosition(-1);
                spark2.sourceAdapter.setItems(spark2.viewModel.sources);
                spark2.sourceAdapter.notifyDataSetChanged();
                VodFragment.handler.postDelayed(new DelayedAction(15, this), 100L);
                return;
        }
    }

    @Override
    public void onInfo(String str) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String key = StringDecoder.decode("", "");
        if (Spark.handleEngineEvent(this.spark, key, str)) {
            Spark.handler.sendEmptyMessage(71);
        }
        Spark.handler.sendEmptyMessage(201);
    }

    @Override
    public void onInited(String str) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), str);
        Log.i(tag, text);
        Spark.handleEngineEvent(this.spark, StringDecoder.decode("", ""), str);
    }

    @Override
    public void onPrepared(String str) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), str);
        Log.i(tag, text);
        boolean handled = Spark.handleEngineEvent(this.spark, StringDecoder.decode("", ""), str);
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
            Spark.preparing = false;
            String source = PlayerState.source;
        }
    }

    @Override
    public void onQuit(String str) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), str);
        Log.i(tag, text);
    }

    @Override
    public void onStart(String str) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), str);
        Log.i(tag, text);
        String key = StringDecoder.decode("", "");
        Spark spark = this.spark;
        Spark.handleEngineEvent(spark, key, str);
        if (Spark.thunderMode) {
            spark.setLoadingProgress(0.9f);
        } else {
            spark.rootView.post(new SparkTask(spark, 0));
        }
    }

    @Override
    public void onStop(String str) {
        String tag = StringDecoder.decode("", "");
        String text = LogFormat.format("", "", new StringBuilder(), str);
        Log.i(tag, text);
        Spark.handleEngineEvent(this.spark, StringDecoder.decode("", ""), str);
    }
}
