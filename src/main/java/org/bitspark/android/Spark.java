/*
 * Runs the app's single activity. It finds the views, builds an ExoPlayer-backed player and the
 * side-menu adapters, sets up the pager pages, and routes work through one static Handler whose
 * messages SparkEventHandler handles. Static fields such as handler, playerMode and the current
 * instance are shared with the player and task classes, which call the static helpers with the
 * activity as an argument. A chosen item goes through startPlay to playSource, which sends P2P
 * addresses to the TVCore engine and plays the others in the VideoView or in ExoPlayer.
 * dispatchKeyEvent sorts the remote's keys.
 */
package org.bitspark.android;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.utils.AppUtils;

import app.adapter.GroupAdapter;
import app.adapter.SelectAdapter;
import app.adapter.SideMenuAdapter;
import app.auth.AuthManager;
import app.auth.MessageCallback;
import app.auth.MessagePopup;
import app.auth.HistoryCache;
import app.auth.ResponseCallback;
import app.auth.ServerConfig;
import app.channel.HistoryFragment;
import app.channel.HomeFragment;
import app.channel.LiveFragment;
import app.channel.VodFragment;
import app.ui.common.UserFragment;
import player.ChannelManager;
import player.EpgNextObserver;
import player.EpgNowObserver;
import player.FocusArea;
import player.PendingTrackAction;
import player.PlaybackProgressController;
import player.PlaybackUpdateTask;
import player.PlayerEnvironment;
import player.ProgressControllerCallback;
import player.SparkCompanion;
import player.SparkCompletionListener;
import player.SparkErrorListener;
import player.SparkEventHandler;
import player.SparkHandler;
import player.SparkInfoListener;
import player.SparkPlayerListener;
import player.SparkPreparedListener;
import player.TabFocusListener;
import player.TabPageChangeListener;
import player.Tabs;
import player.TransferStats;
import storage.CacheStore;
import strings.StringDecoder;
import tasks.ProgressUpdater;
import toast.ToastUtil;
import ui.FocusHelper;
import ui.livesetting.LiveSettingController;
import viewmodel.HomeViewModel;

/**
 * The one activity: side menu tabs, the pager of pages, the player area and the message hub.
 */
public class Spark extends FragmentActivity {
    public static final String TAG = StringDecoder.decode("", "");

    /**
     * Set in onCreate. getNextTitle, showError and showToast reach the activity through it and do
     * nothing when it is null.
     */
    private static Spark current;

    // the one handler; its messages are handled by SparkEventHandler
    public static Handler handler;

    public static CacheStore cacheStore;
    /**
     * After onCreate, historyCache and history name the same HistoryCache.
     */
    public static HistoryCache historyCache;
    public static HistoryCache history;
    public static DisplayMetrics displayMetrics;
    /**
     * Set by LegacyPreparedListener each time the VideoView's player is prepared.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Static, so the static nested PlaybackController can reach it.
     */
    public static VideoView videoView;
    public static SparkCompanion companion;

    /**
     * playerMode 0 plays through the VideoView and any other value through ExoPlayer;
     * switchPlayMode flips between 0 and 1.
     */
    public static int playerMode = 1;
    public static int playerType = 1;
    public static boolean playerReady = false;
    public static boolean vodMode = false;
    public static boolean switchLocked = false;
    public static boolean thunderMode = false;
    public static boolean autoAdjust = false;
    /**
     * Raised by playSource when it hands a P2P address to the engine.
     */
    public static boolean preparing = false;
    public static boolean accessUnlocked = false;
    public static boolean primaryLockIcon = false;
    public static boolean adultEnabled = false;
    public static boolean backLocked = false;
    public static boolean tabsInitialized = false;
    /**
     * onAllListLoaded and refreshVod only raise this flag.
     */
    public static boolean needsRefresh = false;
    public static int focusedTab = 0;
    public static int currentGroupType = 0;
    /**
     * Last address stored by updateSource or reported by the engine in handleEngineEvent.
     */
    public static String playUrl;

    public AuthManager authManager;
    public HomeViewModel viewModel;
    public LiveSettingController settingController;
    public SparkHandler sparkHandler;

    // player
    public VideoPlayer player;
    public DefaultTrackSelector trackSelector;
    public SparkPlayerView playerView;
    /**
     * Holds the TransferStats that initPlayer registers as the transfer listener of the HTTP data
     * source.
     */
    public TransferStats playbackPosition;
    public PendingTrackAction pendingTrackAction;
    public PlaybackProgressController progressController;
    public PlaybackController playbackController;
    /**
     * Set by startPlay from the bundle's kind string. It stays null when no VIDEO_TYPE name
     * matches, and isLive is then false.
     */
    public Constants.VIDEO_TYPE videoType;
    public Bundle playData;
    /**
     * updateSource sets sourceUrl, videoUrl and playUrl to the same address. retry replays
     * sourceUrl, and closePlayer clears it unless told to keep it.
     */
    public String sourceUrl;
    public String videoUrl;
    /**
     * The queue entry now playing. playNext finds it in the list with indexOf, so equals decides
     * which entry matches.
     */
    public Object currentItem;
    public List playQueue;
    public long currentPosition;
    public long duration;
    /**
     * Read from the bundle in startPlay. When it is positive, the ExoPlayer path seeks to it right
     * after starting.
     */
    public long resumePosition;
    public long lastPosition;
    public long pausedPosition;
    public long lastStateChangeTime;
    /**
     * Set to the clock by playSource; checkPlayback shows an error only once the clock has reached
     * it.
     */
    public long lastActiveTime;
    /**
     * scheduleHide stores here the clock time, in milliseconds, at which the controls are due to
     * hide.
     */
    public long controlsHideTime;
    public int bufferPercent;
    /**
     * Remote digits collect here, one decimal place per key, and message 202 follows 1.5 s after
     * the last digit.
     */
    public int channelNumber;
    public boolean errorShown;
    public boolean firstFrameRendered;
    public boolean renderingStarted;
    public boolean subtitlesLoaded;
    /**
     * Kept as the inverse of the last setPlaying call.
     */
    public boolean paused;
    public boolean switching;
    public boolean onMenuPage;
    public FocusArea focusArea;
    public ProgressUpdater epgProgressTask;
    public PlaybackUpdateTask updateTask;
    public LoadingTracker loadingTracker = new LoadingTracker();

