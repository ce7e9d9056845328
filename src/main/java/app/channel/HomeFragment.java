/*
 * Drives the home screen: it inflates one of two layouts depending on whether the brand row is
 * enabled, wires that row to one of two BrandAdapter styles, and shows a single bundled banner
 * image until event data arrives. refresh requests the home events with OkGo and refreshSecondary
 * requests brands through a Retrofit instance built once and kept in ApiConfig, with results
 * delivered to ChannelEventsCallback and BrandListener. setupBanner replaces the placeholder with
 * a given event list, and the key listener then drives banner paging, moves focus down to the
 * brand row and opens the current event. Opening an event either fetches a channel's events or
 * asks the activity's handler, by delayed message, to show a group or tag.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.disposables.Disposable;
import io.unknown.p2.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.bitspark.android.Spark;
import org.bitspark.android.api.ApiService;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.LogConfig;
import org.bitspark.android.utils.LoggingInterceptor;
import org.bitspark.android.utils.PlayerManager;

import app.adapter.BrandAdapter;
import app.auth.AuthManager;
import app.auth.ChannelGroups;
import app.auth.GroupCache;
import app.auth.ServerConfig;
import app.diff.BrandRowDiffCallback;
import dialog.DialogBuilder;
import app.display.DisplayUtils;
import ui.FocusHelper;
import app.net.ApiConfig;
import strings.StringDecoder;
import app.tasks.PostRunnable;
import app.ui.common.SpacingItemDecoration;
import viewmodel.HomeViewModel;
import player.PageType;
import player.PlayerConstants;
import player.PlayerEnvironment;
import player.PlayerSettings;
import player.SparkHandler;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** 主页 */
public class HomeFragment extends Fragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener
{

    /**
     * Null until onCreateView; updateUserInfo and updateBannerTitle return early while it is null,
     * so they can be called before the view exists.
     */
    public View rootView;
    public Banner banner;
    public static final String TAG = StringDecoder.decode("", "");
    public FrameLayout homeRootView;
    public RelativeLayout homeLayout;
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity.
     */
    public HomeViewModel viewModel;

    /**
     * Event shown in the banner; set by updateBannerTitle and opened by Enter or center on the
     * banner.
     */
    public EventBean currentEvent;
    public SparkHandler holder;
    public FrameLayout vodDetailContainer;

