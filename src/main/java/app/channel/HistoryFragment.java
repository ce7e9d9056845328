/*
 * Shows the play history as a vertical list, newest entry first, with HistoryCache's queue as the
 * source. refresh builds a new HistoryAdapter each time and makes this fragment its click
 * listener. A click packs the chosen entry into a Bundle and sends it to Spark's handler as
 * message 80, so the fragment itself never starts playback. onCreateView must run before refresh
 * can show anything, because refresh returns early while listView is null.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import java.util.ArrayList;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.HistoryBean;

import app.adapter.HistoryAdapter;
import app.adapter.ItemSelectListener;
import app.auth.HistoryCache;
import strings.StringDecoder;

/** The history page: what was played last, newest first; OK plays an entry again. */
public class HistoryFragment extends Fragment implements ItemSelectListener {
    public View rootView;
    public View contentView;
    public View titleView;
    public View detailView;
    public RecyclerView listView;
    public HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vod_history, container, false);
        contentView = rootView.findViewById(R.id.vod_history_content);
        titleView = rootView.findViewById(R.id.vod_history_title);
        detailView = rootView.findViewById(R.id.vod_history_detail);
        listView = (RecyclerView) rootView.findViewById(R.id.vod_history_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first fill happens here, once the list and its layout manager exist.
        refresh();
        return rootView;
    }

    public void refresh() {
        // Before the view exists, or while the cache holds no queue, nothing is shown and the old
        // adapter, if any, stays in place.
        if (listView == null || HistoryCache.historyQueue == null) {
            return;
        }
        // The queue is copied to an array and reversed, so the last entry queued comes first. For
        // example, a queue A, B, C is listed as C, B, A.
        ArrayList items = new ArrayList(HistoryCache.reversedList(HistoryCache.historyQueue.toArray()));
        adapter = new HistoryAdapter(items, Constants.VIDEO_TYPE.BSVOD);
        // Set after the adapter is built, so clicks on any row reach onItemClick.
        adapter.listener = this;
        listView.setAdapter(adapter);
    }

    // Plays the entry again; the player resumes it from its history position
    @Override
    public void onItemClick(int position, View view) {
        // The position indexes the adapter's own list, which is the reversed copy and not the
        // cache queue.
        HistoryBean bean = (HistoryBean) adapter.items.get(position);
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", ""), bean.address);
        data.putInt(StringDecoder.decode("", ""), bean.chid);
        data.putString(StringDecoder.decode("", ""), bean.name);
        data.putString(StringDecoder.decode("", ""), bean.subId);
        data.putString(StringDecoder.decode("", ""), bean.subTitle);
        // Entries stored without a type are sent as BSVOD, the same type the list adapter was
        // built with.
        data.putString(StringDecoder.decode("", ""), (bean.type == null ? Constants.VIDEO_TYPE.BSVOD : bean.type).name());
        Message msg = new Message();
        // Spark's handler receives message 80 and acts on the Bundle's keys.
        msg.what = 80;
        msg.setData(data);
        Spark.handler.sendMessage(msg);
    }
}
