/*
 * AndroidX ViewModel holding the home screen's state. It keeps LiveData for the playing channel,
 * its current and next EPG entries and the subtitle position text, plus plain lists, indexes and
 * flags for the menus and the VOD choice. selectSource stores a VOD title and source and rebuilds
 * its seasons; selectSeason refills sources from a season, and sourcePosition finds the chosen
 * source again in that list. None of it is synchronized.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.bitspark.android.Constants;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;


import player.VodMenuEntry;
/**
 * State shared by the activity, its pages and the player.
 */
public class HomeViewModel extends ViewModel {
    public final MutableLiveData<ChannelBean> channel = new MutableLiveData<>();
    public final MutableLiveData<EpgBeans.EpgBean> currentEpg = new MutableLiveData<>();
    public final MutableLiveData<EpgBeans.EpgBean> nextEpg = new MutableLiveData<>();
    public final MutableLiveData<String> subtitlePositionText = new MutableLiveData<>();

    public final ArrayList<SubtitleMenu> subtitleMenus = new ArrayList<>();
    // the subtitle tracks of the playing live channel
    public final ArrayList<SubtitleMenu> liveSubtitleMenus = new ArrayList<>();
    public final ArrayList<SubtitleMenu> audioMenus = new ArrayList<>();
    public final ArrayList<VodMenu> vodMenus = new ArrayList<>();
    public final ArrayList<SeasonMenu> seasons = new ArrayList<>();
    public final ArrayList<ChannelBean.SourcesBean> sources = new ArrayList<>();
    public final ArrayList<SpeedBean> speeds = new ArrayList<>();
    public final ArrayList<Object> options = new ArrayList<>();
    public final ArrayList<Object> channelItems = new ArrayList<>();

    /**
     * Starts at -1, outside every list, whereas the other indexes start at 0.
     */
    public int subtitleIndex = -1;
    public int audioIndex = -1;
    public int optionIndex = 0;
    public int speedIndex = 0;
    public int seasonIndex = 0;
    public int menuIndex = 0;
    public int subtitlePosition = 0;
    public int currentPage = 0;
    public boolean needTrackRefresh = true;
    public boolean ready = true;
    public boolean playRequested = false;
    public boolean locked = false;
    public boolean touchMode = false;
    public boolean brandsLoaded = false;

    public ChannelBean vod;
    public ChannelBean.SourcesBean selectedSource;
    public Constants.VIDEO_TYPE videoType = Constants.VIDEO_TYPE.BSVOD;

    public HomeViewModel() {
        // the VOD side menu: sources, audio, subtitles, options, speed
        vodMenus.add(new VodMenu(VodMenuEntry.b.name(), true));
        vodMenus.add(new VodMenu(VodMenuEntry.a.name(), false));
        vodMenus.add(new VodMenu(VodMenuEntry.c.name(), false));
        vodMenus.add(new VodMenu(VodMenuEntry.d_2.name(), true));
        vodMenus.add(new VodMenu(VodMenuEntry.e.name(), true));
        // Each label is the float's text, so 0.5f gives "0.5" and 1.0f gives "1.0".
        for (float speed : new float[]{0.5f, 1.0f, 1.5f, 2.0f}) {
            speeds.add(new SpeedBean(String.valueOf(speed), speed));
        }
        // Index 1 is the 1.0 entry, so speed starts at normal.
        speedIndex = 1;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isTouchMode() {
        return touchMode;
    }

    public boolean isBrandsLoaded() {
        return brandsLoaded;
    }

    public void refresh() {
        ready = false;
        currentPage = 0;
    }

    public void closePlayer() {
        playRequested = false;
        // With no selected source, sourcePosition returns its fallback until the next
        // selectSource.
        selectedSource = null;
    }

    public void selectSeason(int index) {
        seasonIndex = index;
        // sources is emptied even when vod is null, and index must be valid in seasons or get
        // throws.
        sources.clear();
        if (vod != null) {
            // The season number, not the list index, picks the sources, so index 0 holds season 1.
            sources.addAll(vod.getSeasonSources(seasons.get(index).getSeason()));
        }
    }

    public int sourcePosition(int fallback) {
        if (selectedSource != null) {
            // indexOf matches with equals, so the result depends on SourcesBean's equality.
            int index = sources.indexOf(selectedSource);
            if (index >= 0) {
                return index;
            }
        }
        return fallback;
    }

    public void selectSource(int position, ChannelBean channel, List<ChannelBean.SourcesBean> list) {
        vod = channel;
        // position must be valid in list; sources is not touched here, and selectSeason fills it.
        selectedSource = list.get(position);
        playRequested = true;
        // the title's seasons, counted from 1 as its detail page counts them
        seasons.clear();
        seasonIndex = 0;
        // Seasons are counted from 1 while each has sources, stopping at the first empty one or
        // after 99; sources in seasons 1, 2 and 4 give entries for 1 and 2 only.
        for (int season = 1; season < 100 && !channel.getSeasonSources(season).isEmpty(); season++) {
            boolean chosen = season == selectedSource.getSeason();
            seasons.add(new SeasonMenu(StringDecoder.decode("", "") + season, season, chosen));
            if (chosen) {
                // This is a list position, one less than the season number; if the loop never
                // reaches the source's season, it stays 0.
                seasonIndex = season - 1;
            }
        }
    }
}
