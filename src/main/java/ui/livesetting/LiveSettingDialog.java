package ui.livesetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import databinding.DisplayModeBinding;
import databinding.LayoutLiveSettingContainerBinding;
import databinding.LiveSettingMainBinding;
import databinding.SourceListBinding;
import databinding.SubtitleListBinding;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SubtitleMenu;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;


import listener.LiveSettingBackKeyListener;
public final class LiveSettingDialog {
    public final Activity activity;
    public final int dialogWidth;
    public final int dialogHeight;
    public final LayoutLiveSettingContainerBinding rootBinding;
    public Dialog dialog;
    public final SettingPresenter mainAdapterSource;
    public final ArrayObjectAdapter mainAdapter;
    public final ItemBridgeAdapter mainDecorator;
    public final SettingPresenter sourceAdapterSource;
    public final ArrayObjectAdapter sourceAdapter;
    public final ItemBridgeAdapter sourceDecorator;
    public final SettingPresenter subtitleAdapterSource;
    public final ArrayObjectAdapter subtitleAdapter;
    public final ItemBridgeAdapter subtitleDecorator;
    public final SettingPresenter subtitleItemSource;
    public final SettingPresenter menuItemSource;
    public final ArrayObjectAdapter presenterSelector;
    public final ItemBridgeAdapter selectorDecorator;
    public final ArrayList sources;
    public final ArrayList displayModes;
    public final ArrayList positions;
    public SettingPage currentPosition;
    public DeferredAction positionHandler;
    public SubtitleListBinding titleView;
    public DisplayModeBinding optionList;
    public LiveSettingMainBinding mainBinding;
    public SourceListBinding bindingContainer;
    public OptionCallback displayModeListener;
    public OptionCallback settingListener;
    public PlaybackSelection sourceListener;
    public PlaybackSelection subtitleListener;
    public int selectedIndex;
    public OptionCallback positionListener;

    public LiveSettingDialog(Activity activity) {
        this.activity = activity;
        this.dialogWidth = -2;
        this.dialogHeight = -1;
        LayoutLiveSettingContainerBinding binding = LayoutLiveSettingContainerBinding.inflate(LayoutInflater.from(activity), null);
        this.rootBinding = binding;
        Dialog otherDialog = new Dialog(activity);
        otherDialog.setContentView(binding.root);
        Window window = otherDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-2, -1);
            window.setGravity(8388613);
            window.setFlags(32, 32);
            window.clearFlags(8);
        }
        otherDialog.setOnKeyListener(new LiveSettingBackKeyListener(this, otherDialog));
        this.dialog = otherDialog;

        this.mainAdapterSource = new SettingPresenter(2);
        this.mainAdapter = new ArrayObjectAdapter(this.mainAdapterSource);
        this.mainDecorator = new ItemBridgeAdapter(this.mainAdapter);

        this.sourceAdapterSource = new SettingPresenter(1);
        this.sourceAdapter = new ArrayObjectAdapter(this.sourceAdapterSource);
        this.sourceDecorator = new ItemBridgeAdapter(this.sourceAdapter);

        this.subtitleAdapterSource = new SettingPresenter(0);
        this.subtitleAdapter = new ArrayObjectAdapter(this.subtitleAdapterSource);
        this.subtitleDecorator = new ItemBridgeAdapter(this.subtitleAdapter);

        SettingPresenter stringSource = new SettingPresenter(5);
        this.subtitleItemSource = new SettingPresenter(4);
        this.menuItemSource = new SettingPresenter(3);

        // Setup presenter selector
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        classPresenterSelector.addClassPresenter(java.lang.String.class, stringSource);
        classPresenterSelector.addClassPresenter(SubtitleMenu.class, this.subtitleItemSource);
        classPresenterSelector.addClassPresenter(Menu.class, this.menuItemSource);
        this.presenterSelector = new ArrayObjectAdapter(classPresenterSelector);
        this.selectorDecorator = new ItemBridgeAdapter(this.presenterSelector);

        this.sources = new ArrayList();

        // Setup display modes
        String label1 = activity.getString(R.string.original);
        Menu menu1 = new Menu(label1, true);

        String label2 = activity.getString(R.string.full_screen);
        Menu menu2 = new Menu(label2, false);

        java.util.List tabConfig = Arrays.asList(new Menu[]{menu1, menu2});
        this.displayModes = new ArrayList(tabConfig);

        // Setup position
        String posTop = activity.getString(R.string.Top);
        Menu menuTop = new Menu(posTop, false);

        String posBottom = activity.getString(R.string.Bottom);
        Menu menuBottom = new Menu(posBottom, false);

        java.util.List posTabConfig = Arrays.asList(new Menu[]{menuTop, menuBottom});
        this.positions = new ArrayList(posTabConfig);

        this.currentPosition = SettingPage.MAIN;
        this.positionHandler = new DeferredAction(1, this);
    }

    public final Dialog getDialog() {
        Dialog d = this.dialog;
        if (d != null) {
            return d;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
        throw null;
    }

    public final void show() {
        Context context;
        if (this.mainBinding == null) {
            context = this.activity;
            this.mainBinding = LiveSettingMainBinding.inflate(
                    LayoutInflater.from(context),
                    ((LayoutLiveSettingContainerBinding) this.rootBinding).container
            );
            Typeface typeface = Typeface.createFromAsset(
                    context.getAssets(),
                    StringDecoder.decode("", "")
            );
            LiveSettingMainBinding mainBinding2 = this.mainBinding;
            if (mainBinding2 != null) {
                TextView tv = mainBinding2.title;
                if (tv != null) {
                    tv.setTypeface(typeface);
                }
            }
            LiveSettingMainBinding mainBinding3 = this.mainBinding;
            if (mainBinding3 != null) {
                VerticalGridView vg = mainBinding3.settingList;
                if (vg != null) {
                    vg.setAdapter(this.sourceDecorator);
                }
            }
            SettingDispatcher handler = new SettingDispatcher(this, 2);
            this.sourceAdapterSource.onItemClick = handler;
            this.sourceAdapterSource.onItemFocus = new SettingFocusHandler(this);
        }
        LiveSettingMainBinding mainBinding = this.mainBinding;
        Intrinsics.checkNotNull(mainBinding);
        View view = mainBinding.root;
        setContent(view, SettingPage.MAIN);

        LiveSettingMainBinding endpoint2 = this.mainBinding;
        VerticalGridView verticalGridView;
        if (endpoint2 != null && (verticalGridView = endpoint2.settingList) != null) {
            LeanbackListUtils.selectAndFocus(verticalGridView, this.selectedIndex);
        }
    }

    public final void setContent(View view, SettingPage param) {
        LayoutLiveSettingContainerBinding binding = this.rootBinding;
        ((LayoutLiveSettingContainerBinding) binding).container.removeAllViews();
        ((LayoutLiveSettingContainerBinding) binding).container.addView(view);
        this.currentPosition = param;
    }
}
