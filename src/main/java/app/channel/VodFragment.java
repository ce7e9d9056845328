/*
 * Builds the VOD page from GroupCache: the categories in a horizontal bar, the selected category's
 * groups in a list, and that group's titles in a five-column grid. Choices from the bar and the
 * list come back as messages through the static PageMessageHandler of kind 1 into onMessage: what
 * 2 shows a category's groups, 3 loads a group and 1 reapplies the search filter. Search adds a
 * group with id -20 that holds all titles, and primaryList keeps the last regular grid so
 * exitSearch can restore it. Most steps return early until onCreateView has inflated the views.
 */
package app.channel;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupL1;

import app.adapter.ChannelListAdapter;
import app.adapter.GroupAdapter;
import app.adapter.GroupL1Adapter;
import app.adapter.GroupListAdapter;
import app.adapter.NavigableAdapter;
import app.auth.AuthManager;
import app.auth.GroupCache;
import app.auth.ResponseCallback;
import app.auth.ServerConfig;
import app.ui.adapter.LoadMoreAdapter;
import player.FocusArea;
import strings.StringDecoder;

/** The VOD page: category bar, the groups of a category, the title grid, search and the detail container. */
public class VodFragment extends Fragment implements TextWatcher, View.OnFocusChangeListener {
    /**
     * This log tag is also used by PlayFlagCallback.
     */
    public static final String TAG = StringDecoder.decode("", "");
    public static FocusArea focusArea = FocusArea.HIDEN;
    public static View focusedView;
    /**
     * The handler is static and replaced in every onCreateView. Adapters built afterwards post to
     * the newest instance of the page.
     */
    public static PageMessageHandler handler;
    public static int playerMode = 1;
    public static boolean skipGroups = false;
    /**
     * True while the grid shows the search group -20. openFilter sets it and exitSearch clears it.
     * The focus and text listeners check it, so they do not open search a second time.
     */
    public static boolean searchMode = false;
    public static boolean altFocus = false;
    public static LoadMoreAdapter searchResults;

    public View rootView;
    public View contentView;
    public View emptyView;
    public View channelPanel;
    public View playerContainer;
    public EditText searchView;
    public RecyclerView categoryView;
    public RecyclerView groupListView;
    public RecyclerView channelGrid;
    /**
     * This stays true until resetSelection finds at least one category.
     */
    public boolean empty = true;

    public GroupL1Adapter categoryAdapter;
    public GroupListAdapter groupListAdapter;
    public ChannelListAdapter channelAdapter;
    /**
     * The grid of the last regular group shown. exitSearch puts it back.
     */
    public ChannelListAdapter primaryList;
    /**
     * The grid of the search group -20.
     */
    public ChannelListAdapter secondaryList;
    public boolean showingPrimary = true;
    public int selectedGroupId = 0;
    /**
     * PlayFlagCallback writes channelFlag here for the title whose flag arrived last.
     */
    public final PlayState playState = new PlayState();
    /**
     * This map is filled by PlayFlagCallback, keyed by the title id string.
     */
    public final Map<String, Boolean> channelFlags = new HashMap<>();

    // used by the player's key handling
    public boolean listPending;
    public GroupAdapter groupAdapter;
    public NavigableAdapter navigableAdapter;
    public View altFocusView;

