/*
 * Applies a source or subtitle choice from the settings panel to playback, then closes the panel.
 * Kind 0 holds the channel's source list and switches to the chosen source. Kind 1 holds the
 * current channel and switches the subtitle language. Both mark the chosen entry as selected in
 * their list and clear the mark on all the other entries.
 */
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
    public final Object invoke(Object selection) {
        switch (kind) {
            case 0:
                return handleSourceSelection((Source) selection);
            default:
                return handleSubtitleSelection((SubtitleMenu) selection);
        }
    }

    private Object handleSourceSelection(Source selected) {
        // Clears the loaded-subtitle flag and the subtitle menu list before switching, so subtitle
        // entries from the previous source are not kept.
        spark.subtitlesLoaded = false;
        spark.viewModel.subtitleMenus.clear();
        ChannelManager manager = ChannelManager.getInstance();
        manager.reset();
        manager.autoSwitch = false;
        ArrayList<Source> sources = (ArrayList) payload;
        // indexOf compares with equals and gives -1 if the chosen source is not in the list. That
        // -1 is then passed to play, and no source ends up marked as selected.
        int index = sources.indexOf(selected);
        ChannelBean current = manager.currentChannel;
        // Nothing is replayed when no channel is current, but the selection marks below are still
        // updated and the panel still closes.
        if (current != null) {
            manager.play(current, manager.currentGroup, index, manager.currentOptions);
        }
        selected.getShort_title();
        // Update selection state for all sources
        int i = 0;
        for (Source source : sources) {
            int next = i + 1;
            // i can only go negative by overflowing past Integer.MAX_VALUE, and in that case the
            // helper throws rather than marking the wrong rows.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Only the row at index is marked; for example, with three sources and index 1, only
            // the second source becomes selected.
            source.setSelected(i == index);
            i = next;
        }
        controller.getPanel().dismiss();
        return kotlin.Unit.INSTANCE;
    }

    private Object handleSubtitleSelection(SubtitleMenu selected) {
        int size = controller.spark.viewModel.subtitleMenus.size();
        Spark host = controller.spark;
        for (int i = 0; i < size; i++) {
            SubtitleMenu subtitleMenu = host.viewModel.subtitleMenus.get(i);
            // Entries are matched by language, not by identity. If several entries share a
            // language, the last one sets subtitleIndex. If none match, every entry is unselected
            // and subtitleIndex keeps its old value.
            subtitleMenu.setSelected(kotlin.jvm.internal.Intrinsics.areEqual(selected.getLanguage(), subtitleMenu.getLanguage()));
            if (subtitleMenu.isSelected()) {
                host.viewModel.subtitleIndex = i;
            }
        }
        // The change task is launched on the host's lifecycle scope, so it is cancelled if that
        // lifecycle is destroyed. applySubtitle runs right after the launch without waiting for
        // the task.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(spark), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubtitleChangeTask((ChannelBean) payload, selected, null));
        HomeViewModel vm = host.viewModel;
        host.applySubtitle(vm.subtitleIndex, vm.subtitleMenus);
        controller.getPanel().dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
