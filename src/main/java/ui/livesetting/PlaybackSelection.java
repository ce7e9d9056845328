package ui.livesetting;

import androidx.lifecycle.LifecycleOwnerKt;

import java.io.Serializable;
import java.util.ArrayList;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import player.ChannelManager;

import kotlinx.coroutines.BuildersKt;

import viewmodel.HomeViewModel;

public final class PlaybackSelection implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Serializable payload;
    public final Spark spark;
    public final LiveSettingController controller;

    public PlaybackSelection(Spark spark, ArrayList<Source> payload, LiveSettingController controller) {
        kind = 0;
        this.spark = spark;
        this.payload = payload;
        this.controller = controller;
    }

    public PlaybackSelection(LiveSettingController controller, Spark spark, ChannelBean payload) {
        kind = 1;
        this.controller = controller;
        this.spark = spark;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return handleSourceSelection((Source) obj);
            default:
                return handleSubtitleSelection((SubtitleMenu) obj);
        }
    }

    private Object handleSourceSelection(Source selected) {
        Spark ctx = spark;
        ctx.subtitlesLoaded = false;
        ctx.viewModel.subtitleMenus.clear();
        ChannelManager manager = ChannelManager.getInstance();
        manager.reset();
        ChannelManager manager2 = ChannelManager.getInstance();
        manager2.autoSwitch = false;
        ArrayList<Source> sources = (ArrayList) payload;
        int index = sources.indexOf(selected);
        ChannelManager manager3 = ChannelManager.getInstance();
        ChannelBean current = manager3.currentChannel;
        if (current != null) {
            manager3.play(current, manager3.currentGroup, index, manager3.currentOptions);
        }
        selected.getShort_title();
        // Update selection state for all sources
        LiveSettingController controller = this.controller;
        int i = 0;
        for (Source s : sources) {
            int next = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            s.setSelected(i == index);
            i = next;
        }
        controller.getPanel().dismiss();
        return kotlin.Unit.INSTANCE;
    }

    private Object handleSubtitleSelection(SubtitleMenu selected) {
        LiveSettingController controller = this.controller;
        int size = controller.spark.viewModel.subtitleMenus.size();
        Spark s = controller.spark;
        for (int i = 0; i < size; i++) {
            SubtitleMenu subtitleMenu = (SubtitleMenu) s.viewModel.subtitleMenus.get(i);
            subtitleMenu.setSelected(kotlin.jvm.internal.Intrinsics.areEqual(selected.getLanguage(), subtitleMenu.getLanguage()));
            if (subtitleMenu.isSelected()) {
                s.viewModel.subtitleIndex = i;
            }
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(spark), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubtitleChangeTask((ChannelBean) payload, selected, null));
        HomeViewModel vm = s.viewModel;
        s.applySubtitle(vm.subtitleIndex, vm.subtitleMenus);
        controller.getPanel().dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
