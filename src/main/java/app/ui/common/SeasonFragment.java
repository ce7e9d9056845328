/*
 * Fragment that shows a season's episodes in a list whose layout depends on the shared
 * HomeViewModel's touch mode: a RecyclerView layout for touch, a VerticalGridView layout
 * otherwise. Both use the same spacing and the adapter field, which must be assigned before
 * onCreateView.
 */
package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import androidx.lifecycle.ViewModelProvider;

import tasks.ProgressUpdater;

import strings.StringDecoder;

import viewmodel.HomeViewModel;


import app.adapter.SeasonEpisodeAdapter;
public class SeasonFragment extends Fragment {
    public static final String TAG = StringDecoder.decode("", "");
    public int gridSpan = 7;
    public HomeViewModel viewModel;
    public SeasonEpisodeAdapter adapter;
    public RecyclerView episodeList;

    public SeasonFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Scoped to the activity, so the view model is shared with the activity and its other
        // fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        if (viewModel.isTouchMode()) {
            view = inflater.inflate(R.layout.vod_season_touch_mode, container, false);
            episodeList = (RecyclerView) view.findViewById(R.id.episode_list_view);
            // Gives every episode 15 px of right spacing and 22 px of bottom spacing.
            episodeList.addItemDecoration(new SpacingItemDecoration(0, 0,15,  22));
            episodeList.setHasFixedSize(true);
            episodeList.setAdapter(adapter);
        } else {
            view = inflater.inflate(R.layout.vod_season, container, false);
            episodeList = (VerticalGridView) view.findViewById(R.id.episode_list_view);
            episodeList.addItemDecoration(new SpacingItemDecoration(0, 0,15, 22));
            episodeList.setHasFixedSize(true);
            episodeList.setAdapter(adapter);
        }
        // Posted so ProgressUpdater runs later on the UI thread rather than during onCreateView.
        episodeList.post(new ProgressUpdater(this, 28, episodeList));
        return view;
    }

}
