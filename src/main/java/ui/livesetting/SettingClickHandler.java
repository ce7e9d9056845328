/*
 * Called with a clicked row's title, it compares the title with the localised Source,
 * Subtitles_Language and Display_mode strings and builds that sub-page in the panel dialog's
 * container. Each branch inflates the page binding and refills one of the dialog's reused
 * adapters. It then hooks the row presenter's click to a SettingDispatcher with a page code and
 * stores the listener that will apply the choice. Finally it records the page on the dialog, swaps
 * it in with setContent and moves focus into its list. Any other title changes nothing, and Unit
 * is returned in every case.
 */
package ui.livesetting;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;

import databinding.DisplayModeBinding;
import databinding.SourceListBinding;
import databinding.SubtitleListBinding;

import player.ChannelManager;

// Opens the sub-page of a main setting (source, subtitle language and position, display mode).
public final class SettingClickHandler implements Function1 {
    public final int kind;
    public final LiveSettingController controller;

    public SettingClickHandler(int kind, LiveSettingController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object settingTitle) {
        String title = (String) settingTitle;
        Spark spark = controller.spark;
        LiveSettingDialog dialog = controller.getPanel().settingDialog;
        LayoutInflater inflater = LayoutInflater.from(spark);
        ViewGroup container = dialog.rootBinding.container;
        ChannelManager manager = ChannelManager.getInstance();
        // currentChannel may be null; the source page then opens with an empty list.
        ChannelBean channel = manager.currentChannel;
        if (title.equals(spark.getString(R.string.Source))) {
            ArrayList<Source> sources = new ArrayList<>();
            List channelSources = channel == null ? null : channel.getSources();
            for (int i = 0; channelSources != null && i < channelSources.size(); i++) {
                Source source = new Source();
                // Rows are labelled by position counted from 1, and only the one at manager.index
                // is marked; three sources with index 1 show 1, 2 and 3 with 2 marked.
                source.setShort_title(String.valueOf(i + 1));
                source.setSelected(i == manager.index);
                sources.add(source);
            }
            SourceListBinding page = SourceListBinding.inflate(inflater, container);
            page.title.setText(title);
            // The dialog's adapter is reused on every opening, so setItems replaces the previous
            // rows.
            dialog.sourceAdapter.setItems(sources, null);
            page.settingList.setAdapter(dialog.sourceBridge);
            dialog.sourcePresenter.onItemClick = new SettingDispatcher(dialog, 1);
            dialog.sourceListener = new PlaybackSelection(spark, sources, controller);
            dialog.sourcePage = page;
            dialog.setContent(page.root, SettingPage.SOURCE);
            // Math.max turns a negative index such as -1 into row 0.
            page.settingList.setSelectedPosition(Math.max(manager.index, 0));
            page.settingList.requestFocus();
        } else if (title.equals(spark.getString(R.string.Subtitles_Language))) {
            // Copies the track list and appends the position entries, so tracks come first and
            // subtitleMenus itself is left unchanged.
            ArrayList items = new ArrayList(spark.viewModel.subtitleMenus);
            items.addAll(dialog.positions);
            SubtitleListBinding page = SubtitleListBinding.inflate(inflater, container);
            page.title.setText(title);
            dialog.subtitlePageAdapter.setItems(items, null);
            page.settingList.setAdapter(dialog.subtitlePageBridge);
            dialog.subtitlePresenter.onItemClick = new SettingDispatcher(dialog, 3);
            // Two presenters render one list, so codes 3 and 4 send track rows and position rows
            // to different handlers.
            dialog.positionPresenter.onItemClick = new SettingDispatcher(dialog, 4);
            dialog.subtitleListener = new PlaybackSelection(controller, spark, channel);
            dialog.positionListener = new OptionCallback(spark, 0, controller);
            dialog.subtitlePage = page;
            dialog.setContent(page.root, SettingPage.SUBTITLE);
            page.settingList.requestFocus();
        } else if (title.equals(spark.getString(R.string.Display_mode))) {
            DisplayModeBinding page = DisplayModeBinding.inflate(inflater, container);
            page.title.setText(title);
            dialog.displayModeAdapter.setItems(dialog.displayModes, null);
            page.settingList.setAdapter(dialog.displayModeBridge);
            dialog.displayModePresenter.onItemClick = new SettingDispatcher(dialog, 0);
            dialog.displayModeListener = new OptionCallback(controller, spark);
            dialog.displayModePage = page;
            dialog.setContent(page.root, SettingPage.DISPLAY_MODE);
            page.settingList.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