    // views
    public View rootView;
    public final MessagePopup messagePopup = new MessagePopup();
    public View contentLayout;
    public View menuLayout;
    public View playerLayout;
    public View fadeView;
    public View loadingView;
    public View loadingOverlay;
    public View promptView;
    public View nextHintPanel;
    public View settingButton;
    public View homeMenuView;
    public View groupListView;
    public View tagListView;
    public View brandView;
    public TextView infoView;
    public TextView promptText;
    public TextView nextHintText;
    public TextView positionText;
    public TextView durationText;
    public TextView seekTimeText;
    public TextView progressText;
    public TextView speedText;
    public TextView channelNameText;
    public TextView currentEpgName;
    public TextView currentEpgTime;
    public TextView nextEpgName;
    public TextView nextEpgTime;
    public SeekBar seekBar;
    public ProgressBar progressBar;
    public ProgressBar bottomProgressBar;
    public ProgressBar epgProgressBar;
    public ProgressBar loadingProgress;
    public ImageView logoView;
    public ImageView channelLogo;
    public CheckBox favoriteCheck;
    public StatusView statusView;
    public SettingsPanel settingsPanel = new SettingsPanel();
    public SidePanel sidePanel;
    public TabIndicator tabIndicator;
    public SparkPager viewPager;
    public RadioGroup tabGroup;
    public RadioButton liveTab;
    public RadioButton vodTab;
    public RadioButton searchTab;
    public RadioButton favoriteTab;
    public RadioButton historyTab;
    public RadioButton userTab;
    public RadioButton appsTab;
    public RadioButton settingTab;
    public RadioButton homeTab;
    public androidx.recyclerview.widget.RecyclerView seasonList;
    public androidx.recyclerview.widget.RecyclerView detailList;
    public SelectAdapter subtitleAdapter;
    public SelectAdapter audioAdapter;
    public SelectAdapter optionAdapter;
    public SelectAdapter speedAdapter;
    public SelectAdapter seasonAdapter;
    public SelectAdapter sourceAdapter;
    public SideMenuAdapter menuAdapter;

    // pages
    public LiveFragment liveFragment;
    public LivePage livePage;
    public VodFragment vodFragment;
    public HistoryFragment historyFragment;
    public HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // current is set first, so static helpers called during the rest of start-up already find
        // this activity.
        current = this;
        setContentView(R.layout.activity_main);
        displayMetrics = getResources().getDisplayMetrics();
        // The handler is created before anything can post to it, and it uses the main looper, so
        // every message is handled on the UI thread.
        handler = new SparkEventHandler(this, Looper.getMainLooper());
        cacheStore = CacheStore.get(this);
        history = new HistoryCache();
        historyCache = history;
        // ViewModelProvider returns the same HomeViewModel for this activity across configuration
        // changes, and initPlayer reads its lists, so it has to exist before initPlayer runs.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Only a NullPointerException is caught; any other exception from PlayerEnvironment still
        // ends onCreate.
        try {
            new PlayerEnvironment(this);
        } catch (NullPointerException e) {
            // a system service or setting can be missing; the rest of the start goes on
            Log.i(TAG, StringDecoder.decode("", "") + e);
        }

        // The order matters: findViews fills fields that initPlayer and initPages use, such as
        // playerView, seasonList and viewPager.
        findViews();
        initPlayer();
        initPages();

        // The SparkHandler instances differ only by their int: 4 observes the channel LiveData, 5
        // listens to the TVCore engine, and 9 to 14 serve the side-menu lists. The observers are
        // tied to this activity's lifecycle.
        sparkHandler = new SparkHandler(this, 4);
        viewModel.channel.observe(this, sparkHandler);
        viewModel.currentEpg.observe(this, new EpgNowObserver(this));
        viewModel.nextEpg.observe(this, new EpgNextObserver(this));
        settingController = new LiveSettingController(this);
        // The engine listener is in place before the service is started.
        TVCore.getInstance().setTVListener(new SparkHandler(this, 5));
        startService(new Intent(this, TVService.class));

