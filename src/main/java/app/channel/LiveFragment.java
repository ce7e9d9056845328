/*
 * Runs a TV live-channel menu with three panes: a group grid, a channel grid and an expandable
 * programme-guide (EPG) list, and moves D-pad focus between them. Group and channel data come from
 * the static ChannelGroups maps; setupGroupList builds the group adapter and picks the lowest
 * group id. Group changes are posted as message 2 to messageHandler. setChannelList fills the
 * channel grid, loads the first channel's EPG and posts message 142 to Spark.handler. Picking a
 * channel pushes its EPG into HomeViewModel and plays it through ChannelManager, or opens a lock
 * dialog for level 18 and above.
 */
package app.channel;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlayerManager;

import strings.StringDecoder;
import dialog.LockDialog;
import ui.FocusHelper;
import player.ChannelManager;
import toast.ToastUtil;
import viewmodel.HomeViewModel;
import player.DismissListener;
import player.FocusArea;
import player.LogFormat;
import player.PlayerEnvironment;
import player.PlayerSettings;
import app.adapter.EpgListAdapter;
import app.adapter.GroupAdapter;
import app.adapter.HighlightFocusListener;
import app.adapter.MyChannelAdapter;
import app.auth.ChannelGroups;
import app.auth.EpgCache;

/*******************************************************************
 *
 *    DESC  频道
 *******************************************************************/
public class LiveFragment extends Fragment implements View.OnKeyListener {
    /**
     * Log tag passed by the fragment's Log.i calls that name logTag.
     */
    public static final String logTag = StringDecoder.decode("", "");
    /**
     * Always true, because the only constructor sets it; it is handed to every EpgListAdapter
     * built in loadEpg.
     */
    public final boolean expandByDefault;
    public ExpandableListView epgList;
    public VerticalGridView groupGrid;
    public VerticalGridView channelGrid;
    public GroupAdapter groupAdapter;
    public MyChannelAdapter channelAdapter;
    public FocusArea focusArea;
    /**
     * Row of the EPG programme last played; onKey returns focus to it on DPAD_RIGHT from the
     * channel grid, and loadEpg clears it whenever a new EPG adapter is built.
     */
    public View lastEpgItemView = null;
    public HomeViewModel viewModel;
    public View rootView;
    /**
     * Set true by onResume; while false, refresh only records a pending load and setupGroupList
     * returns without building anything.
     */
    public boolean isReady = false;
    /**
     * Snapshot of ChannelGroups.groupsById, taken when the group adapter is built or a favorite is
     * added; setChannelList and shouldSkipGroup read restrictedAccess from this copy.
     */
    public final HashMap<Integer, Group> groupMap = new HashMap<>();
    /**
     * Static, so the toast-hint counts and the playing channel id are kept across fragment
     * instances in the same process; the hints stop once the PlayerSettings limits are reached.
     */
    public static int favHintCount = 0;
    public static int restrictedHintCount = 0;
    public static int currentChannelId = 0;
    public RelativeLayout liveMenu;
    /**
     * Static and replaced by every constructor, so group-change messages go to the handler built
     * for the most recently constructed fragment.
     */
    public static PageMessageHandler messageHandler;
    /**
     * Set when refresh runs before the view is ready; onResume checks it and repeats the refresh.
     */
    public boolean pendingGroupLoad = false;
    /**
     * Positive values are real group ids checked for restricted access; -1000 marks search
     * results, -3 a list sorted by name and -5 the favorites group.
     */
    public int selectedGroupId = 0;
    /**
     * True from the moment playChannel opens a lock dialog; while it is true, further locked
     * channels do not open a second dialog.
     */
    public boolean lockDialogShowing = false;
    /**
     * Channels shown by the channel grid; setChannelList replaces its contents and the adapter
     * gets a copy.
     */
    public final ArrayList<ChannelBean> channelList = new ArrayList();
    public EpgListAdapter epgAdapter;
    public View searchView;
    public EditText searchInput;
    /**
     * 1 selects the first channel and 2 the last one after the next non-empty setChannelList,
     * which then resets it to 0.
     */
    public int pendingScrollMode = 0; // 记录需要滚动到哪里
    /**
     * Cleared on every exit of setChannelList and on each early return of loadGroupChannels.
     */
    public Boolean pendingLoad = false;
    /**
     * Set to true when an EPG programme is started from the list.
     */
    public boolean userSelectedChannel = false;

    public LiveFragment() {
        expandByDefault = true;
        // The handler runs on the main looper, so group-change messages are handled on the UI
        // thread.
        messageHandler = new PageMessageHandler(this, Looper.getMainLooper(), 3);
    }

    @Override
    public final void onResume() {
        // Replays a refresh that was requested before the fragment resumed.
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        super.onResume();
        this.isReady = true;
        if (pendingGroupLoad) {
            refresh();
        }
    }

    // new channel data (what=30): the group list is built again
    public final void refresh() {
        // Example: a refresh before onResume sees isReady false, so pendingGroupLoad becomes true
        // and nothing is built; onResume then finds the flag and calls refresh again, this time
        // with a ready grid.
        pendingGroupLoad = !isReady || groupGrid == null;
        if (!pendingGroupLoad) {
            // Detaching the adapter is required, because setupGroupList returns at once while an
            // adapter is still attached.
            groupGrid.setAdapter(null);
            setupGroupList();
        }
    }