    // Brand navigation
    public RecyclerView brandRecyclerView;
    /**
     * Only one of brandAdapter and rectangleBrandAdapter is created, chosen by
     * PlayerSettings.dynamicBrands; the other stays null, and both stay null when brands are
     * hidden.
     */
    public BrandAdapter brandAdapter;
    public BrandAdapter rectangleBrandAdapter;
    public Disposable pendingRequest = null;
    public View contentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The brand layout is needed for the rv_brand lookup below, which runs only under the same
        // flag.
        if (PlayerSettings.showBrands)
        {
            rootView = inflater.inflate(R.layout.fragment_home_with_brand, container, false);
        }
        else
        {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        banner = rootView.findViewById(R.id.banner);
        homeRootView = rootView.findViewById(R.id.home_root_view);

        // Brand panel setup
        if (PlayerSettings.showBrands)
        {
            boolean brandsLoaded = viewModel.isBrandsLoaded();
            brandRecyclerView = rootView.findViewById(R.id.rv_brand);
            brandRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            if (PlayerSettings.dynamicBrands)
            {
                brandRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 38, 0));
                BrandRowDiffCallback diffCallback = new BrandRowDiffCallback(13);
                brandAdapter = new BrandAdapter(diffCallback, 0);
                // Brand items take focus only once the view model reports brands as loaded.
                brandAdapter.focusable = brandsLoaded;
                brandAdapter.onItemSelectedListener = new BrandListener(this, 1);
                brandAdapter.keyListener = new BrandKeyListener(this, 0);
                brandRecyclerView.setAdapter(brandAdapter);

            }
            else
            {
                // The rectangle style resizes the row in code: 70dp high, pulled 4dp past its
                // start, with 12dp above and 25dp below; spacing between items is 10dp instead of
                // 38dp.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brandRecyclerView.getLayoutParams();
                int brandHeight = DisplayUtils.dpToPx(getActivity(), 70);
                int marginStart = -DisplayUtils.dpToPx(getActivity(), 4);
                int marginTop = DisplayUtils.dpToPx(getActivity(), 12);
                int marginBottom = DisplayUtils.dpToPx(getActivity(), 25);
                lp.setMarginStart(marginStart);
                // setMargins sets left, top, right and bottom, so the -4dp start value is also
                // applied as the left margin.
                lp.setMargins(marginStart, marginTop, 0, marginBottom);
                lp.height = brandHeight;
                brandRecyclerView.setLayoutParams(lp);
                brandRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 10, 0));
                BrandRowDiffCallback diffCallback = new BrandRowDiffCallback(13);
                rectangleBrandAdapter = new BrandAdapter(diffCallback, 1);
                rectangleBrandAdapter.focusable = brandsLoaded;
                rectangleBrandAdapter.onItemSelectedListener = new BrandListener(this, 2);
                rectangleBrandAdapter.keyListener = new BrandKeyListener(this, 1);
                brandRecyclerView.setAdapter(rectangleBrandAdapter);

            }
        }

        vodDetailContainer = rootView.findViewById(R.id.vod_detail_container);
        homeLayout = rootView.findViewById(R.id.home_layout);
        contentView = homeLayout;
        // brand clicks go to the activity's handler (SparkHandler.onBrandClick)
        holder = new SparkHandler((Spark) requireActivity(), 0);
        // Placeholder banner with one bundled image, so the banner has a page before setupBanner
        // supplies events.
        ArrayList<EventBean> imageDataList = new ArrayList<>();
        imageDataList.add(new EventBean(R.mipmap.home_banner, "", 1));
        banner.setAdapter(new ImageBannerAdapter(this, imageDataList));
        // Runs after rootView is set, so its early return on a null view does not skip it here.
        updateUserInfo();
        banner.setOnClickListener(this);
        banner.setOnKeyListener(this);
        banner.setOnFocusChangeListener(this);

        return rootView;
    }

    /**
     * Static and takes the fragment explicitly; an empty list leaves the placeholder banner
     * untouched.
     */
    public static void setupBanner(HomeFragment fragment, ArrayList<EventBean> list)
    {
        // 列表为空时不处理
        if (list.isEmpty()) return;

        // 以首个元素更新标题
        fragment.updateBannerTitle(0, list);

        // The title and currentEvent are updated before this check, so they change even when the
        // fragment is detached; the adapter and indicator are set only while an activity is
        // attached.
        if (fragment.getActivity() == null) return;
        fragment.banner.setAdapter(new EventBannerAdapter(fragment, list));
        fragment.banner.addOnPageChangeListener(new DialogBuilder(fragment, 1, list));
        RectangleIndicator indicator = fragment.rootView.findViewById(R.id.indicator);
        fragment.banner.setIndicator(indicator, false);
        // With brands shown the indicator is rounded to radius 6 and is 10 wide normally and 44
        // when selected; without them the selected width is 100.
        if (PlayerSettings.showBrands)
        {
            indicator.getIndicatorConfig().setRadius(6);
            fragment.banner.setIndicatorWidth(10, 44);
            fragment.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal_with_brand);
        }
        else
        {
            fragment.banner.setIndicatorWidth(10, 100);
            fragment.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal);
        }
        if (PlayerSettings.showBrands)
        {
            fragment.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected_with_brand);
        }
        else
        {
            fragment.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected);

        }
        fragment.banner.setIndicatorHeight(10);
        View bannerIndicatorBg = fragment.rootView.findViewById(R.id.indicator_bg);
        if (bannerIndicatorBg != null)
        {
            // Posted so the background is placed after the indicator has gone through layout and
            // has a size to match.
            indicator.post(new IndicatorBackgroundPlacer(fragment, indicator, bannerIndicatorBg));
        }
        // Starts auto paging over the new adapter.
        fragment.banner.start();
    }

    public final void refresh()
    {
        loadHomeData();
    }

    public final void refreshSecondary()
    {
        // Brands are fetched only when the brand row exists, that is, when the brand layout was
        // inflated.
        if (brandRecyclerView != null)
        {
            loadBrands();
        }
    }

    public final void loadHomeData()
    {
        String message = StringDecoder.decode("", "");
        Log.i(TAG, message);

        updateUserInfo();
        String url = AuthManager.getEndpointUrl(ServerConfig.homeEvents);
        // A null or empty endpoint skips the request silently; tag(this) lets onEventClick cancel
        // it.
        if (url != null && !url.isEmpty())
        {
            OkGo.<String>get(url)
                    .removeHeader(StringDecoder.decode("", ""))
                    .headers(StringDecoder.decode("", ""), PlayerEnvironment.userAgent)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new ChannelEventsCallback(this, 0));
        }
    }

    public final void loadBrands()
    {
        // 初始化 Retrofit
        if (ApiConfig.retrofit == null) {
            // 1. 创建拦截器
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor(StringDecoder.decode("", ""));
            loggingInterceptor.setLevel(LogConfig.level);

            // 2. 配置 OkHttpClient
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .build();

            // 3. 构建 Retrofit 实例
            ApiConfig.retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        // The Retrofit instance is built on the first call and reused afterwards through the
        // static ApiConfig.retrofit; scalars is added before Gson, and Retrofit uses the first
        // converter that accepts a type, so String bodies stay raw.
        ApiService service = ApiConfig.retrofit.create(ApiService.class);

        String brandUrl = AuthManager.getEndpointUrl(ServerConfig.brands);

        // Asynchronous; BrandListener mode 0 receives the response.
        service.getBrands(brandUrl).enqueue(new BrandListener(this, 0));
    }

    @Override
    public final void onClick(View view)
    {
        // Only the banner has this listener; a click sends message 111 to the activity handler.
        if (view.getId() == banner.getId())
        {
            Spark.handler.sendEmptyMessage(111);
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.getId();
    }

    public final void focusHomeMenu()
    {
        // getActivity returns null once the fragment is detached, and calling into it would then
        // throw.
        if (getActivity() != null)
        {
            ((Spark) getActivity()).setMenuShown(true);
            FocusHelper.requestFocus(((Spark) getActivity()).homeMenuView);
        }
    }

    public final void handleBack()
    {
        String message = StringDecoder.decode("", "");
        Log.i(TAG, message);
        PlayerManager manager = PlayerManager.instance;
        // While the player is up, PlayerManager gets the back press first and the player is closed
        // only when it returns false; otherwise focus returns to the banner.
        if (manager.playerShown)
        {
            if (!manager.onBackPressed())
            {
                viewModel.closePlayer();
            }
        }
        else
        {
            FocusHelper.requestFocus(banner);
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the first ACTION_DOWN of a press is handled; repeats and key-up return false so
        // other handlers see them.
        if (event.getRepeatCount() != 0 || event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return false;
        }
        if (v.getId() == banner.getId())
        {
            int itemCount = banner.getItemCount();
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    // Back closes the player if it is shown, else hands focus to the home menu and
                    // resumes auto paging; either way the key is consumed.
                    if (PlayerManager.instance.playerShown)
                    {
                        viewModel.closePlayer();
                    }
                    else
                    {
                        focusHomeMenu();
                        if (banner != null)
                        {
                            banner.isAutoLoop(true);
                            banner.start();
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (banner.getRealCount() == 0)
                    {
                        break;
                    }
                    // Index 0 is treated as the left edge: from item 1, prevIndex is 0 and focus
                    // goes to the home menu. With itemCount 5, item 3 moves to 2, and from item 5
                    // the result 4 equals itemCount - 1 and is replaced by 1.
                    int prevIndex = (banner.getCurrentItem() - 1) % itemCount;
                    if (prevIndex == 0)
                    {
                        focusHomeMenu();
                        if (banner != null)
                        {
                            banner.isAutoLoop(true);
                            banner.start();
                        }
                        return true;
                    }
                    if (prevIndex == itemCount - 1)
                    {
                        prevIndex = 1;
                    }
                    banner.setCurrentItem(prevIndex, true);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (banner.getRealCount() == 0)
                    {
                        break;
                    }
                    // 计算下一个目标索引
                    int nextIndex = (banner.getCurrentItem() + 1) % itemCount;

                    // 目标为最后一项时不切换
                    if (nextIndex != itemCount - 1)
                    {
                        // With itemCount 5, item 2 moves to 3, item 3 targets the last index 4 and
                        // stays put, and item 4 wraps through the modulo to 0.
                        banner.setCurrentItem(nextIndex, true);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (v.getId() == banner.getId())
                    {
                        int itemNum = 0;
                        // The brand count comes from whichever adapter onCreateView created for
                        // the current dynamicBrands setting.
                        if (PlayerSettings.showBrands == true && brandRecyclerView != null)
                        {
                            itemNum = PlayerSettings.dynamicBrands ? brandAdapter.getItemCount() : rectangleBrandAdapter.getItemCount();
                        }
                        if (itemNum > 0)
                        {
                            if (brandRecyclerView != null)
                            {
                                // If the first brand has no laid-out view yet, the list is
                                // scrolled to it and a PostRunnable with code 22 is posted so it
                                // runs after the scroll request.
                                View firstBrand = brandRecyclerView.getLayoutManager().findViewByPosition(0);
                                if (firstBrand != null)
                                    firstBrand.requestFocus();
                                else
                                {
                                    brandRecyclerView.scrollToPosition(0);
                                    brandRecyclerView.post(new PostRunnable(22, this));
                                }
                            }
                        }
                        // Down is consumed even when no brands exist, so focus does not leave the
                        // banner downward then.
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up is swallowed so focus stays on the banner.
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    onEventClick(currentEvent);
                    return true;
                default:
                    return false;
            }
            // Paging keys that break out of the switch land here; the indicator is told the real
            // position of the new page, but only when there is more than one real page.
            if (banner.getRealCount() > 1 && banner.getIndicator() != null)
            {
                int realPosition = BannerUtils.getRealPosition(banner.isInfiniteLoop(), banner.getCurrentItem(), banner.getRealCount());
                banner.getIndicator().onPageSelected(realPosition);
            }

            return true;
        }

        // Keys on any other view using this listener are consumed as well.
        return true;

    }

    /**
     * Looks up the display name of a group or tag id, or null when the id is 0 or not found; a
     * GROUP miss returns null without trying tags, and groups are matched by comparing each key of
     * ChannelGroups.groupsById.
     */
    public static String getChannelName(int id, PageType channelType)
    {
        if (id == 0)
        {
            return null;
        }
        if (channelType == PageType.GROUP && ChannelGroups.groupsById != null)
        {
            for (Map.Entry entry : (Set<Map.Entry>) ChannelGroups.groupsById.entrySet())
            {
                if (((Integer) entry.getKey()).intValue() == id)
                {
                    return ((Group) entry.getValue()).name;
                }
            }
        }
        if (channelType == PageType.TAG)
        {
            ChannelBean.TagsBean tag = GroupCache.findTagById(id);
            if (tag != null)
            {
                // Tag names are returned through getName().getInit().
                return tag.getName().getInit();
            }
        }
        return null;
    }

    public final void updateUserInfo()
    {
        if (rootView == null) return;
        // Without an auth user the labels keep whatever the layout or an earlier call set.
        if (AuthManager.authInfo == null || AuthManager.authInfo.user == null) return;
        TextView tvUserName = rootView.findViewById(R.id.home_username);
        if (AuthManager.authInfo.user.user_name != null)
        {
            // When AppUtils.getInt yields 2 for userNameModeKey the name is replaced by a fixed
            // text; otherwise every occurrence of PlayerSettings.userNamePrefix is removed.
            if (AppUtils.getInt(0, PlayerConstants.userNameModeKey) == 2)
            {
                tvUserName.setText(StringDecoder.decode("", ""));
            }
            else
            {
                tvUserName.setText(AuthManager.authInfo.user.user_name.replace(PlayerSettings.userNamePrefix, ""));
            }
        }
        TextView tvExpire = rootView.findViewById(R.id.home_expire);
        // EndTime goes to DateFormat.format(Object), which formats a Number as milliseconds since
        // the epoch; zero or less shows the nolimit string.
        if (AuthManager.authInfo.user.EndTime > 0)
        {
            tvExpire.setText(new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(AuthManager.authInfo.user.EndTime));
        }
        else
        {
            tvExpire.setText(getResources().getString(R.string.nolimit));
        }
    }

    public final void onEventClick(EventBean eventBean)
    {
        // A null event, such as pressing Enter before any banner title was set, does nothing.
        if (eventBean == null) return;
        Spark activity = (Spark) getActivity();
        if (activity == null) return;
        // Tag 0 means the event points at a channel: its events are fetched from the homeEvents
        // endpoint with the channel id and the token appended; channel 0 is ignored.
        if (eventBean.tag == 0)
        {
            int channelId = eventBean.channel;
            if (channelId == 0) return;
            String finalUrl = AuthManager.getEndpointUrl(ServerConfig.homeEvents);
            finalUrl = finalUrl + StringDecoder.decode("", "") + channelId;
            finalUrl = AuthManager.appendToken(finalUrl);
            try
            {
                // Cancels every pending request tagged with this fragment, which includes one
                // started by loadHomeData.
                OkGo.getInstance().cancelTag(this);
                OkGo.<String>get(finalUrl)
                        .removeHeader(StringDecoder.decode("", ""))
                        .headers(StringDecoder.decode("", ""), PlayerEnvironment.userAgent)
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new ChannelEventsCallback(this, 1));
            }
            catch (Exception e)
            {
                // Failures while building or sending the request are logged and the click ends.
                String message = StringDecoder.decode("", "");
                Log.i(TAG, message);
            }
            return;
        }
        String tag = StringDecoder.decode("", "");
        // Group ids are tried before tag ids, so an id present in both opens the group; after
        // focus moves to the matching list, message 130 is sent after 100 ms or 131 after 200 ms,
        // each with the id in arg1.
        if (getChannelName(eventBean.tag, PageType.GROUP) != null)
        {
            FocusHelper.requestFocus(activity.groupListView);
            Message message = new Message();
            message.what = 130;
            message.arg1 = eventBean.tag;
            Spark.handler.sendMessageDelayed(message, 100);
        }
        else if (getChannelName(eventBean.tag, PageType.TAG) != null)
        {
            FocusHelper.requestFocus(activity.tagListView);
            Message message = new Message();
            message.what = 131;
            message.arg1 = eventBean.tag;
            Spark.handler.sendMessageDelayed(message, 200);
        }
    }

    public final void updateBannerTitle(int position, ArrayList<EventBean> events)
    {
        // currentEvent is set before the view checks, so Enter opens the right event even without
        // a title view; position must be inside events.
        currentEvent = events.get(position);
        StringDecoder.decode("", "");
        String title = currentEvent.title;
        // 更新 TextView
        if (rootView == null) return;

        TextView tvBannerTitle = rootView.findViewById(R.id.home_banner_title);
        if (tvBannerTitle == null) return;

        tvBannerTitle.setText(currentEvent.title);

        // A PostRunnable with code 21 is posted to the title view after its text changes.
        tvBannerTitle.post(new PostRunnable(21, tvBannerTitle));
    }

}