        // Message 9 is queued last, so SparkEventHandler handles it only after onCreate has
        // returned and every field above is set.
        handler.sendEmptyMessage(9);
    }

    /**
     * Looks up each view of activity_main once and wraps some of them in the helper types below. A
     * cast throws if the layout gives a view of another class.
     */
    public final void findViews() {
        rootView = findViewById(R.id.main_root);
        contentLayout = findViewById(R.id.main_content);
        menuLayout = findViewById(R.id.main_menu);
        // homeMenuView and homeTab both come from rb_home, so they are the same view.
        homeMenuView = findViewById(R.id.rb_home);
        logoView = (ImageView) findViewById(R.id.main_logo);
        statusView = new StatusView((TextView) findViewById(R.id.main_status));
        settingButton = findViewById(R.id.main_setting_button);
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
        liveTab = (RadioButton) findViewById(R.id.rb_menu);
        vodTab = (RadioButton) findViewById(R.id.rb_vod);
        searchTab = (RadioButton) findViewById(R.id.rb_search);
        favoriteTab = (RadioButton) findViewById(R.id.rb_favorite);
        historyTab = (RadioButton) findViewById(R.id.rb_history);
        userTab = (RadioButton) findViewById(R.id.rb_user);
        appsTab = (RadioButton) findViewById(R.id.rb_apps);
        settingTab = (RadioButton) findViewById(R.id.rb_setting);
        homeTab = (RadioButton) findViewById(R.id.rb_home);
        // TabIndicator gets the tab group so that update can move it to the checked tab.
        tabIndicator = new TabIndicator(findViewById(R.id.main_tab_indicator), tabGroup);
        viewPager = (SparkPager) findViewById(R.id.main_pager);

        playerLayout = findViewById(R.id.player_layout);
        // The layout's player_view must be a SparkPlayerView for this cast to hold.
        playerView = (SparkPlayerView) findViewById(R.id.player_view);
        videoView = (VideoView) findViewById(R.id.player_video_view);
        fadeView = findViewById(R.id.player_fade);
        loadingView = findViewById(R.id.player_loading);
        loadingProgress = (ProgressBar) findViewById(R.id.player_loading_progress);
        loadingOverlay = findViewById(R.id.main_loading);
        infoView = (TextView) findViewById(R.id.player_info);
        promptView = findViewById(R.id.player_prompt);
        promptText = (TextView) findViewById(R.id.player_prompt_text);
        sidePanel = new SidePanel(findViewById(R.id.player_side_panel));
        channelLogo = (ImageView) findViewById(R.id.player_channel_logo);
        channelNameText = (TextView) findViewById(R.id.player_channel_name);
        favoriteCheck = (CheckBox) findViewById(R.id.player_favorite);
        currentEpgName = (TextView) findViewById(R.id.player_epg_now_name);
        currentEpgTime = (TextView) findViewById(R.id.player_epg_now_time);
        nextEpgName = (TextView) findViewById(R.id.player_epg_next_name);
        nextEpgTime = (TextView) findViewById(R.id.player_epg_next_time);
        epgProgressBar = (ProgressBar) findViewById(R.id.player_epg_progress);
        positionText = (TextView) findViewById(R.id.player_position);
        durationText = (TextView) findViewById(R.id.player_duration);
        seekBar = (SeekBar) findViewById(R.id.player_seek_bar);
        seekTimeText = (TextView) findViewById(R.id.player_seek_time);
        progressBar = (ProgressBar) findViewById(R.id.player_progress);
        bottomProgressBar = (ProgressBar) findViewById(R.id.player_bottom_progress);
        progressText = (TextView) findViewById(R.id.player_progress_text);
        speedText = (TextView) findViewById(R.id.player_speed);
        nextHintPanel = findViewById(R.id.player_next_panel);
        nextHintText = (TextView) findViewById(R.id.player_next_text);
        seasonList = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.player_season_list);
        detailList = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.player_detail_list);
    }

    /**
     * Builds ExoPlayer with its own track selector and an HTTP source factory that sends the
     * PlayerEnvironment user agent and reports transfers to playbackPosition. It then wraps the
     * player in VideoPlayer and wires the player listener, the side-menu adapters and the
     * VideoView callbacks. It reads the view model's lists, so the view model must be created
     * before this runs.
     */
    public final void initPlayer() {
        // disableSubtitles and selectTrack later use this same selector, which is why it is kept
        // in a field.
        trackSelector = new DefaultTrackSelector(this);
        playbackPosition = new TransferStats();
        DefaultHttpDataSource.Factory dataSource = new DefaultHttpDataSource.Factory()
                .setUserAgent(PlayerEnvironment.userAgent)
                .setTransferListener(playbackPosition);
        ExoPlayer exo = new ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSource))
                .build();
        player = new VideoPlayer(exo);
        player.addListener(new SparkPlayerListener(this));
        // The view's built-in controller is off, so only this activity's own views and keys
        // control playback.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        progressController = new PlaybackProgressController(this, new ProgressControllerCallback(this));
        playbackController = new PlaybackController();
        updateTask = new PlaybackUpdateTask(this, 2);

        // the VOD side menu lists: seasons, sources, subtitles, audio, options, speeds
        seasonAdapter = new SelectAdapter(0, viewModel.seasons);
        // Only the season list gets a focus listener; the source and audio lists get no click
        // listener here. The first constructor argument is 0 for seasons and 1 for the rest.
        seasonAdapter.focusListener = new SparkHandler(this, 11);
        seasonAdapter.clickListener = new SparkHandler(this, 10);
        sourceAdapter = new SelectAdapter(1, viewModel.sources);
        subtitleAdapter = new SelectAdapter(1, viewModel.subtitleMenus);
        subtitleAdapter.clickListener = new SparkHandler(this, 12);
        audioAdapter = new SelectAdapter(1, viewModel.audioMenus);
        optionAdapter = new SelectAdapter(1, viewModel.options);
        optionAdapter.clickListener = new SparkHandler(this, 13);
        speedAdapter = new SelectAdapter(1, viewModel.speeds);
        speedAdapter.clickListener = new SparkHandler(this, 14);
        menuAdapter = new SideMenuAdapter();
        menuAdapter.focusListener = new SparkHandler(this, 9);
        menuAdapter.setItems(viewModel.vodMenus);
        androidx.recyclerview.widget.RecyclerView menuList = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.player_menu_list);
        menuList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        menuList.setAdapter(menuAdapter);
        seasonList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        detailList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));

        // The prepared callback goes through LegacyPreparedListener so that the MediaPlayer is
        // stored in the static field before SparkPreparedListener runs.
        videoView.setOnPreparedListener(new LegacyPreparedListener(new SparkPreparedListener(this)));
        videoView.setOnCompletionListener(new SparkCompletionListener(this));
        videoView.setOnErrorListener(new SparkErrorListener(this));
        videoView.setOnInfoListener(new SparkInfoListener(this));
    }

    public final void initPages() {
        liveFragment = new LiveFragment();
        livePage = new LivePage(liveFragment);
        vodFragment = new VodFragment();
        historyFragment = new HistoryFragment();
        homeFragment = new HomeFragment();
        // The array order sets the pager positions: live 0, VOD 1, history 2, user 3, two plain
        // Fragments at 4 and 5, and home 6.
        Fragment[] pages = new Fragment[]{liveFragment, vodFragment, historyFragment,
                new UserFragment(), new Fragment(), new Fragment(), homeFragment};
        // The offscreen limit equals the page count, so every page stays alive once it is created
        // and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), pages));
        viewPager.setPageListener(new TabPageChangeListener(this));

        // The seven tabs follow the page order, so TabFocusListener's index i matches page i.
        // searchTab and favoriteTab get no focus listener.
        RadioButton[] tabs = new RadioButton[]{liveTab, vodTab, historyTab, userTab, appsTab, settingTab, homeTab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnFocusChangeListener(new TabFocusListener(this, i));
        }
    }

    // -- static members used by the message hub --

    public static void onAllListLoaded(Spark spark) {
        needsRefresh = true;
    }

    // plays the Bundle of a chosen item: its address, name and kind
    public static void startPlay(Spark spark, Bundle bundle) {
        // A null bundle is ignored and nothing changes.
        if (bundle == null) {
            return;
        }
        String kind = bundle.getString(StringDecoder.decode("", ""));
        // videoType is cleared first, so an unknown kind leaves it null instead of keeping the
        // previous type. The loop compares enum names exactly.
        spark.videoType = null;
        if (kind != null) {
            for (Constants.VIDEO_TYPE type : Constants.VIDEO_TYPE.values()) {
                if (type.name().equals(kind)) {
                    spark.videoType = type;
                }
            }
        }
        String name = bundle.getString(StringDecoder.decode("", ""));
        // Without a name the previous title stays.
        if (name != null && spark.channelNameText != null) {
            spark.channelNameText.setText(name);
        }
        // The value is 0 when the bundle lacks the key, which later means no seek.
        spark.resumePosition = bundle.getLong(StringDecoder.decode("", ""), 0L);
        // a VOD source plays on through the sources of its season
        spark.playQueue = spark.viewModel.sources;
        spark.currentItem = spark.viewModel.selectedSource;
        // The address is stored in all three URL fields before playSource reads sourceUrl back.
        updateSource(spark, bundle.getString(StringDecoder.decode("", "")));
        playSource(spark, spark.sourceUrl);
    }

    public static void updateSource(Spark spark, String url) {
        spark.sourceUrl = url;
        spark.videoUrl = url;
        playUrl = url;
    }

    /**
     * Starts one address. It resets the per-play flags and shows the player with its loading view,
     * then sends the address down one of three paths. A null or empty address shows error 0. An
     * address with a non-HTTP scheme goes to the engine. Anything else plays in the VideoView when
     * playerMode is 0, and in ExoPlayer otherwise.
     */
    public static void playSource(Spark spark, String url) {
        Log.i(TAG, StringDecoder.decode("", "") + url);
        spark.errorShown = false;
        spark.firstFrameRendered = false;
        // Marks the start of this attempt for checkPlayback.
        spark.lastActiveTime = System.currentTimeMillis();
        spark.showPlayer(true);
        ChannelBean channel = ChannelManager.getInstance().currentChannel;
        // For live play the title becomes the current channel's name, replacing the name startPlay
        // set.
        if (spark.isLive() && channel != null && channel.getName() != null) {
            spark.channelNameText.setText(channel.getName().getInit());
        }
        spark.loadingView.setVisibility(View.VISIBLE);
        spark.hidePrompt();
        // showPlayer has just made the player layout visible, so showError replaces the loading
        // view with the prompt.
        if (url == null || url.isEmpty()) {
            showError(0, StringDecoder.decode("", ""));
            return;
        }
        // URLUtil.isNetworkUrl is true only for http and https. An address with any other scheme
        // goes to the engine, and one without a scheme falls through to the players.
        if (Uri.parse(url).getScheme() != null && !URLUtil.isNetworkUrl(url)) {
            // a P2P address: the engine prepares it and answers with a local stream (message 81)
            preparing = true;
            TVCore.getInstance().start(url);
            // Returning here skips setPlaying and startProgressUpdates for this call.
            return;
        }
        if (playerMode == 0) {
            spark.playerView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        } else {
            // Each path hides the other view, so only one surface shows.
            videoView.setVisibility(View.GONE);
            spark.playerView.setVisibility(View.VISIBLE);
            spark.player.setSource(url);
            spark.player.start();
            // The seek is issued right after prepare and play; with 0 the source plays from its
            // start.
            if (spark.resumePosition > 0L) {
                spark.player.seekTo(spark.resumePosition);
            }
        }
        spark.setPlaying(true);
        spark.startProgressUpdates();
    }

    public static void retry(Spark spark) {
        // Nothing happens when no address was ever set or closePlayer has cleared it.
        if (spark.sourceUrl != null) {
            playSource(spark, spark.sourceUrl);
        }
    }

    /**
     * Clears the per-play flags and figures but keeps the addresses, so retry can replay the same
     * source.
     */
    public static void resetState(Spark spark) {
        spark.errorShown = false;
        spark.firstFrameRendered = false;
        spark.renderingStarted = false;
        spark.currentPosition = 0L;
        spark.duration = 0L;
        spark.bufferPercent = 0;
        spark.pendingTrackAction = null;
        spark.hidePrompt();
    }

    public static void requestChannels(Spark spark) {
        String url = AuthManager.getEndpointUrl(ServerConfig.channels);
        // Without a configured endpoint no request is sent and the loading overlay stays as it is.
        if (url == null || url.isEmpty()) {
            return;
        }
        spark.setLoading(true);
        // REQUEST_FAILED_READ_CACHE makes OkGo fall back to the answer cached under the cache key
        // when the request fails. The tag lets requests made for this activity be cancelled
        // together.
        OkGo.<String>get(url)
                .headers(StringDecoder.decode("", ""), PlayerEnvironment.userAgent)
                .tag(spark)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(StringDecoder.decode("", ""))
                .execute(new ResponseCallback(0, spark));
    }

    /**
     * Stops ExoPlayer and empties its playlist before clearing the state; the VideoView is not
     * touched.
     */
    public static void resetPlayer(Spark spark) {
        spark.player.stop();
        spark.player.clearMediaItems();
        resetState(spark);
    }

    // the service's messages; their callback goes on to the update check (message 50 or 651)
    public static void requestMessages(Spark spark) {
        // The popup is anchored on the root view, which must be a FrameLayout for this cast.
        spark.messagePopup.anchor = (FrameLayout) spark.rootView;
        OkGo.<String>get(AuthManager.getEndpointUrl(ServerConfig.message)).tag(spark)
                .execute(new MessageCallback(spark.messagePopup, spark));
    }

    public static void connectEndpoint(Spark spark, String url) {
        Log.i(TAG, StringDecoder.decode("", "") + url);
    }

    public static void updateChannelViews(Spark spark) {
        // Both null checks cover calls made before initPages. tagListView and brandView end up as
        // the same category view.
        if (spark.liveFragment != null) {
            spark.groupListView = spark.liveFragment.groupGrid;
        }
        if (spark.vodFragment != null) {
            spark.tagListView = spark.vodFragment.categoryView;
            // a brand opens a VOD category (message 131), as a tag event does
            spark.brandView = spark.vodFragment.categoryView;
        }
    }

    public static void refreshVod(Spark spark) {
        needsRefresh = true;
    }

    public static void stopPlayback(Spark spark) {
        // The ticker stops first, then whichever player playerMode selects at this moment.
        spark.stopProgressUpdates();
        if (playerMode == 0) {
            videoView.stopPlayback();
        } else {
            spark.player.stop();
        }
        spark.setPlaying(false);
    }

    public static void showVod(Spark spark) {
        // The page changes without animation, and the matching tab is checked.
        spark.viewPager.selectPage(Tabs.vodPage, false);
        spark.vodTab.setChecked(true);
    }

    public static void showLive(Spark spark) {
        spark.viewPager.selectPage(Tabs.menuPage, false);
        spark.liveTab.setChecked(true);
    }

    // moves to the next (step > 0) or previous channel of the live list
    public static void switchChannel(Spark spark, int step) {
        // A missing live page or an empty channel list does nothing.
        if (spark.liveFragment == null || spark.liveFragment.channelList.isEmpty()) {
            return;
        }
        ArrayList<ChannelBean> channels = spark.liveFragment.channelList;
        ChannelBean playing = ChannelManager.getInstance().currentChannel;
        int index = 0;
        // The loop keeps the last match by chid. When nothing matches, index stays 0, so the step
        // starts from the first channel.
        for (int i = 0; i < channels.size(); i++) {
            if (playing != null && channels.get(i).getChid() == playing.getChid()) {
                index = i;
            }
        }
        // Adding the size before the modulo keeps the result non-negative. With 5 channels,
        // stepping back from 0 gives (0 - 1 + 5) % 5 = 4, and stepping on from 4 gives 0. A step
        // of 0 moves forward by one.
        index = (index + (step < 0 ? -1 : 1) + channels.size()) % channels.size();
        spark.liveFragment.playChannel(channels.get(index));
    }

    // the title shown for the item after this one in the play queue, null at its end
    public static String getNextTitle(Object item) {
        // Looks the item up in the static current activity's queue. When a next entry exists, the
        // title returned is the name of viewModel.vod, so it is the same for every entry of the
        // queue.
        Spark spark = current;
        if (spark == null || spark.playQueue == null) {
            return null;
        }
        int index = spark.playQueue.indexOf(item);
        // With 3 entries, an item at index 2 gives null and an item at index 1 gives the title; an
        // item not in the queue gives -1 and null.
        if (index < 0 || index + 1 >= spark.playQueue.size() || spark.viewModel.vod == null) {
            return null;
        }
        return spark.viewModel.vod.getName().getInit();
    }

    public static boolean playNext(Spark spark, List list) {
        // Returns false without change when the list or currentItem is null, when the item is not
        // found, or at the end of the list.
        if (list == null || spark.currentItem == null) {
            return false;
        }
        int index = list.indexOf(spark.currentItem);
        if (index < 0 || index + 1 >= list.size()) {
            return false;
        }
        // currentItem advances before the type check, so a next entry that is not a SourcesBean
        // still becomes current while false is returned.
        spark.currentItem = list.get(index + 1);
        if (spark.currentItem instanceof ChannelBean.SourcesBean) {
            // The view model's selected source follows, so a later startPlay, which reads
            // selectedSource, continues from this entry.
            spark.viewModel.selectedSource = (ChannelBean.SourcesBean) spark.currentItem;
            updateSource(spark, ((ChannelBean.SourcesBean) spark.currentItem).getAddress());
            playSource(spark, spark.sourceUrl);
            return true;
        }
        return false;
    }

    public static void showError(int kind, String message) {
        Spark spark = current;
        // Does nothing before onCreate has set current.
        if (spark == null) {
            return;
        }
        Log.i(TAG, StringDecoder.decode("", "") + kind + StringDecoder.decode("", "") + message);
        // errorShown keeps checkPlayback from showing the player's error again until playSource or
        // resetState clears it.
        spark.errorShown = true;
        spark.statusView.setText(message);
        // The status line always gets the message. The prompt shows only while the player layout
        // is visible, and the loading view is hidden then.
        if (spark.playerLayout.getVisibility() == View.VISIBLE) {
            spark.loadingView.setVisibility(View.GONE);
            spark.promptText.setText(message);
            spark.promptView.setVisibility(View.VISIBLE);
        }
    }

    public static void showToast(int resId) {
        if (current != null) {
            ToastUtil.makeText(current, Toast.LENGTH_SHORT, current.getString(resId)).show();
        }
    }

    // adds one SubtitleMenu per track of the renderer
    public static void collectTracks(int renderer, MappingTrackSelector.MappedTrackInfo info, ArrayList out) {
        TrackGroupArray groups = info.getTrackGroups(renderer);
        for (int group = 0; group < groups.length; group++) {
            // Renderer, group and track indexes are stored so selectTrack can later build a
            // SelectionOverride from the chosen entry.
            for (int track = 0; track < groups.get(group).length; track++) {
                String language = groups.get(group).getFormat(track).language;
                String label = groups.get(group).getFormat(track).label;
                // The label is preferred. Without one the language is shown, and a missing
                // language becomes the text "null" through String.valueOf.
                out.add(new SubtitleMenu(label != null ? label : String.valueOf(language), language, renderer, group, track, false));
            }
        }
    }

    public static String currentLogo() {
        // Returns null when the channel, its logo or the logo's image is missing; otherwise it
        // returns the small image.
        ChannelBean channel = ChannelManager.getInstance().currentChannel;
        if (channel == null || channel.getLogo() == null || channel.getLogo().getImage() == null) {
            return null;
        }
        return channel.getLogo().getImage().getSmall();
    }

    // reads an engine answer: the local address of a prepared stream, or the buffer level
    public static boolean handleEngineEvent(Spark spark, String key, String json) {
        Log.i(TAG, key + json);
        JSONObject result = JSON.parseObject(json);
        // A null parse result returns false.
        if (result == null) {
            return false;
        }
        String url = result.getString(StringDecoder.decode("", ""));
        // An address takes priority, and a buffer value in the same answer is ignored. The address
        // only goes into playUrl; starting playback on it is left to the caller.
        if (url != null) {
            playUrl = url;
            return true;
        }
        Integer buffer = result.getInteger(StringDecoder.decode("", ""));
        // getInteger returns null for an absent field, so false means that neither field was
        // present.
        if (buffer != null) {
            spark.bufferPercent = buffer.intValue();
            return true;
        }
        return false;
    }

    public static void initTabs(Spark spark) {
        tabsInitialized = true;
    }

    // -- instance members --

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isLive() {
        // True only for BSLIVE; a null videoType counts as not live.
        return videoType == Constants.VIDEO_TYPE.BSLIVE;
    }

    public final boolean isSwitching() {
        return switching;
    }

    public final boolean isActive() {
        // The player counts as active while its layout is visible, whether or not anything is
        // playing.
        return playerLayout.getVisibility() == View.VISIBLE;
    }

    public final boolean isPlaybackActive() {
        return isActive() && sourceUrl != null;
    }

    /**
     * The player layout is always set opposite the content and menu layouts. Focus moves only when
     * the player is shown; after hiding, closePlayer picks the focus itself.
     */
    public final void showPlayer(boolean shown) {
        playerLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        menuLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        if (shown) {
            playerLayout.requestFocus();
        }
    }

    public final void closePlayer(boolean keepSource) {
        stopPlayback(this);
        hidePrompt();
        showPlayer(false);
        if (!keepSource) {
            sourceUrl = null;
        }
        // Focus goes back to the live page's last EPG item when the live tab is checked and that
        // view exists, and otherwise to the checked tab.
        FocusHelper.requestFocus(liveTab.isChecked() && liveFragment.lastEpgItemView != null
                ? liveFragment.lastEpgItemView : tabGroup.findViewById(tabGroup.getCheckedRadioButtonId()));
    }

    public final void setPlaying(boolean playing) {
        paused = !playing;
    }

    public final void startProgressUpdates() {
        // Removing any queued copy first keeps a single updateTask in the queue, so repeated
        // starts do not make the ticker run twice as often.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    public final void stopProgressUpdates() {
        handler.removeCallbacks(updateTask);
    }

    public final void clearPlaybackState() {
        currentPosition = 0L;
        duration = 0L;
    }

    public final void updateProgress() {
        currentPosition = player.getCurrentPosition();
        duration = player.getDuration();
        // Progress is a percent of the duration: 30000 of 120000 ms shows 25 on both bars. When
        // the duration is not positive, as while it is still unknown, the bars keep their values.
        if (duration > 0L) {
            progressBar.setProgress((int) (currentPosition * 100 / duration));
            seekBar.setProgress((int) (currentPosition * 100 / duration));
        }
    }

    public final void restartPlayer() {
        // resetPlayer keeps sourceUrl, so retry can replay the same address right away.
        resetPlayer(this);
        retry(this);
    }

    public final void switchPlayMode() {
        // Flips between 0 and 1, turning any other value into 0, and then replays the address on
        // the new path.
        playerMode = playerMode == 0 ? 1 : 0;
        restartPlayer();
    }

    public final void onPlayStarted() {
        setLoading(false);
    }

    public final void onRenderingStarted() {
        renderingStarted = true;
        loadingView.setVisibility(View.GONE);
    }

    public final void onPlaybackCompleted() {
        stopProgressUpdates();
    }

    public final void postDelayedCheck(int ms) {
        // Replaces any queued updateTask with one that runs ms later.
        handler.removeCallbacks(updateTask);
        handler.postDelayed(updateTask, ms);
    }

    public final void startLoadingTimeout(int ms) {
        // Earlier queued 122 messages are not removed, so each call adds one more.
        handler.sendEmptyMessageDelayed(122, ms);
    }

    public final void setLoading(boolean loading) {
        loadingOverlay.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setLoadingProgress(float value) {
        // A fraction becomes a whole percent: 0.5 gives 50, and the cast drops any remainder.
        loadingProgress.setProgress((int) (value * 100));
    }

    public final void hideOverlays() {
        setLoading(false);
        fadeView.setVisibility(View.GONE);
    }

    public final void hidePrompt() {
        promptView.setVisibility(View.GONE);
    }

    public final void showPanel(int what) {
        nextHintPanel.setVisibility(View.VISIBLE);
    }

    public final void showHint(int ms) {
        nextHintPanel.setVisibility(View.VISIBLE);
        // The panel hides itself ms later. A second call does not cancel the hide queued by the
        // first, so the earlier one can still hide the panel first.
        nextHintPanel.postDelayed(() -> nextHintPanel.setVisibility(View.GONE), ms);
    }

    public final void showSpeed(String speed) {
        speedText.setText(speed);
    }

    public final void showToast(String text) {
        ToastUtil.makeText(this, Toast.LENGTH_SHORT, text).show();
    }

    public final void clearCurrentEpg() {
        currentEpgName.setText("");
        currentEpgTime.setText("");
        epgProgressBar.setProgress(0);
    }

    public final void clearNextEpg() {
        nextEpgName.setText("");
        nextEpgTime.setText("");
    }

    public final void scheduleHide(int ms) {
        // Stores the moment of hiding as clock milliseconds.
        controlsHideTime = System.currentTimeMillis() + ms;
    }

    public final void selectTab(View tab) {
        // Only a CompoundButton gets checked, but the indicator is moved in every case.
        if (tab instanceof CompoundButton) {
            ((CompoundButton) tab).setChecked(true);
        }
        tabIndicator.update();
    }

    public final void setMenuShown(Boolean shown) {
        menuLayout.setVisibility(shown.booleanValue() ? View.VISIBLE : View.GONE);
    }

    public final void focusMenu(boolean checked) {
        View tab = tabGroup.findViewById(tabGroup.getCheckedRadioButtonId());
        // Falls back to the home tab when no tab is checked.
        FocusHelper.requestFocus(tab != null ? tab : homeTab);
    }

    public final void focusContent(boolean first) {
        viewPager.requestFocus();
    }

    public final void restoreFocus(Boolean toMenu) {
        if (toMenu.booleanValue()) {
            focusMenu(true);
        } else {
            focusContent(true);
        }
    }

    // the now/next programmes of the channel the live page shows
    public final void showEpg(Message msg) {
        Bundle data = msg.getData();
        // Both values go into the view model's LiveData, where the EPG observers registered in
        // onCreate pick them up. A missing key stores null.
        viewModel.currentEpg.setValue((EpgBeans.EpgBean) data.getSerializable(PlayerEnvironment.EXTRA_CURRENT_EPG));
        viewModel.nextEpg.setValue((EpgBeans.EpgBean) data.getSerializable(PlayerEnvironment.EXTRA_NEXT_EPG));
    }

    public final void startTvCar() {
    }

    public final void loadImage(Object url, int placeholder, ImageView view) {
        // The placeholder shows both while loading and when loading fails.
        Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public final void onLastOptionSelected() {
        // With an empty options list the index becomes -1.
        viewModel.optionIndex = viewModel.options.size() - 1;
    }

    public final void applyOption(int index, List options) {
        viewModel.optionIndex = index;
    }

    public final void applyFactor(float factor) {
    }

    public final void refreshControls() {
        hidePrompt();
    }

    public final void disableSubtitles() {
        // Turns off every text track through the shared selector; selectTrack turns them back on.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, true).build());
    }

    public final void selectTrack(int index, ArrayList menus) {
        // An out-of-range index, or track info not yet mapped, leaves the selection unchanged.
        if (index < 0 || index >= menus.size()) {
            return;
        }
        SubtitleMenu menu = (SubtitleMenu) menus.get(index);
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        // Every text renderer is re-enabled and given an override with its own track groups but
        // the same group and track indexes from the menu entry.
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == androidx.media3.common.C.TRACK_TYPE_TEXT) {
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, false)
                        .setSelectionOverride(i, info.getTrackGroups(i),
                                new DefaultTrackSelector.SelectionOverride(menu.getGroupIndex(), menu.getTrackIndex()))
                        .build());
            }
        }
    }

    public final void applySubtitle(int index, List menus) {
        // Copies the list, because selectTrack takes an ArrayList.
        selectTrack(index, new ArrayList(menus));
    }

    public final void refreshMenus() {
        subtitlesLoaded = !viewModel.subtitleMenus.isEmpty();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are sorted here; every up event goes straight to the default
        // dispatch at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            // Digits build a channel number unless an EditText has focus: 1 and then 2 gives 1 *
            // 10 + 2 = 12. Each digit replaces the pending message 202 with one 1.5 s later, so
            // 202 arrives once, after the last digit. This check comes before the side-panel
            // checks, so digits count even while the panel is open.
            if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9 && !(getCurrentFocus() instanceof EditText)) {
                channelNumber = channelNumber * 10 + (code - KeyEvent.KEYCODE_0);
                handler.removeMessages(202);
                handler.sendEmptyMessageDelayed(202, 1500L);
                return true;
            }
            // Channel keys work at any time, while the up and down arrows switch channel only
            // while a live stream's player shows. CHANNEL_UP and DPAD_UP step back by one, and the
            // others step forward.
            if (code == KeyEvent.KEYCODE_CHANNEL_UP || code == KeyEvent.KEYCODE_CHANNEL_DOWN
                    || (isActive() && isLive() && (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN))) {
                // message 99 steps through the channel's sources first (the automatic switch); the keys switch the channel
                switchChannel(this, (code == KeyEvent.KEYCODE_CHANNEL_UP || code == KeyEvent.KEYCODE_DPAD_UP) ? -1 : 1);
                return true;
            }
            // MENU on a VOD item opens its side menu; the arrows then move inside it
            if (isActive() && !isLive() && code == KeyEvent.KEYCODE_MENU && sidePanel.view.getVisibility() != View.VISIBLE) {
                sidePanel.view.setVisibility(View.VISIBLE);
                FocusHelper.requestFocus(findViewById(R.id.player_menu_list));
                return true;
            }
            // With the panel open, every key except BACK and MENU takes the default path; those
            // two fall to the next check, which closes the panel.
            if (sidePanel.view.getVisibility() == View.VISIBLE && code != KeyEvent.KEYCODE_BACK && code != KeyEvent.KEYCODE_MENU) {
                return super.dispatchKeyEvent(event);
            }
            if (sidePanel.view.getVisibility() == View.VISIBLE) {
                sidePanel.close();
                return true;
            }
            // Left and right on a VOD player queue message 93 with -10 or 10 in arg1.
            if (isActive() && !isLive() && (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                Message msg = handler.obtainMessage(93);
                msg.arg1 = code == KeyEvent.KEYCODE_DPAD_LEFT ? -10 : 10;
                handler.sendMessage(msg);
                return true;
            }
            // While the player shows, MENU clicks the settings button. Otherwise it toggles the
            // menu layout and focuses the checked tab.
            if (code == KeyEvent.KEYCODE_MENU) {
                if (isActive()) {
                    settingButton.performClick();
                } else {
                    setMenuShown(Boolean.valueOf(menuLayout.getVisibility() != View.VISIBLE));
                    focusMenu(true);
                }
                return true;
            }
            // BACK on the player is left to message 100. With the player hidden and the menu
            // hidden, BACK brings the menu back; with the menu visible, it falls through to the
            // default handling.
            if (code == KeyEvent.KEYCODE_BACK && isActive()) {
                handler.sendEmptyMessage(100);
                return true;
            }
            if (code == KeyEvent.KEYCODE_BACK && menuLayout.getVisibility() != View.VISIBLE) {
                setMenuShown(Boolean.TRUE);
                focusMenu(true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // -- helper types of this activity --

    // the media3 ExoPlayer with the setSource/start/resume calls the player code uses
    public static final class VideoPlayer extends ForwardingPlayer {
        public final ExoPlayer exoPlayer;

        public VideoPlayer(ExoPlayer exoPlayer) {
            super(exoPlayer);
            this.exoPlayer = exoPlayer;
        }

        /**
         * Replaces the playlist with a single item and prepares it. start and resume only call
         * play, so a source has to be set first.
         */
        public void setSource(String url) {
            setMediaItem(MediaItem.fromUri(url));
            prepare();
        }

        public void start() {
            play();
        }

        public void resume() {
            play();
        }
    }

    public static class SparkPlayerView extends PlayerView {
        public SparkPlayerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * False when no player is attached to the view.
         */
        public boolean isPlaying() {
            Player player = getPlayer();
            return player != null && player.isPlaying();
        }
    }

    public static class SparkPager extends ViewPager {
        public SparkPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void selectPage(int page, boolean smooth) {
            setCurrentItem(page, smooth);
        }

        /**
         * Adapts a pager.OnPageChangeListener to ViewPager's callbacks, dropping offsetPixels
         * because that listener's onPageScrolled takes no pixel offset.
         */
        public void setPageListener(final pager.OnPageChangeListener listener) {
            addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    listener.onPageScrolled(position, offset);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    listener.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageSelected(int position) {
                    listener.onPageSelected(position);
                }
            });
        }
    }

    public static final class PagesAdapter extends FragmentPagerAdapter {
        public final Fragment[] pages;

        public PagesAdapter(FragmentManager fm, Fragment[] pages) {
            // BEHAVIOR_SET_USER_VISIBLE_HINT makes FragmentPagerAdapter report page changes
            // through setUserVisibleHint, instead of limiting the lifecycle of pages that are not
            // shown.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the fragments built in initPages, by pager position.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }

    // the status line of the main screen: the sign-in state or its error
    public static final class StatusView {
        public final TextView view;
        public Object status;

        public StatusView(TextView view) {
            this.view = view;
        }

        /**
         * Stores the status and shows the line, but leaves the text unchanged; setText is what
         * changes it.
         */
        public void setStatus(Object status, boolean loading) {
            this.status = status;
            view.setVisibility(View.VISIBLE);
        }

        public void setText(String text) {
            view.setText(text);
        }
    }

    public static final class TabIndicator {
        public final View view;
        public final RadioGroup group;

        public TabIndicator(View view, RadioGroup group) {
            this.view = view;
            this.group = group;
        }

        /**
         * Moves the indicator to the vertical position of the checked tab, and leaves it in place
         * when no tab is checked.
         */
        public void update() {
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null) {
                // setY copies the tab's y within its own parent, so the indicator lines up only
                // when it shares that coordinate space.
                view.setY(checked.getY());
            }
        }
    }

    public static final class SidePanel {
        public final View view;

        public SidePanel(View view) {
            this.view = view;
        }

        public void close() {
            view.setVisibility(View.GONE);
        }
    }

    public static final class SettingsPanel {
        public final Setting epgSetting = new Setting();
        public final Setting sortSetting = new Setting();
    }

    public static final class Setting {
        public Integer value;
        public int index;

        public void setValue(Integer value) {
            this.value = value;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    // the live page as the tabs and the message hub handle it
    public static final class LivePage {
        public final LiveFragment fragment;
        public GroupAdapter adapter;
        public BaseGridView gridView;
        public View contentView;
        public boolean tabFocused;

        public LivePage(LiveFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * After refreshing the fragment, restoreState copies its adapter, channel grid and root
         * into this wrapper, so they match the fragment's current views.
         */
        public void refresh() {
            fragment.refresh();
            restoreState();
        }

        public void reloadGroups() {
            if (fragment.groupAdapter != null) {
                fragment.groupAdapter.notifyDataSetChanged();
            }
        }

        public void reloadChannels() {
            // Channel changes are passed on only once the fragment reports isReady.
            if (fragment.isReady) {
                fragment.notifyGroupChanged();
            }
        }

        public int getSelectedPosition() {
            return fragment.getFocusedGroupPosition();
        }

        public void restoreState() {
            adapter = fragment.groupAdapter;
            gridView = fragment.channelGrid;
            contentView = fragment.rootView;
        }
    }

    public static final class LoadingTracker {
        public boolean active;

        public boolean isActive() {
            return active;
        }
    }

    // the position of the legacy VideoView path
    public static final class PlaybackController {
        public long getCurrentPosition() {
            return videoView.getCurrentPosition();
        }

        /**
         * Seeks the VideoView back to 0 without stopping it.
         */
        public void reset() {
            videoView.seekTo(0);
        }
    }

    public static final class LegacyPreparedListener implements MediaPlayer.OnPreparedListener {
        public final SparkPreparedListener listener;

        public LegacyPreparedListener(SparkPreparedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The static field is set before the event is passed on, so the inner listener already
            // sees this MediaPlayer.
            mediaPlayer = mp;
            listener.onPrepared(mp);
        }
    }

    // the ticker's check: a source that failed and stayed idle past lastActiveTime shows the player's error
    public final void checkPlayback() {
        androidx.media3.common.PlaybackException error = player.getPlayerError();
        // lastActiveTime is set to the clock when playSource starts, so the time condition holds
        // on any later check. errorShown then limits the error to once per attempt.
        if (error != null && !errorShown && System.currentTimeMillis() >= lastActiveTime) {
            // The cause's message is preferred, and String.valueOf turns a null message into the
            // text "null".
            showError(1, String.valueOf(error.getCause() != null ? error.getCause().getMessage() : error.getMessage()));
        }
    }
}
