/*
 * Builds a side dialog that shows the live settings pages inside one shared container. setContent
 * swaps page layouts in and out and records which page is showing. Each list page has its own
 * presenter, object adapter and bridge adapter. The subtitle page mixes text headers, subtitle
 * entries and position entries in one list through a class-based presenter selector. The listener
 * fields start unset and are filled in from outside, and the dispatchers attached to presenters
 * read them at click time. show inflates the main page once, then on every call swaps it in and
 * restores focus to selectedIndex.
 */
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
    public final SettingPresenter sourcePresenter;
    public final ArrayObjectAdapter sourceAdapter;
    public final ItemBridgeAdapter sourceBridge;
    public final SettingPresenter settingPresenter;
    public final ArrayObjectAdapter settingAdapter;
    public final ItemBridgeAdapter settingBridge;
    public final SettingPresenter displayModePresenter;
    public final ArrayObjectAdapter displayModeAdapter;
    public final ItemBridgeAdapter displayModeBridge;
    public final SettingPresenter subtitlePresenter;
    public final SettingPresenter positionPresenter;
    public final ArrayObjectAdapter subtitlePageAdapter;
    public final ItemBridgeAdapter subtitlePageBridge;
    public final ArrayList settings;
    public final ArrayList displayModes;
    public final ArrayList positions;
    public SettingPage currentPage;
    public DeferredAction positionHandler;
    public SubtitleListBinding subtitlePage;
    public DisplayModeBinding displayModePage;
    public LiveSettingMainBinding mainBinding;
    public SourceListBinding sourcePage;
    public OptionCallback displayModeListener;
    public OptionCallback settingListener;
    public PlaybackSelection sourceListener;
    public PlaybackSelection subtitleListener;
    public int selectedIndex;
    public OptionCallback positionListener;

    /**
     * The constructor only builds the window, adapters and fixed option lists. No page is inflated
     * until show runs, so mainBinding and the other page bindings stay null until then.
     */
    public LiveSettingDialog(Activity activity) {
        this.activity = activity;
        this.dialogWidth = -2;
        this.dialogHeight = -1;
        LayoutLiveSettingContainerBinding binding = LayoutLiveSettingContainerBinding.inflate(LayoutInflater.from(activity), null);
        this.rootBinding = binding;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // -2 and -1 are the platform WRAP_CONTENT and MATCH_PARENT sizes: the dialog is as
            // wide as its content and fills the screen height, matching dialogWidth and
            // dialogHeight.
            window.setLayout(-2, -1);
            // 8388613 is Gravity.END, which docks the panel against the end edge of the screen.
            window.setGravity(8388613);
            // Flag 32 is FLAG_NOT_TOUCH_MODAL, so touches outside the panel go to the windows
            // behind it.
            window.setFlags(32, 32);
            // Clearing flag 8, FLAG_NOT_FOCUSABLE, keeps the dialog able to take key focus, which
            // the key listener and list navigation need.
            window.clearFlags(8);
        }
        // Key handling goes through a listener that is given both this object and the dialog.
        dialog.setOnKeyListener(new LiveSettingBackKeyListener(this, dialog));
        this.dialog = dialog;

        this.sourcePresenter = new SettingPresenter(2);
        this.sourceAdapter = new ArrayObjectAdapter(this.sourcePresenter);
        this.sourceBridge = new ItemBridgeAdapter(this.sourceAdapter);

        this.settingPresenter = new SettingPresenter(1);
        this.settingAdapter = new ArrayObjectAdapter(this.settingPresenter);
        this.settingBridge = new ItemBridgeAdapter(this.settingAdapter);

        this.displayModePresenter = new SettingPresenter(0);
        this.displayModeAdapter = new ArrayObjectAdapter(this.displayModePresenter);
        this.displayModeBridge = new ItemBridgeAdapter(this.displayModeAdapter);

        SettingPresenter textPresenter = new SettingPresenter(5);
        this.subtitlePresenter = new SettingPresenter(4);
        this.positionPresenter = new SettingPresenter(3);

        // Setup presenter selector
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        // The selector picks a presenter by the item's runtime class, so one subtitle page adapter
        // can hold String headers, SubtitleMenu entries and Menu entries together.
        classPresenterSelector.addClassPresenter(java.lang.String.class, textPresenter);
        classPresenterSelector.addClassPresenter(SubtitleMenu.class, this.subtitlePresenter);
        classPresenterSelector.addClassPresenter(Menu.class, this.positionPresenter);
        this.subtitlePageAdapter = new ArrayObjectAdapter(classPresenterSelector);
        this.subtitlePageBridge = new ItemBridgeAdapter(this.subtitlePageAdapter);

        this.settings = new ArrayList();

        // Setup display modes
        String originalLabel = activity.getString(R.string.original);
        // Original is the only display mode selected at the start, and SettingDispatcher later
        // moves the selection by name.
        Menu originalMenu = new Menu(originalLabel, true);

        String fullScreenLabel = activity.getString(R.string.full_screen);
        Menu fullScreenMenu = new Menu(fullScreenLabel, false);

        java.util.List displayModeList = Arrays.asList(new Menu[]{originalMenu, fullScreenMenu});
        this.displayModes = new ArrayList(displayModeList);

        // Setup position
        String posTop = activity.getString(R.string.Top);
        // Neither position starts out selected here.
        Menu menuTop = new Menu(posTop, false);

        String posBottom = activity.getString(R.string.Bottom);
        Menu menuBottom = new Menu(posBottom, false);

        java.util.List positionList = Arrays.asList(new Menu[]{menuTop, menuBottom});
        this.positions = new ArrayList(positionList);

        // The dialog starts on the main page, which is the page show always opens.
        this.currentPage = SettingPage.MAIN;
        this.positionHandler = new DeferredAction(1, this);
    }

    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        // This is reached only if dialog is null. The call raises the uninitialized-property
        // error, so the following throw null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
        throw null;
    }

    public final void show() {
        Context context;
        // The main page binding is inflated into the container and wired only on the first show.
        // Later calls reuse it, so its adapter and presenter handlers persist between openings.
        if (this.mainBinding == null) {
            context = this.activity;
            this.mainBinding = LiveSettingMainBinding.inflate(
                    LayoutInflater.from(context),
                    this.rootBinding.container
            );
            // Typeface.createFromAsset throws a RuntimeException if the font asset is missing,
            // which would stop show before the list is wired.
            Typeface typeface = Typeface.createFromAsset(
                    context.getAssets(),
                    StringDecoder.decode("", "")
            );
            if (mainBinding != null) {
                TextView title = mainBinding.title;
                if (title != null) {
                    title.setTypeface(typeface);
                }
            }
            if (mainBinding != null) {
                VerticalGridView settingList = mainBinding.settingList;
                if (settingList != null) {
                    settingList.setAdapter(this.settingBridge);
                }
            }
            // Kind 2 makes the dispatcher cast clicked items to SettingBean and forward their
            // names to settingListener, if one is set.
            SettingDispatcher handler = new SettingDispatcher(this, 2);
            this.settingPresenter.onItemClick = handler;
            // Focus changes update selectedIndex, which the selectAndFocus call at the end of show
            // reads.
            this.settingPresenter.onItemFocus = new SettingFocusHandler(this);
        }
        LiveSettingMainBinding mainBinding = this.mainBinding;
        // This throws if the binding is still null, but the block above always sets it first.
        Intrinsics.checkNotNull(mainBinding);
        View view = mainBinding.root;
        // Every show puts the main page back in, even if another page was showing when the dialog
        // last closed.
        setContent(view, SettingPage.MAIN);

        VerticalGridView settingList;
        if (mainBinding != null && (settingList = mainBinding.settingList) != null) {
            // Restores the last focused row; selectedIndex stays 0 until a focus event records
            // another row.
            LeanbackListUtils.selectAndFocus(settingList, this.selectedIndex);
        }
    }

    /**
     * Only one page view sits in the container at a time: removeAllViews drops the previous page
     * before the new one is added, and currentPage tracks which page it is.
     */
    public final void setContent(View view, SettingPage page) {
        rootBinding.container.removeAllViews();
        rootBinding.container.addView(view);
        this.currentPage = page;
    }
}
