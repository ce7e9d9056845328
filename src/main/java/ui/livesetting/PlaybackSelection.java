package ui.livesetting;

import androidx.lifecycle.o0_2;

import java.io.Serializable;
import java.util.ArrayList;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import player.ChannelManager;

import t9.u_2;

import viewmodel.HomeViewModel;

public final class PlaybackSelection implements i9.l_2 {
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
                x8.k_2.P();
                throw null;
            }
            s.setSelected(i == index);
            i = next;
        }
        controller.getDialog().dismiss();
        return w8.l_2.a;
    }

    private Object handleSubtitleSelection(SubtitleMenu selected) {
        LiveSettingController controller = this.controller;
        int size = controller.spark.viewModel.subtitleMenus.size();
        Spark s = controller.spark;
        for (int i = 0; i < size; i++) {
            SubtitleMenu subtitleMenu = (SubtitleMenu) s.viewModel.subtitleMenus.get(i);
            subtitleMenu.setSelected(j9.i_2.a(selected.getLanguage(), subtitleMenu.getLanguage()));
            if (subtitleMenu.isSelected()) {
                s.viewModel.subtitleIndex = i;
            }
        }
        u_2.k(o0_2.d(spark), null, new SubtitleChangeTask((ChannelBean) payload, selected, null), 3);
        HomeViewModel vm = s.viewModel;
        s.applySubtitle(vm.subtitleIndex, vm.subtitleMenus);
        controller.getDialog().dismiss();
        return w8.l_2.a;
    }
}
