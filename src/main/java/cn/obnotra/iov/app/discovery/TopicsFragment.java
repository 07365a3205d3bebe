/*
 * Hosts four topic list pages in a ViewPager under a custom tab group, keeps the checked tab and
 * the visible page in step, and offers two ways to start publishing a topic. Checking a tab moves
 * the pager and records mCurrIndex, and swiping a page checks the matching tab. Event-bus events
 * refresh the current page (FindTabRefreshEvent with tab index 1) and drive the notification dot
 * on the city tab (CityFindTipEvent). Tapping the city tab while its dot shows clears the stored
 * count, posts zeroed tip events and refreshes page 1. A tap on the publish button opens an action
 * sheet, and a long press goes straight to the publish screen.
 */
package cn.obnotra.iov.app.discovery;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.topic.TopicListFragment;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CityFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.FindTabRefreshEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MainFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicFindTipEvent;
import cn.obnotra.iov.app.ui.CustomTabBar;
import cn.obnotra.iov.app.ui.CustomTabGroup;
import cn.obnotra.iov.app.util.ActionSheetDialog;
import cn.obnotra.iov.app.util.GuideDialog;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import java.util.HashMap;

public class TopicsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.topics_tab_group)
    CustomTabGroup mTabGroup;
    @InjectView(R.id.fragment_pager)
    ViewPager mViewPager;
    @InjectView(R.id.tabbar_hot)
    CustomTabBar mTabBarHot;
    @InjectView(R.id.tabbar_city)
    CustomTabBar mTabBarCity;
    @InjectView(R.id.tabbar_new)
    CustomTabBar mTabBarNew;
    @InjectView(R.id.tabbar_brand)
    CustomTabBar mTabBarBrand;

    /**
     * Returned by bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private ViewPagerAdapter mPagerAdapter;
    private ActionSheetDialog mSheetDialog;
    private GuideDialog mGuideDialog;

    /**
     * Page index of the last tab chosen through the tab group; it stays -1 until the check
     * listener first runs, and getFragmentWithPosition returns null for -1, so a refresh event
     * before then does nothing.
     */
    private int mCurrIndex = -1;


    public static TopicsFragment newInstance() {
        return new TopicsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.topics_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A false stored state shows the first-time guide dialog before the tabs are set up.
        boolean isFirstEnter = SharedPreferencesUtils.getPublishTopicState(mActivity);
        if (!isFirstEnter) {
            showGuide();
        }
        initView();
        return rootView;
    }

    private void initView() {
        addBarChangeListener();
        CustomTabBar item = (CustomTabBar) mTabGroup.getChildAt(0);
        item.setChecked(true);
        // One page on each side of the visible page is kept created.
        mViewPager.setOffscreenPageLimit(1);
        mPagerAdapter = new ViewPagerAdapter(MyFragmentUtils.getChildFragmentManager(this));
        mViewPager.setAdapter(mPagerAdapter);
        // Starts on page 0 without animation, matching the first tab checked above.
        mViewPager.setCurrentItem(0, false);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBusManager.global().isRegistered(this)) {
            // Registered with registerSticky and kept registered until onDestroy, which is longer
            // than the view lives.
            EventBusManager.global().registerSticky(this);
        }
    }

    private void addBarChangeListener() {
        mTabGroup.setOnCheckedChangeListener(new CustomTabGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomTabGroup group, int checkedId) {
                mViewPager.setCurrentItem(checkedId);
                mCurrIndex = checkedId;
            }
        });
        // All four bars share one listener, which only logs statistics and, for the city bar,
        // clears its notification; page switching is left to the tab group's check listener.
        mTabBarHot.setOnClickListener(mClickListener);
        mTabBarCity.setOnClickListener(mClickListener);
        mTabBarNew.setOnClickListener(mClickListener);
        mTabBarBrand.setOnClickListener(mClickListener);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tabbar_hot:
                    KartorStatsAgent.onEvent(mActivity, "040411");
                    StatisticsUtils.onEvent(mActivity, "find_topic_hotspot");
                    break;

                case R.id.tabbar_city:
                    // Clearing runs only while the dot shows: the saved count for this user goes
                    // to 0, zero counts are posted for the city and topic tips, the main tip keeps
                    // the stored activity count, and page 1 is reloaded.
                    if (mTabGroup.isShowNotify(R.id.tabbar_city)) {
                        mTabGroup.dismissNotify(R.id.tabbar_city);
                        SharedPreferencesUtils.saveTopicNewMsgNumber(mActivity, getUserId(), 0);
                        EventBusManager.global().post(new CityFindTipEvent(0));
                        EventBusManager.global().post(new TopicFindTipEvent(0));
                        EventBusManager.global().post(new MainFindTipEvent(0, SharedPreferencesUtils.getActivityNewMsgNumber(mActivity, getUserId())));
                        refreshList(1);
                    }
                    KartorStatsAgent.onEvent(mActivity, "040511");
                    StatisticsUtils.onEvent(mActivity, "find_topic_city");
                    break;

                case R.id.tabbar_new:
                    KartorStatsAgent.onEvent(mActivity, "040611");
                    StatisticsUtils.onEvent(mActivity, "find_topic_newest");
                    break;

                case R.id.tabbar_brand:
                    KartorStatsAgent.onEvent(mActivity, "040711");
                    StatisticsUtils.onEvent(mActivity, "find_topic_brand");
                    break;
            }
        }
    };

    @OnClick(R.id.topics_publish)
    void publishTopicForImage() {
        showUploadImageDialog();
    }

    @OnLongClick(R.id.topics_publish)
    boolean publishTopicForText() {
        KartorStatsAgent.onEvent(mActivity, "040911");
        StatisticsUtils.onEvent(mActivity, "find_topic_long_press");
        ActivityNav.discovery().startPublishTopic(mActivity, null, 0,
                ((BaseActivity) mActivity).getPageInfo());
        return true;
    }

    private void showUploadImageDialog() {
        // The sheet is built once per fragment and reused, so later taps only show it again.
        if (mSheetDialog == null) {
            mSheetDialog = new ActionSheetDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.user_image_action_sheet, null);
            mSheetDialog.setContentView(view);
            Button takePhotoBtn = (Button) view.findViewById(R.id.image_choose_takephoto_btn);
            Button albumBtn = (Button) view.findViewById(R.id.image_choose_album_btn);
            Button cancelBtn = (Button) view.findViewById(R.id.action_sheet_cancel_btn);
            takePhotoBtn.setOnClickListener(mSheetListener);
            albumBtn.setOnClickListener(mSheetListener);
            cancelBtn.setOnClickListener(mSheetListener);
        }
        mSheetDialog.show();
    }

    private View.OnClickListener mSheetListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every button dismisses the sheet and logs the publish event, including cancel, which
            // starts nothing.
            mSheetDialog.dismiss();
            KartorStatsAgent.onEvent(mActivity, "040811");
            StatisticsUtils.onEvent(mActivity, "find_topic_publish");
            switch (v.getId()) {
                case R.id.image_choose_album_btn:
                    ActivityNav.discovery().startPublishTopic(mActivity, null, 2,
                            ((BaseActivity) mActivity).getPageInfo());
                    break;
                case R.id.image_choose_takephoto_btn:
                    ActivityNav.discovery().startPublishTopic(mActivity, null, 1,
                            ((BaseActivity) mActivity).getPageInfo());
                    break;
            }
        }
    };

    /**
     * Serves the four TopicListFragment pages and remembers each one by position, so the outer
     * class can ask a live page to refresh.
     */
    private final class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds each page fragment the pager instantiates, so getFragmentWithPosition can reach it.
         */
        private HashMap<Integer, TopicListFragment> mObjectMap = new HashMap<>();

        public ViewPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        /**
         * Negative positions, such as the initial mCurrIndex of -1, return null, and so does a
         * position that was never instantiated.
         */
        public TopicListFragment getFragmentWithPosition(int position) {
            if (position < 0) return null;
            return mObjectMap.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the cached fragment for the position, or creates one with
            // newInstance(position) and caches it.
            TopicListFragment fragment = mObjectMap.get(position);
            if (fragment == null) {
                fragment = TopicListFragment.newInstance(position);
                mObjectMap.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds,
            // without calling getItem; storing the result here keeps the map pointing at the
            // fragment that is actually attached.
            TopicListFragment fragment = (TopicListFragment) super.instantiateItem(container, position);
            mObjectMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Matches the four tab bars, so positions run from 0 to 3.
            return 4;
        }

    }

    /**
     * The dialog is built and shown at most once per fragment instance, true is stored under the
     * preference key, and tapping the guide view dismisses it.
     */
    private void showGuide() {
        if (mGuideDialog == null) {
            mGuideDialog = new GuideDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.diaglog_first_enter_topic, null);
            mGuideDialog.setContentView(view);
            mGuideDialog.show();
            SharedPreferencesUtils.putBoolean(mActivity, "key_first_publish_topic", true);
            View guideTopic = view.findViewById(R.id.guide_topic);
            guideTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGuideDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirror of the tab check listener: a swipe checks the tab at the same child index.
        CustomTabBar item = (CustomTabBar) mTabGroup.getChildAt(position);
        item.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only tab index 1 triggers a refresh, and it refreshes the page last chosen through the tab
     * group.
     */
    public void onEventMainThread(FindTabRefreshEvent event) {
        if (event != null) {
            if (event.getTabIndex() == 1) {
                refreshList(mCurrIndex);
            }
        }
    }

    /**
     * Does nothing when the position is negative or its page has not been instantiated yet.
     */
    private void refreshList(int position) {
        TopicListFragment fragment = mPagerAdapter.getFragmentWithPosition(position);
        if (fragment != null) {
            fragment.refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KartorStatsAgent.onStartTimeEvent("020211");
    }

    @Override
    public void onStop() {
        // Ends the timed event started in onResume, then stores 1 for this user if tab 1 is
        // checked on leaving, and 0 otherwise.
        super.onStop();
        KartorStatsAgent.onEndTimeEvent(mActivity, "020211");
        if (mTabGroup.getCheckedId() == 1) {
            SharedPreferencesUtils.setIsShowFindTipStatus(mActivity, getUserId(), 1);
        } else {
            SharedPreferencesUtils.setIsShowFindTipStatus(mActivity, getUserId(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; the event registration lasts until
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    public void onEventMainThread(CityFindTipEvent event) {
        // A count above 0 shows the dot on the city tab and 0 or less hides it; events that arrive
        // while no tab group is bound are dropped.
        if (event != null && mTabGroup != null) {
            if (event.getTopicTips() > 0) {
                mTabGroup.showNotify(R.id.tabbar_city);
            } else {
                mTabGroup.dismissNotify(R.id.tabbar_city);
            }
        }
    }
}
