/*
 * Feeds an ExpandableListView with one channel's guide: each group is a day-start key of the epg
 * map, ordered ascending, and each child is an EpgBean from that day's list. Row views carry the
 * programme and channel id as tags, send keys to the LiveFragment and focus changes to the
 * LiveListEventHandler, so those classes act on the row in use. Programmes on air now are drawn
 * activated, and the one whose id equals the shared selectedEpgId is drawn selected. The
 * constructor can post the adapter to the list so today's group opens once the list is laid out.
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.channel.LiveFragment;
import app.channel.LiveListEventHandler;
/**
 * EPG of one channel: one group per day (EpgCache map: day start -> programmes), children the programmes.
 * Today's day is opened once the list shows this adapter when expand is set.
 */
public final class EpgListAdapter extends BaseExpandableListAdapter implements Runnable, View.OnFocusChangeListener {
    /**
     * Static, so one selected programme id is shared by every instance; children compare against
     * it on each bind.
     */
    public static String selectedEpgId = "";
    /**
     * Raw map from Long day start to a List of EpgBean; read only, never modified here.
     */
    public final HashMap epg;
    /**
     * Group order: the map's keys sorted ascending, so group n is the n-th earliest day.
     */
    public final ArrayList<Long> days;
    public final LiveFragment fragment;
    public final ExpandableListView listView;
    public final int channelId;
    public final LiveListEventHandler callback;
    /**
     * Today's group index, drawn activated and expanded by run.
     */
    public int currentGroup;
    public boolean currentGroupExpanded;

    public EpgListAdapter(HashMap epg, LiveFragment fragment, ExpandableListView listView, boolean expand, int channelId, LiveListEventHandler callback) {
        this.epg = epg;
        this.days = new ArrayList<Long>(epg.keySet());
        Collections.sort(days);
        this.fragment = fragment;
        this.listView = listView;
        this.channelId = channelId;
        this.callback = callback;
        // Today is taken from the device clock plus AppUtils.timeOffset, the same shifted clock
        // used for the on-air test below.
        long today = AppUtils.dayStart(System.currentTimeMillis() + AppUtils.timeOffset);
        // indexOf gives -1 when today has no key, which becomes 0, so the earliest day is used
        // instead.
        currentGroup = Math.max(0, days.indexOf(today));
        currentGroupExpanded = expand;
        if (expand) {
            // Deferred to a later pass of the UI loop, since expanding inside the constructor
            // would run before the list holds this adapter.
            listView.post(this);
        }
    }

    @Override
    public void run() {
        // Skips the expansion if another adapter replaced this one before the post ran, or the
        // index is out of range.
        if (listView.getExpandableListAdapter() == this && currentGroup < getGroupCount()) {
            listView.expandGroup(currentGroup);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        callback.onChannelFocus(v, hasFocus);
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A day key mapped to null counts as zero programmes rather than failing.
        List programs = (List) epg.get(days.get(groupPosition));
        return programs == null ? 0 : programs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) epg.get(days.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds reports false, so the list cannot track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Day rows have a single layout, so any recycled view can be reused.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.epg_day_item, parent, false);
        long day = days.get(groupPosition);
        ((TextView) view.findViewById(R.id.epg_day)).setText(DateUtils.formatDateTime(context, day,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        // Only today's group is drawn activated, whatever the expanded state.
        view.setActivated(groupPosition == currentGroup);
        view.setOnKeyListener(fragment);
        view.setOnFocusChangeListener(this);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        EpgBeans.EpgBean program = (EpgBeans.EpgBean) getChild(groupPosition, childPosition);
        // A programme with a non-empty playback URL uses the two-line layout; null or empty uses
        // the one-line layout.
        boolean catchUp = program.getPlaybackUrl() != null && !program.getPlaybackUrl().isEmpty();
        int layout = catchUp ? R.layout.epg_item : R.layout.epg_item_1line;
        // A recycled view is reused only when its id matches the needed layout; e.g. a one-line
        // view offered for a catch-up programme is discarded and epg_item is inflated.
        View view = convertView != null && convertView.getId() == (catchUp ? R.id.epg_item : R.id.epg_item_1line)
                ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(R.id.epg_time)).setText(DateFormat.getTimeFormat(context).format(new Date(program.getTime())));
        ((TextView) view.findViewById(R.id.epg_name)).setText(program.getName());
        // Same shifted clock as the constructor, recomputed per bind so the on-air mark moves as
        // time passes.
        long now = System.currentTimeMillis() + AppUtils.timeOffset;
        // Both ends are inclusive: a programme from 10:00 to 11:00 is activated at exactly 10:00
        // and at exactly 11:00.
        view.setActivated(program.getTime() <= now && now <= program.getEndTime());
        view.setSelected(program.getId() != null && program.getId().equals(selectedEpgId));
        // The programme and channel id ride on the view so the key and focus handlers can tell
        // which entry the event belongs to.
        view.setTag(program);
        view.setTag(R.id.chid, channelId);
        view.setOnKeyListener(fragment);
        view.setOnFocusChangeListener(this);
        return view;
    }
}