    public static final class PlayState {
        public boolean userSelected;
        public boolean channelFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vod_fragment, container, false);
        contentView = rootView.findViewById(R.id.vod_content);
        emptyView = rootView.findViewById(R.id.vod_empty);
        channelPanel = rootView.findViewById(R.id.vod_channel_panel);
        playerContainer = rootView.findViewById(R.id.vod_detail_container);
        searchView = (EditText) rootView.findViewById(R.id.vod_search);
        categoryView = (RecyclerView) rootView.findViewById(R.id.vod_category);
        groupListView = (RecyclerView) rootView.findViewById(R.id.vod_group_list);
        channelGrid = (RecyclerView) rootView.findViewById(R.id.vod_channel_grid);
        categoryView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        groupListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The title grid shows five titles per row.
        channelGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        searchView.addTextChangedListener(this);
        searchView.setOnFocusChangeListener(this);
        // The handler must exist before resetSelection, because the category adapter is built with
        // it.
        handler = new PageMessageHandler(this, Looper.getMainLooper(), 1);
        resetSelection();
        return rootView;
    }

    // Asks the service for the VOD groups; the answer (ResponseCallback kind 2) ends in message 22
    public void refresh() {
        String url = AuthManager.getEndpointUrl(ServerConfig.vod);
        Log.i(TAG, StringDecoder.decode("", "") + url);
        try {
            // tag(this) marks the request with this fragment, and NO_CACHE always asks the
            // service. If building or queuing the request throws, the error is only logged and no
            // answer message follows.
            OkGo.<String>get(url).tag(this).cacheMode(CacheMode.NO_CACHE).execute(new ResponseCallback(2, this));
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }

    // Shows the categories of GroupCache and opens the first one
    public void resetSelection() {
        // This can be called before the view exists. In that case nothing is shown.
        if (rootView == null) {
            return;
        }
        SparseArray categories = GroupCache.levelGroupsById;
        // A null category map and an empty one both count as empty. Exactly one of the empty view
        // and the content view is then visible.
        empty = categories == null || categories.size() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        contentView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        categoryAdapter = new GroupL1Adapter(categories, requireActivity(), handler);
        categoryView.setAdapter(categoryAdapter);
        // Every reset opens the first category, whatever was selected before.
        selectPage(0);
    }

    // Selects the category at this index of the bar and shows its groups
    public void selectPage(int index) {
        // An index outside the bar is ignored. With three categories, -1 and 3 do nothing, while 0
        // to 2 are accepted.
        if (categoryAdapter == null || index < 0 || index >= categoryAdapter.groupIds.length) {
            return;
        }
        // The old position is redrawn before it changes, and the new one after. For example, going
        // from 2 to 0 rebinds item 2 (unhighlighted) and item 0 (highlighted).
        categoryAdapter.notifyItemChanged(categoryAdapter.position);
        categoryAdapter.position = index;
        categoryAdapter.selectedIndex = index;
        categoryAdapter.notifyItemChanged(index);
        GroupL1 category = (GroupL1) GroupCache.levelGroupsById.get(categoryAdapter.groupIds[index]);
        // showGroups also loads the first group of the category into the grid.
        showGroups(category.groups);
    }

    // Opens the category with this id, or the category holding the group with this id
    public void selectCategory(int categoryId) {
        if (categoryAdapter == null) {
            return;
        }
        // The first match in bar order wins, whether it matches by category id or as one of the
        // category's groups. If nothing matches, nothing changes.
        for (int i = 0; i < categoryAdapter.groupIds.length; i++) {
            GroupL1 category = (GroupL1) GroupCache.levelGroupsById.get(categoryAdapter.groupIds[i]);
            if (category.id == categoryId || (category.groups != null && category.groups.contains(categoryId))) {
                selectPage(i);
                // When the match is a group id, selectPage first loads the category's first group.
                // The grid is then replaced with the requested group. For example, id 7 found in
                // the category at index 3 opens category 3 and then group 7.
                if (category.id != categoryId) {
                    loadGroup(categoryId);
                }
                return;
            }
        }
    }

    public void showGroups(HashSet groupIds) {
        SparseArray groups = new SparseArray();
        // Ids missing from GroupCache are dropped. A null set gives an empty group list.
        if (groupIds != null && GroupCache.groupsById != null) {
            for (Object id : groupIds) {
                Group group = (Group) GroupCache.groupsById.get((Integer) id);
                if (group != null) {
                    groups.put((Integer) id, group);
                }
            }
        }
        groupListAdapter = new GroupListAdapter(groups, requireActivity(), handler);
        groupListView.setAdapter(groupListAdapter);
        // With no groups, the grid keeps its current adapter.
        if (!groupListAdapter.sortedKeys.isEmpty()) {
            loadGroup((Integer) groupListAdapter.sortedKeys.get(0));
        }
    }

    // Shows the titles of one group in the grid
    public void loadGroup(int groupId) {
        selectedGroupId = groupId;
        // Each call builds a new adapter, with the title list keyed by the group id as a string.
        // Click listeners carry the same id.
        channelAdapter = new ChannelListAdapter(String.valueOf(groupId), requireActivity(), groupId);
        channelAdapter.itemClickListener = new ChannelClickListener(this, groupId, 0);
        channelGrid.setAdapter(channelAdapter);
        // The search group is stored apart from regular groups, so loading it never overwrites
        // primaryList.
        if (groupId == -20) {
            secondaryList = channelAdapter;
            showingPrimary = false;
        } else {
            primaryList = channelAdapter;
            showingPrimary = true;
        }
    }

    public List getGroupChannels(int groupId) {
        // The cached group's own non-empty channel list is preferred.
        Group group = GroupCache.groupsById == null ? null : (Group) GroupCache.groupsById.get(groupId);
        if (group != null && group.channnels != null && !group.channnels.isEmpty()) {
            return group.channnels;
        }
        // Otherwise the list currently in the grid is returned, whichever group it belongs to, or
        // an empty list if there is no grid.
        return channelAdapter == null ? new ArrayList() : channelAdapter.channels;
    }

    // Search: the search group -20 holds every title, the box filters it by name
    public void openFilter() {
        if (rootView == null) {
            return;
        }
        searchMode = true;
        // The map is created if missing, so the search group can be registered even before any
        // groups arrive.
        if (GroupCache.groupsById == null) {
            GroupCache.groupsById = new SparseArray();
        }
        // The search group is created once with an empty list. Later calls reuse whatever it holds
        // by then.
        if (GroupCache.groupsById.get(-20) == null) {
            Group group = new Group();
            group.id = -20;
            group.name = StringDecoder.decode("", "");
            group.channnels = new ArrayList();
            GroupCache.groupsById.put(-20, group);
        }
        loadGroup(-20);
        // Focus is taken only after searchMode is set, so onFocusChange does not call openFilter
        // again.
        searchView.requestFocus();
    }

    public void exitSearch() {
        searchMode = false;
        searchView.setText("");
        // If no regular group was shown before, the grid stays on the search results.
        if (primaryList != null) {
            channelAdapter = primaryList;
            selectedGroupId = primaryList.groupId;
            channelGrid.setAdapter(primaryList);
            showingPrimary = true;
        }
    }

    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // search results to refresh
                if (searchMode && channelAdapter != null) {
                    channelAdapter.getFilter().filter(searchView.getText().toString());
                }
                break;
            case 2: {
                // a category was chosen: Bundle holds its group ids
                showGroups((HashSet) msg.getData().getSerializable(StringDecoder.decode("", "")));
                break;
            }
            case 3:
                // a group was chosen
                if (searchMode) {
                    exitSearch();
                }
                loadGroup(msg.arg1);
                break;
            default:
                break;
        }
    }

    // The detail page was closed
    public void closeDetail() {
        // The title panel comes back and the detail fragment is popped from the child back stack.
        // The grid is then rebound and given focus again.
        playerContainer.setVisibility(View.GONE);
        channelPanel.setVisibility(View.VISIBLE);
        getChildFragmentManager().popBackStack();
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
        channelGrid.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the search box enters search only once. Losing focus does not leave search.
        if (hasFocus && !searchMode) {
            openFilter();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!searchMode) {
            openFilter();
        }
        // Debounce: every edit removes the pending filter message and posts a new one after 300
        // ms. Typing "abc" with less than 300 ms between keys therefore filters only once, with
        // "abc".
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 300);
    }
}