    public final void reloadGroups() {
        // Same effect as refresh.
        refresh();
    }

    public final void reloadChannels() {
        // The activity is cast to Spark, so this fragment must be hosted by that activity; nothing
        // is requested while detached.
        if (getActivity() != null) {
            Spark.requestChannels((Spark) getActivity());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局文件
        this.rootView = inflater.inflate(R.layout.fragment_live, null);
        // Scoped to the activity, so every fragment of that activity that asks for HomeViewModel
        // gets the same instance and sees the channel and EPG values set here.
        this.viewModel = new ViewModelProvider(this.getActivity()).get(HomeViewModel.class);
        liveMenu = rootView.findViewById(R.id.live_menu);
        // The menu container and the search box both use this fragment as key listener, and onKey
        // tells them apart by view id.
        liveMenu.setOnKeyListener(this);
        groupGrid = rootView.findViewById(R.id.vg_group); // 分组列表
        groupGrid.setAnimation(null);
        epgList = rootView.findViewById(R.id.epg_listview); // EPG列表
        epgList.setItemsCanFocus(true);
        channelGrid = rootView.findViewById(R.id.rv_channel); // 频道列表
        channelGrid.setItemAnimator(null);
        searchInput = rootView.findViewById(R.id.group_ch_search);
        searchView = rootView.findViewById(R.id.grouch_ch_search_v);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnKeyListener(this);
        searchInput.addTextChangedListener(new ChannelSearchWatcher(3, this));
        searchInput.setOnFocusChangeListener(new HighlightFocusListener(6, this));
        RelativeLayout.LayoutParams groupParams = (RelativeLayout.LayoutParams) groupGrid.getLayoutParams();
        RelativeLayout.LayoutParams channelParams = (RelativeLayout.LayoutParams) channelGrid.getLayoutParams();
        // Channel column width follows the group column at a ratio of 420 to 335, so a 335 px
        // group column gives 420 px and 670 px gives 840 px; integer division drops any fraction.
        channelParams.width = (groupParams.width * 420) / 335;
        channelGrid.setLayoutParams(channelParams);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    /**
     * Filters ChannelGroups.channels by a case-insensitive substring of the display name, sorts
     * the hits with ChannelNameComparator and shows them in place of a group. An empty keyword
     * yields an empty list, which setChannelList handles by hiding the channel and EPG panes; a
     * null channel list leaves the screen as it is.
     */
    public static void searchChannels(LiveFragment fragment, String keyword) {
        if (ChannelGroups.channels == null) return;
        List<ChannelBean> rawResult = new ArrayList<>();
        if (!keyword.isEmpty()) {
            // The label lets a restricted tag skip the whole channel rather than just the rest of
            // the tag loop.
            channels:
            for (ChannelBean channel : (List<ChannelBean>) ChannelGroups.channels) {
                if (channel.getName().getInit().toLowerCase().contains(keyword.toLowerCase())) {
                    // Channels at level 18 are left out of search results, as are channels
                    // carrying any restricted-access tag.
                    if (channel.getLevel() == 18) {
                        continue;
                    }
                    for (ChannelBean.TagsBean tag : channel.getTags()) {
                        if (tag.isRestrictedAccess()) {
                            continue channels;
                        }
                    }
                    rawResult.add(channel);
                }
            }
        }
        Collections.sort(rawResult, new ChannelNameComparator());
        // -1000 is not a positive group id, so the restricted-group checks in setChannelList
        // (selectedGroupId > 0) do not run for search results.
        fragment.selectedGroupId = -1000;
        fragment.setChannelList(rawResult);
    }

    // 点击当前播放分组时切换展开状态并记录，其他分组直接切换
    public static void toggleEpgGroup(LiveFragment fragment, ExpandableListView listView, int groupPosition) {
        int currentGroup = fragment.epgAdapter.currentGroup;
        if (groupPosition == currentGroup) {
            if (listView.isGroupExpanded(currentGroup)) {
                listView.collapseGroup(fragment.epgAdapter.currentGroup);
                fragment.epgAdapter.currentGroupExpanded = false;
            } else {
                listView.expandGroup(fragment.epgAdapter.currentGroup);
                fragment.epgAdapter.currentGroupExpanded = true;
            }
        } else if (listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
    }

    /**
     * Starts catch-up playback of the EPG programme whose bean is stored as the row's tag. Only
     * rows with a non-empty playback URL are played; the method then returns false, and it returns
     * true when nothing was started.
     */
    public static boolean playEpgProgram(LiveFragment fragment, View v, int groupPosition, int childPosition, int channelId) {
        boolean notHandled = true;
        if (fragment.epgList != null && v != null) {
            fragment.userSelectedChannel = true;
            EpgBeans.EpgBean epgItem = (EpgBeans.EpgBean) v.getTag();
            if (epgItem != null) {
                String playbackUrl = epgItem.getPlaybackUrl();
                if (playbackUrl != null && !playbackUrl.equals("")) {
                    // The current player is stopped, released and reset before the playback
                    // request goes out, so two streams do not run at once.
                    PlayerManager playerInst = PlayerManager.instance;
                    playerInst.stopPlayback();
                    playerInst.player.release();
                    playerInst.resetState();
                    fragment.epgList.setSelectedChild(groupPosition, childPosition, true);

                    Message msg = new Message();
                    msg.what = 80;
                    Bundle epgBundle = new Bundle();
                    // The channel id sent in the bundle comes from the row's R.id.chid tag, while
                    // the name and level come from looking up the channelId parameter in
                    // ChannelGroups.channelsById.
                    int chid = (int) v.getTag(R.id.chid);
                    ChannelBean channelInfo = (ChannelBean) ChannelGroups.channelsById.get(channelId);
                    // When the channel is not in channelsById, a fixed name string and level 0 are
                    // used.
                    String chName = (channelInfo == null ? StringDecoder.decode("", "") :
                            channelInfo.getName().getInit());
                    int level;
                    if (channelInfo == null) {
                        level = 0;
                    } else {
                        level = channelInfo.getLevel();
                    }

                    epgBundle.putInt(StringDecoder.decode("", ""), chid);
                    epgBundle.putInt(StringDecoder.decode("", ""), level);
                    epgBundle.putString(StringDecoder.decode("", ""), epgItem.getId());
                    epgBundle.putString(StringDecoder.decode("", ""), playbackUrl);
                    epgBundle.putString(StringDecoder.decode("", ""), chName);
                    epgBundle.putString(StringDecoder.decode("", ""), epgItem.getName());
                    epgBundle.putString(StringDecoder.decode("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
                    epgBundle.putString(StringDecoder.decode("", ""), FocusArea.CHANNEL.name());

                    msg.setData(epgBundle);
                    Spark.handler.sendMessage(msg);
                    // The static selectedEpgId lets the adapter mark the playing programme when
                    // its rows are rebound by the following notify.
                    EpgListAdapter.selectedEpgId = epgItem.getId();
                    fragment.epgAdapter.notifyDataSetChanged();
                    fragment.setFocusArea(FocusArea.EPG);
                    fragment.lastEpgItemView = v;
                    notHandled = false;
                }
            }
        }
        return notHandled;
    }

    /**
     * position indexes groupAdapter.groupList, the ascending list of group ids. The old highlight
     * is cleared, the grid scrolls, and the new row is highlighted only if its view is already
     * bound; otherwise only selectedGroupId and the adapter selection change. It ends by posting a
     * group-change message.
     */
    public final void selectGroupAt(int position) {
        Integer groupId = groupAdapter.groupList.get(position);
        selectedGroupId = groupId;
        if (groupAdapter.selectedView != null) {
            groupAdapter.selectedView.setSelected(false);
            groupAdapter.selectView(selectedGroupId, (View) null);
        }
        groupGrid.smoothScrollToPosition(position);
        View currentView = null;
        RecyclerView.ViewHolder viewHolder = groupGrid.findViewHolderForAdapterPosition(position);
        if (viewHolder != null)
            currentView = viewHolder.itemView;
        Log.i(logTag, StringDecoder.decode("", "") + currentView + StringDecoder.decode("", "") + selectedGroupId + StringDecoder.decode("", "") + position);
        if (currentView != null) {
            currentView.setSelected(true);
            groupAdapter.selectView(selectedGroupId, currentView);
        }
        if (ChannelGroups.groupsById != null) {
            if (ChannelGroups.groupsById.get(selectedGroupId) != null) {
                // Spark.currentGroupType is updated only when the id exists in
                // ChannelGroups.groupsById.
                Spark.currentGroupType = ((Group) ChannelGroups.groupsById.get(selectedGroupId)).type;
            }
        }

        notifyGroupChanged();
    }

    public final void setupGroupList() {
        // Builds the group adapter at most once per attached adapter; refresh detaches the old one
        // first to force a rebuild.
        if (!isReady) {
            Log.i(logTag, StringDecoder.decode("", ""));
            return;
        }
        if (groupGrid.getAdapter() != null) {
            return;
        }

        groupMap.clear();
        if (ChannelGroups.groupsById != null) {
            groupMap.putAll(ChannelGroups.groupsById);
        }
        LiveListEventHandler clickHandler = new LiveListEventHandler(this, 1);
        GroupAdapter adapter = new GroupAdapter();
        LinkedHashMap adapterGroups = new LinkedHashMap<>();
        adapter.groups = adapterGroups;
        ArrayList adapterKeys = new ArrayList<>();
        adapter.groupList = adapterKeys;
        adapter.enabled = true;
        adapter.selectionPending = false;
        adapter.focusHandler = clickHandler;
        // Entries are copied from a HashMap, so the LinkedHashMap keeps hash order; the grid's row
        // order comes from groupList, which is sorted ascending right after.
        adapterGroups.putAll(groupMap);
        Set keys = adapterGroups.keySet();
        adapterKeys.addAll(new ArrayList(keys));
        Collections.sort(adapterKeys);
        groupAdapter = adapter;
        groupGrid.setAdapter(adapter);

        if (groupMap == null || groupMap.size() == 0) {
            Log.i(logTag, StringDecoder.decode("", ""));
        } else {
            if (groupGrid.getVisibility() == View.GONE) {
                groupGrid.setVisibility(View.VISIBLE);
            }
            Set<Integer> keySet = groupMap.keySet();
            Integer[] groupIds = keySet.toArray(new Integer[keySet.size()]);
            // Arrays.sort on an Integer array throws on a null element, so sorting runs only when
            // every key is non-null; with a null present, index 0 is simply the first key in hash
            // order.
            if (groupIds != null && groupIds.length > 0) {
                int len = groupIds.length;
                boolean hasNull = false;
                for (int i = 0; i < len; i++) {
                    if (groupIds[i] == null) {
                        hasNull = true;
                        break;
                    }
                }
                if (!hasNull) {
                    Arrays.sort(groupIds);
                }
                // Example: keys {12, -5, -3} sort to [-5, -3, 12], so -5 becomes the selected
                // group and a group-change message is posted for it.
                selectedGroupId = groupIds[0];
                notifyGroupChanged();
            }
        }
    }

    public final void selectChannelAt(int position) {
        // Out-of-range positions, including -1 or any index on an empty list, are ignored.
        if (position >= channelList.size() || position < 0) {
            return;
        }
        ChannelBean channel = channelList.get(position);
        Log.i(logTag, LogFormat.format("", "", new StringBuilder(), position));
        if (channel != null) {
            // Passing false means selectChannel does not reload the EPG here; it only plays the
            // channel if it has a playable source.
            selectChannel(false, channel);
        }
    }

    /**
     * Shows a channel list for selectedGroupId. A null or empty list hides the channel and EPG
     * panes. A restricted group that is still locked hides them too and may show a hint. Otherwise
     * the adapter is filled, the first channel's EPG is loaded, message 142 is posted and any
     * pending first or last selection is applied.
     */
    public final void setChannelList(List<ChannelBean> rawResult) {
        // Before onCreateView has run there is no grid, so the call is dropped and only
        // pendingLoad is cleared.
        if (channelGrid == null) {
            pendingLoad = false;
            StringDecoder.decode("", "");
            return;
        }
        if (rawResult != null && rawResult.isEmpty() == false) {
            channelList.clear();
            channelList.addAll(rawResult);
            // Moving from an unlocked state into an ordinary positive group locks access again:
            // the flag is cleared, the focused group row is redrawn and message 83 goes to
            // Spark.handler.
            if (Spark.accessUnlocked && selectedGroupId > 0 && groupMap.get(selectedGroupId).restrictedAccess == false) {
                Spark.accessUnlocked = false;
                groupAdapter.notifyItemChanged(getFocusedGroupPosition());
                Spark.handler.sendEmptyMessage(83);
            }
            if (Spark.accessUnlocked == false) {
                // A locked restricted group shows no channels; the hint toast is limited to
                // PlayerSettings.restrictedHintLimit per process through the static counter.
                if (selectedGroupId > 0 && groupMap.get(selectedGroupId).restrictedAccess) {
                    // Focus is moved to the group column first if it sits in the channel grid or
                    // on the last EPG row, because both are about to be hidden.
                    if (channelAdapter != null && channelAdapter.focusedView != null && channelAdapter.focusedView.hasFocus()) {
                        setFocusArea(FocusArea.GROUP);
                    } else if (lastEpgItemView != null && lastEpgItemView.hasFocus()) {
                        setFocusArea(FocusArea.GROUP);
                    }
                    channelGrid.setVisibility(View.GONE);
                    epgList.setVisibility(View.GONE);//视图隐藏
                    if (restrictedHintCount < PlayerSettings.restrictedHintLimit) {
                        ++restrictedHintCount;
                        Spark.showToast(R.string.Click_Restricted_Group);
                    }
                    pendingLoad = false;
                    Log.i(logTag, StringDecoder.decode("", ""));
                    return;
                }
            }
            try {
                this.sortByNameIfNeeded();
                if (channelAdapter != null) {
                    // An existing adapter is reused: its focused view is cleared, its list
                    // replaced, and focus work is posted so it runs after the grid has laid out
                    // the new rows.
                    channelAdapter.setFocusedView(null);
                    channelAdapter.groupId = selectedGroupId;
                    ArrayList channels = channelAdapter.channels;
                    channels.clear();
                    channels.addAll(channelList);
                    channelAdapter.notifyDataSetChanged();
                    channelGrid.post(new LiveFocusRunnable(this, 0));
                } else {
                    // The first fill creates the adapter with one event handler for focus and a
                    // second one for clicks.
                    MyChannelAdapter adapter = new MyChannelAdapter(selectedGroupId, new LiveListEventHandler(this, 2), channelList);
                    channelAdapter = adapter;
                    channelGrid.setAdapter(adapter);
                    LiveListEventHandler clickHandler = new LiveListEventHandler(LiveFragment.this, 3);
                    channelAdapter.clickHandler = clickHandler;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelGrid.getVisibility() == View.GONE) {
                channelGrid.setVisibility(View.VISIBLE);
            }
            // The list is non-empty on this path, so index 0 exists; the EPG pane always follows
            // the first channel of the new list.
            ChannelBean firstChannel = channelList.get(0);
            int channelId = EpgCache.getEpgChannelId(firstChannel);
            loadEpg(channelId);
            Message msg = new Message();
            HashMap epgMap = EpgCache.getEpgMap(channelId);
            if (epgMap != null) {
                // Message 142 always goes out; it carries current and next EPG entries only when
                // the cache has them, and an empty bundle otherwise.
                ArrayList currentEpg = EpgCache.getCurrentEpg(channelId);
                if (currentEpg != null) {
                    Bundle epgBundle = new Bundle();
                    epgBundle.putSerializable(PlayerEnvironment.EXTRA_CURRENT_EPG, (Serializable) currentEpg.get(0));
                    if (currentEpg.size() > 1) {
                        epgBundle.putSerializable(PlayerEnvironment.EXTRA_NEXT_EPG, (Serializable) currentEpg.get(1));
                    }
                    msg.setData(epgBundle);
                }
            }
            msg.what = 142;
            Spark.handler.sendMessage(msg);
            // Any mode other than 1 or 2 leaves the selection alone.
            switch (pendingScrollMode) {
                case 1:
                    selectChannelAt(0);
                    break;
                case 2:
                    selectChannelAt(channelList.size() - 1);
                    break;
            }
            pendingLoad = false;
            pendingScrollMode = 0;
            return;
        }

        // Empty or null list: the same focus handoff and hiding as for a locked group, without a
        // hint. pendingScrollMode is not reset on this path.
        if (channelAdapter != null && channelAdapter.focusedView != null && channelAdapter.focusedView.hasFocus()) {
            setFocusArea(FocusArea.GROUP);
        } else if (lastEpgItemView != null && lastEpgItemView.hasFocus()) {
            setFocusArea(FocusArea.GROUP);
        }
        channelGrid.setVisibility(View.GONE);
        epgList.setVisibility(View.GONE);
        pendingLoad = false;

    }

    /**
     * Adapter position of the highlighted group row, or 0 when no row is highlighted.
     */
    public final int getFocusedGroupPosition() {
        if (groupAdapter != null && groupAdapter.selectedView != null) {
            RecyclerView.ViewHolder holder = groupGrid.getChildViewHolder(groupAdapter.selectedView);
            return holder.getAbsoluteAdapterPosition();
        }
        return 0;
    }

    /**
     * Returns true for a group that focus movement should pass over: id -3, no group data, a group
     * marked restricted in groupMap (whatever the unlock state), an unknown id, or a group without
     * channels. For a usable group it also sets selectedGroupId.
     */
    public final boolean shouldSkipGroup(int position) {
        Integer groupId = this.groupAdapter.groupList.get(position);
        int id = groupId.intValue();
        Log.i(logTag, LogFormat.format("", "", new StringBuilder(), id));
        if (id == -3) {
            return true;
        } else if (ChannelGroups.groupsById == null) {
            Log.i(logTag, StringDecoder.decode("", ""));
            return true;
        } else {
            if (this.groupMap != null && this.groupMap.get(groupId) != null) {
                Group restrictedGroup = this.groupMap.get(groupId);
                if (restrictedGroup.restrictedAccess) {
                    return true;
                }
            }
            Group group = (Group) ChannelGroups.groupsById.get(groupId);
            Log.i(logTag, StringDecoder.decode("", "") + group);
            if (group == null) {
                return true;
            } else {
                Log.i(logTag, StringDecoder.decode("", "") + group.channnels);
                if (group.channnels != null && !group.channnels.isEmpty()) {
                    selectedGroupId = id;
                    Log.i(logTag, StringDecoder.decode("", ""));
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    public final void loadGroupChannels(int groupId) {
        // Each early return clears pendingLoad itself, because setChannelList, which clears it
        // otherwise, is not reached.
        if (ChannelGroups.groupsById == null) {pendingLoad = false; return;}
        Group currentGroup = (Group) ChannelGroups.groupsById.get(groupId);
        if (currentGroup == null) {pendingLoad = false; return;}
        List<ChannelBean> channelBeanList = currentGroup.channnels;
        if (channelBeanList == null) {pendingLoad = false; return;}
        this.selectedGroupId = groupId;
        this.setChannelList(channelBeanList);
    }

    /**
     * Moves the group selection to groupId, using its index among the ascending keys of groupMap.
     * This matches the adapter row order when both come from the same map. If the id is absent,
     * the index ends up equal to the number of groups.
     */
    public final void scrollToGroup(int groupId) {
        if (groupGrid == null || groupGrid.getVisibility() != View.VISIBLE) {
            return;
        }
        if (groupMap == null) return;

        Integer[] groupIds = groupMap.keySet().toArray(new Integer[0]);
        int len = groupIds.length;
        boolean hasNull = false;
        for (int i = 0; i < len; ++i) {
            if (groupIds[i] == null) {
                hasNull = true;
                break;
            }
        }
        if (!hasNull) {
            Arrays.sort(groupIds);
        }
        len = groupIds.length;
        int index = 0;
        for (int i = 0; i < len && groupIds[i].intValue() != groupId; ++i) {
            index++;
        }

        // The old highlight is cleared before FocusHelper selects the new row, so only one row
        // shows as selected.
        if (groupAdapter.selectedView != null) {
            groupAdapter.selectedView.setSelected(false);
        }

        groupAdapter.enabled = true;
        FocusHelper.selectPosition(groupGrid, groupAdapter, index);
    }

    /**
     * Only turns on the adapter flag for the area entered, and leaves the other adapters' flags as
     * they are; callers such as focusChannelList and onKey turn the old area off themselves.
     */
    public final void setFocusArea(FocusArea focusArea) {
        Log.i(logTag, StringDecoder.decode("", "") + focusArea);
        this.focusArea = focusArea;
        if (focusArea == FocusArea.GROUP) {
            if (groupAdapter != null) {
                groupAdapter.enabled = true;
            }
        } else if (focusArea == FocusArea.CHANNEL) {
            if (channelAdapter != null) {
                channelAdapter.focusEnabled = true;
            }
        }
    }

    public final void sortByNameIfNeeded() {
        // Only group -3 is sorted by name here; search results are sorted in searchChannels and
        // other groups keep their given order.
        if (selectedGroupId == -3) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + channelList.size());
            Collections.sort(channelList, new ChannelNameComparator());
        }
    }

    @Override
    public final void onPause() {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        super.onPause();
    }

    /**
     * Hands focus from the group column to the channel grid. The group row stays visibly selected
     * while its adapter is turned off. Focus goes back to the last focused channel if there is
     * one, or else to the first channel. channelAdapter must already exist.
     */
    public final void focusChannelList() {
        this.setFocusArea(FocusArea.CHANNEL);
        this.groupAdapter.enabled = false;
        if (this.groupAdapter.selectedView != null) {
            this.groupAdapter.selectedView.setSelected(true);
        }

        if (this.channelAdapter.focusedView != null) {
            this.channelGrid.post(new LiveFocusRunnable(this, 1));
        } else {
            this.focusFirstChannel();
        }

    }

    public final void focusFirstChannel() { // 获得焦点
        if (channelAdapter != null && channelGrid != null) {
            // Posting delays the focus request until the grid has laid out its children.
            channelGrid.post(new LiveFocusRunnable(this, 3));
        }
    }

    public final void loadEpg(int channelId) {
        Log.i(logTag, LogFormat.format("", "", new StringBuilder(), channelId));
        // While the search box has focus, the EPG pane stays hidden so search results are not
        // shown next to an old guide.
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == R.id.group_ch_search) {
            epgList.setVisibility(View.GONE);
            return;
        }
        if (epgList != null) {
            HashMap epgItems = EpgCache.getEpgMap(channelId); // 加载节目单数据作为参数
            if (epgItems == null) {
                epgList.setVisibility(View.GONE);
            } else {
                lastEpgItemView = null;
                try {
                    // A new adapter is built on every call, so day expansion and the played-row
                    // view are reset for each channel.
                    epgAdapter = new EpgListAdapter(epgItems, this, epgList, expandByDefault, channelId, new LiveListEventHandler(LiveFragment.this, 0));

                    if (epgAdapter.getGroupCount() == 0) {
                        Log.i(logTag, StringDecoder.decode("", ""));
                        epgList.setVisibility(View.GONE);
                    } else if (epgAdapter.getGroupCount() == 1 && epgAdapter.getChildrenCount(0) == 0) {
                        Log.i(logTag, StringDecoder.decode("", ""));
                        epgList.setVisibility(View.GONE);
                    } else {
                        epgList.setAdapter(epgAdapter);
                        if (epgList.getVisibility() == View.GONE) {
                            epgList.setVisibility(View.VISIBLE);
                        }
                        epgList.setGroupIndicator(null); // 不显示组标题下拉图标
                        epgList.setOnItemSelectedListener(new EpgItemSelectListener(2, this));
                        epgList.setOnGroupClickListener(new EpgDayClickListener(this));
                        // The channel id is captured in the child-click listener, so a later click
                        // plays a programme of the channel the list was built for.
                        epgList.setOnChildClickListener(new EpgChildClickListener(this, channelId));//点击
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only channels whose first source has an address can be toggled. Favorites are stored as chid
     * strings in ChannelGroups.favoriteIds and persisted through AppUtils.
     * ChannelGroups.buildGroups then runs so the favorites group (-5) reflects the change.
     */
    public final void toggleFavorite(ChannelBean channel, int adapterPosition) {
        if ((channel.getSources() != null && channel.getSources().size() != 0) && channel.getSources().get(0).getAddress() != null) {
            if (epgAdapter != null) {
                EpgListAdapter.selectedEpgId = "";
                epgAdapter.notifyDataSetChanged();
            }
            int chid = channel.getChid();
            // Removal path: while the favorites group is on screen, its list is refreshed in
            // place; otherwise only the changed channel row is redrawn.
            if (ChannelGroups.favoriteIds.contains("" + chid)) {
                ToastUtil.makeText(this.getContext(), Toast.LENGTH_SHORT, channel.getName().getInit() + " " + this.getContext().getString(R.string.remove_fav)).show();
                ChannelGroups.favoriteIds.remove("" + chid);
                AppUtils.saveStringSet(StringDecoder.decode("", ""), ChannelGroups.favoriteIds);
                ChannelGroups.buildGroups();
                if (selectedGroupId == -5) {
                    Group favoriteGroup = (Group) ChannelGroups.groupsById.get(-5);
                    List<ChannelBean> favoriteChannels = favoriteGroup == null ? null : favoriteGroup.channnels;

                    if (favoriteChannels != null && !favoriteChannels.isEmpty()) {
                        this.sortByNameIfNeeded();
                        MyChannelAdapter adapter = channelAdapter;
                        adapter.setFocusedView(null);
                        adapter.groupId = selectedGroupId;
                        List channels = adapter.channels;
                        channels.clear();
                        channels.addAll(favoriteChannels);
                        adapter.notifyDataSetChanged();
                        // The refocus task runs 300 ms later, after the refreshed grid has had
                        // time to rebind its rows.
                        channelGrid.postDelayed(new ChannelRefocusTask(this, adapterPosition, favoriteChannels, 6), 300L);
                    } else {
                        // When the last favorite is removed, message 111 is sent and group -5 is
                        // reloaded; if buildGroups has dropped that group, loadGroupChannels
                        // returns early.
                        Spark.handler.sendEmptyMessage(111);
                        this.loadGroupChannels(-5);
                    }
                } else {
                    channelAdapter.notifyItemChanged(adapterPosition);
                }

            } else {
                // Adding a channel at level 18 or above is refused without a toast.
                if (channel.getLevel() >= 18) {
                    return;
                }
                ToastUtil.makeText(this.getContext(), Toast.LENGTH_SHORT, channel.getName().getInit() + " " + this.getContext().getString(R.string.favorited)).show();
                ChannelGroups.favoriteIds.add("" + chid);
                AppUtils.saveStringSet(StringDecoder.decode("", ""), ChannelGroups.favoriteIds);
                ChannelGroups.buildGroups();
                this.groupMap.clear();
                if (ChannelGroups.groupsById != null) {
                    this.groupMap.putAll(ChannelGroups.groupsById);
                }
                if (!groupMap.isEmpty()) {
                    GroupAdapter adapter = groupAdapter;
                    LinkedHashMap adapterGroups = adapter.groups;
                    // Checked before clearing, so the insert below is signalled only when the
                    // favorites group appears for the first time.
                    boolean newFavorites = !adapterGroups.containsKey(-5);
                    adapterGroups.clear();
                    adapterGroups.putAll(groupMap);
                    Set keys = adapterGroups.keySet();
                    ArrayList adapterKeys = adapter.groupList;
                    adapterKeys.clear();
                    adapterKeys.addAll(new ArrayList(keys));
                    Collections.sort(adapterKeys);
                    if (newFavorites && adapterKeys.contains(-5)) {
                        // Only the insertion of the favorites row is signalled to the group grid;
                        // the changed channel row is redrawn separately below.
                        adapter.notifyItemInserted(adapterKeys.indexOf(-5));
                    }
                }
                channelAdapter.notifyItemChanged(adapterPosition);
            }
        }

    }

    /**
     * With play true and a channel other than currentChannelId, the channel becomes current and
     * its EPG is loaded. Otherwise a playable first source is required, and the EPG highlight is
     * cleared. The view model then gets current and next programmes from EpgCache, and playback
     * starts when the first source address is non-empty.
     */
    public final void selectChannel(Boolean play, ChannelBean channel) {
        int channelEpgId = EpgCache.getEpgChannelId(channel);
        if (play && currentChannelId != channel.getChid()) {
            currentChannelId = channel.getChid();
            loadEpg(channelEpgId);
        } else {
            if (channel.getSources() != null && channel.getSources().isEmpty() == false && channel.getSources().get(0).getAddress() != null) {
                if (epgAdapter != null) {
                    EpgListAdapter.selectedEpgId = "";
                    epgAdapter.notifyDataSetChanged();
                }
            } else {
                return;
            }

        }

        if (EpgCache.getEpgMap(channelEpgId) != null) {
            ArrayList currentEpg = EpgCache.getCurrentEpg(channelEpgId);
            if (currentEpg != null) {
                // Index 0 of getCurrentEpg is used as the airing programme and index 1, when
                // present, as the next one.
                this.viewModel.currentEpg.setValue((EpgBeans.EpgBean) currentEpg.get(0));

                if (currentEpg.size() > 1) {
                    this.viewModel.nextEpg.setValue((EpgBeans.EpgBean) currentEpg.get(1));
                } else {
                    this.viewModel.nextEpg.setValue(null);
                }
            } else {
                this.viewModel.currentEpg.setValue(null);
            }
        } else {
            this.viewModel.currentEpg.setValue(null);
            this.viewModel.nextEpg.setValue(null);
        }

        String address = channel.getSources() == null || channel.getSources().isEmpty() ? null : channel.getSources().get(0).getAddress();
        if (address != null && !address.equals("")) {
            this.playChannel(channel);
            setFocusArea(FocusArea.CHANNEL);
        }

        // Runs on every path that did not return early, so observers see the channel even when it
        // has no playable address.
        this.viewModel.channel.setValue(channel);
    }

    public final void playChannel(ChannelBean channelBean) {
        // Channels below level 18 play directly, and so does every level while
        // Spark.accessUnlocked is set; otherwise a lock dialog holding the channel in its callback
        // is shown.
        if (Spark.accessUnlocked || channelBean.getLevel() < 18) {
            ChannelManager manager = ChannelManager.getInstance();
            manager.play(channelBean, true, 0, FocusArea.CHANNEL.name());
        } else {
            if (lockDialogShowing) {
                return;
            }
            lockDialogShowing = true;
            LockDialog lock = new LockDialog(this.getContext());
            lock.callback = new LockDialogCallback(this, channelBean);
            Dialog dialog = lock.create();
            dialog.show();
            // The dismiss listener is attached after show, on the dialog returned by create.
            dialog.setOnDismissListener(new DismissListener(1, this));

        }

    }

    /**
     * Pending what=2 messages are removed first, so quick moves across several groups leave only
     * the latest group id, in arg1, if the handler has not run yet.
     */
    public final void notifyGroupChanged() {
        messageHandler.removeMessages(2);
        Message msg = Message.obtain(messageHandler, 2, selectedGroupId, 0);
        messageHandler.sendMessage(msg);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Log.i(logTag, StringDecoder.decode("", "") + event + StringDecoder.decode("", "") + view);
        int viewId = view.getId();
        // Only the first ACTION_DOWN of a key press counts; auto-repeats and key-ups skip the
        // per-view branches below.
        boolean isKeyDown = event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0;
        if (isKeyDown) {
            // Group row: right enters the channel grid when it is visible; otherwise, on the
            // favorites row, it may show a hint. Left and back hand focus to the activity's live
            // tab and clear focusArea.
            if (viewId == R.id.group_item) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.i(logTag, StringDecoder.decode("", ""));
                    if (channelGrid != null && channelGrid.getVisibility() == View.VISIBLE) {
                        Log.i(logTag, StringDecoder.decode("", ""));
                        focusChannelList();
                        return true;
                    }
                    if (channelGrid == null || channelGrid.getVisibility() == View.GONE) {
                        Log.i(logTag, StringDecoder.decode("", ""));
                        if (groupAdapter.selectedView != null) {
                            // A row tag of -5 is the favorites group; the hint count is capped by
                            // PlayerSettings.favoriteHintLimit.
                            if (groupAdapter.selectedView.getTag() != null && (Integer) groupAdapter.selectedView.getTag() == -5) {
                                if (favHintCount < PlayerSettings.favoriteHintLimit) {
                                    ++favHintCount;
                                    Spark.showToast(R.string.Fav_channel);
                                }
                            }
                        }
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    // Turning the group adapter off before leaving keeps it from taking focus back
                    // while the menu tab is focused.
                    groupAdapter.enabled = false;
                    Spark spark = (Spark) this.getActivity();
                    spark.setMenuShown(true);
                    FocusHelper.requestFocus(spark.liveTab);
                    spark.liveTab.setChecked(true);
                    focusArea = null;//关闭焦点
                    return true;
                }
                return false;
            } else if (viewId == R.id.group_ch_search) {
                // Right moves from the search box into the channel grid only while the grid is
                // shown; the key is consumed either way.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (channelGrid != null && channelGrid.getVisibility() != View.GONE) {
                        StringDecoder.decode("", "");
                        focusChannelList();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    Spark activity = (Spark) this.getActivity();
                    if (activity != null) {
                        activity.setMenuShown(true);
                        FocusHelper.requestFocus(activity.liveTab);
                        activity.liveTab.setChecked(true);
                    }
                    return true;
                }
            } else if ((viewId == R.id.epg_day_item          // 日期
                    || viewId == R.id.epg_item         // 节目
                    || viewId == R.id.epg_item_1line)) {
                // EPG rows: left and back return focus to the last focused channel, right is
                // consumed so focus stays in the list, and center or enter triggers the list's
                // click handling for the row.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    if (lastEpgItemView != null) {
                        lastEpgItemView.setSelected(false);
                    }
                    if (channelGrid != null) {
                        setFocusArea(FocusArea.CHANNEL);
                        if (channelAdapter != null) {
                            if (channelGrid != null && channelAdapter.focusedView != null) {
                                channelGrid.post(new LiveFocusRunnable(this, 2));
                            }
                        }
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    epgList.performItemClick(view, epgList.getSelectedItemPosition(), 0);

                    return true;
                }
                return false;
            } else if ((viewId == R.id.channel_item_content)) {

                if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Right moves from the channel grid into the EPG pane: first to the last played
                // programme row, or else to the list's first visible child.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (epgList != null && epgList.getVisibility() != View.GONE) {
                        setFocusArea(FocusArea.EPG);
                        channelAdapter.focusEnabled = false;
                        if (lastEpgItemView != null) {
                            FocusHelper.requestFocus(lastEpgItemView);
                        } else {
                            View firstChild = epgList.getChildAt(0);
                            if (firstChild != null) {
                                FocusHelper.requestFocus(firstChild);
                            }
                        }
                    }

                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    // Left or back returns from the channel grid to the highlighted group row.
                    channelAdapter.focusEnabled = false;
                    setFocusArea(FocusArea.GROUP);
                    if (groupAdapter != null) {
                        View groupView = groupAdapter.selectedView;
                        FocusHelper.requestFocus(groupView);
                    }
                    return true;
                }
            }


        }
        // Enter in the search box is consumed on both down and up; on key up the soft keyboard is
        // hidden and focus stays in the field.
        if (viewId == R.id.group_ch_search) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager im = (InputMethodManager) searchInput.getContext().getSystemService(StringDecoder.decode("", ""));
                    im.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    FocusHelper.requestFocus(searchInput);
                }
                return true;
            }
        }
        boolean blockKeyUp = false;
        if ((viewId == R.id.group_item || viewId == R.id.channel_item_content || viewId == R.id.epg_day_item          // 日期
                || viewId == R.id.epg_item         // 节目
                || viewId == R.id.epg_item_1line)) {
            // A held DPAD_RIGHT on these rows is consumed, so auto-repeat cannot move focus past
            // the next pane.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() > 0) {
                blockKeyUp = true;
            }
        }
        if (blockKeyUp) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyDown) {
                boolean exitSuppressed = AppUtils.isExitSuppressed(this.getContext());
                // Back is swallowed when Spark.backLocked is set or exit is suppressed; otherwise
                // message 100 goes to Spark.handler on the first key-down.
                if (!(!Spark.backLocked && !exitSuppressed)) {
                    return true;
                }

                Spark.handler.sendEmptyMessage(100);
            }

            // The back key is consumed on every path, including its key-up and repeats, so it
            // never reaches the default handling.
            return true;
        }
        Log.i(logTag, StringDecoder.decode("", ""));
        // Any other key is not handled, so the view's default key and focus handling apply.
        return false;

    }
}
