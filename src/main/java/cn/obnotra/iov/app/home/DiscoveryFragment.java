/*
 * Hosts a two-tab discovery screen: a ViewPager holding `LifeFragment` at index 0 and
 * `CarloopersFragment` at index 1, linked to a `SlidingTabLayout`. Pages are built lazily by
 * `delayLoad`, either from `onViewCreated` when `setDefaultLoad` was called beforehand or when a
 * caller invokes `delayLoad` or `manualRefreshPage`; `onDestroyView` re-arms that flag so a
 * rebuilt view loads again. Page changes swap a publish-topic button (page 0) for a filter label
 * (page 1). One `CommonActionDialog` is reused for both the photo-source menu and the filter menu,
 * and a chosen filter is saved to preferences before the label and page 1 are refreshed.
 */
package cn.obnotra.iov.app.home;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.carloopers.CarlooperFilterActivity;
import cn.obnotra.iov.app.discovery.carloopers.CarloopersFragment;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.discovery.life.LifeFragment;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.widget.SlidingTabLayout;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment {

    /**
     * Passed to `startActivityForResult` for the filter screen and matched in `onActivityResult`.
     */
    public static final int REQUESTCODE_CARLOOPER_FILTER = 1;
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.carloopers_filter_tv)
    TextView mCarloopersFilterTv;
    @BindView(R.id.find_pager)
    ViewPager mFindPager;
    @BindView(R.id.publish_topic_btn)
    ImageButton mPublishTopicBtn;

    /**
     * Shared by both menus and cleared before each fill, so items from the other menu never carry
     * over.
     */
    private List<ActionDialogAdapter.FontColor> mFontColorList = new ArrayList<>();
    private FindAdapter mAdapter;
    /**
     * True once `initFragments` has run for the current view; it keeps the adapter from being
     * built twice.
     */
    private boolean mDelayLoadData;
    /**
     * Static, so only the first view created in the process resets the saved filters; later
     * instances, including recreated ones, skip the reset.
     */
    public static boolean mFirstLoading = true;

    private Unbinder unbinder;
    /**
     * Created on first use; each menu replaces its content and click listener before showing it.
     */
    private CommonActionDialog dialog;
    // 为true时在onViewCreated中直接加载数据，否则延迟加载
    private boolean isDefaultLoad;
    /**
     * Last position reported by the tab layout, 0 until the first page change; `manualRefreshPage`
     * uses it to pick which fragment to refresh.
     */
    private int mCurrPagePosition;

    /**
     * Takes effect only if called before `onViewCreated`; otherwise the pages wait for an explicit
     * `delayLoad`.
     */
    public void setDefaultLoad() {
        this.isDefaultLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_discovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before `setFilterText`, which writes to `mCarloopersFilterTv`.
        unbinder = ButterKnife.bind(this, view);
        setFilterText();
        if (mFirstLoading) {
            // 保存最后一次生活圈类型过滤器的分类类型,第一次进入设置为0
            SharedPreferencesUtils.saveLifeLastFilterType(0);
            // 第一次进入时先保存没有过滤条件的开车人筛选器
            SharedPreferencesUtils.saveCarLooperFilter(mActivity, new CarLooperFilter());
            mFirstLoading = false;
        }
        // The flag is consumed here so it does not trigger again until `onDestroyView` sets it
        // back.
        if (isDefaultLoad) {
            delayLoad();
            isDefaultLoad = false;
        }
    }

    /**
     * The fragment order is fixed: the page listener, `manualRefreshPage` and `refreshFilterData`
     * all rely on index 0 being `LifeFragment` and index 1 being `CarloopersFragment`.
     */
    private void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(LifeFragment.newInstance());
        fragments.add(CarloopersFragment.newInstance());

        mAdapter = new FindAdapter(MyFragmentUtils.getChildFragmentManager(this));
        mAdapter.setList(fragments);
        mFindPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mFindPager);
        // On page 0 the publish button is shown and the filter label hidden; any other index does
        // the reverse. For example, moving to position 1 shows the label, hides the button and
        // records task 17.
        mSlidingTabLayout.setOnPageChangedListener(currPagePosition -> {
            mCurrPagePosition = currPagePosition;
            //判断显示的view
            ViewUtils.visible(currPagePosition == 0 ? mPublishTopicBtn : mCarloopersFilterTv);
            ViewUtils.gone(currPagePosition == 0 ? mCarloopersFilterTv : mPublishTopicBtn);
            //切换到最右条到时候需加上荣誉统计
            if (currPagePosition == 1) {
                KartorHoneyStatistics.receiveTask(17);
            }
        });
    }

    private class FindAdapter extends MainPagerAdapter {
        /**
         * Titles are read once, when the adapter is built, in the same order as the fragment list,
         * so only positions 0 and 1 have a title.
         */
        private String[] mTabTitles = new String[]{AppHelper.getInstance().getContext()
                .getString(R.string.common_text_title_live), AppHelper.getInstance().getContext()
                .getString(R.string.common_text_title_car_friend)};

        public FindAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

    }

    public void setCurrentItem(int currentItem) {
        // The bound pager field is null before binding and after `unbind`, so calls made outside
        // that window are ignored.
        if (mFindPager != null) {
            mFindPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Builds the pages at most once per view; repeated calls do nothing until `onDestroyView`
     * resets the flag.
     */
    public void delayLoad() {
        if (!mDelayLoadData) {
            initFragments();
            mDelayLoadData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timed event "2201", which `onPause` ends under the same key.
        KartorStatsCommonAgent.onStartTimeEvent("2201");
    }

    @Override
    public void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2201");
    }

    @Override
    public void onDestroyView() {
        // If pages were built for this view, `isDefaultLoad` is set so the next `onViewCreated`
        // builds a new adapter for the new ViewPager.
        unbinder.unbind();
        if (mDelayLoadData) {
            // 视图重建时需重新加载页面
            isDefaultLoad = true;
            mDelayLoadData = false;
        }
        super.onDestroyView();
    }

    /**
     * Calls `delayLoad` first so `mAdapter` exists, then casts the fragment at the current
     * position to its known type. Positions other than 0 and 1 are not refreshed.
     */
    public void manualRefreshPage() {
        delayLoad();
        Fragment fragment;
        fragment = mAdapter.getItem(mCurrPagePosition);
        if (mCurrPagePosition == 0) {
            ((LifeFragment) fragment).manualRefresh();
        } else if (mCurrPagePosition == 1) {
            ((CarloopersFragment) fragment).manualRefresh();
        }
    }

    @OnClick({R.id.publish_topic_btn, R.id.carloopers_filter_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_topic_btn:// 发布topic
                KartorStatsCommonAgent.onEvent(mActivity, "1500001001");//发布Topic
                showUploadImageDialog();
                break;
            case R.id.carloopers_filter_tv:// 开车人筛选
                KartorStatsCommonAgent.onEvent(mActivity, "1500007001");//找车友-开车人筛选
                showFilterDialog();
                break;
        }
    }

    @OnLongClick(R.id.publish_topic_btn)
    boolean longClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1500001002");//长按发布Topic
        ActivityNav.discovery().startPublishTopic(mActivity, "", 0, ((BaseActivity) mActivity).getPageInfo());
        return true;
    }

    /**
     * Items come from the `car_looper_filter` array on every call, and the positions below assume
     * its order. Positions 0–3 save a filter and refresh at once; position 4 opens the filter
     * screen and refreshes only when that screen returns `RESULT_OK`.
     */
    private void showFilterDialog() {
        mFontColorList.clear();
        if (dialog == null) {
            dialog = new CommonActionDialog(mActivity);
        }
        String[] filters = getResources().getStringArray(R.array.car_looper_filter);
        for (int i = 0; i < filters.length; i++) {
            ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(filters[i]);
            mFontColorList.add(fontColor);
        }
        dialog.addDialogContent(mFontColorList);
        dialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A fresh filter for each choice, so only `mType` differs from a default filter;
                // any conditions saved earlier are replaced.
                CarLooperFilter f = new CarLooperFilter();
                // Task 25 is recorded for every tapped item, including position 4 and positions
                // with no case.
                KartorHoneyStatistics.receiveTask(25);
                switch (position) {
                    case 0:
                        KartorStatsCommonAgent.onEvent(mActivity, "1500008001", "1");
                        // 取消筛选，显示所有车友，先保存之后再做其他操作
                        f.mType = CarLooperFilter.CarlooperSearchType.ALL;
                        // 保存开车人筛选器参数
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, f);
                        refreshFilterData();
                        break;
                    case 1:
                        KartorStatsCommonAgent.onEvent(mActivity, "1500008001", "2");
                        // 只看男士，先保存之后再做其他操作
                        f.mType = CarLooperFilter.CarlooperSearchType.MAN;
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, f);

                        refreshFilterData();
                        break;
                    case 2:
                        KartorStatsCommonAgent.onEvent(mActivity, "1500008001", "3");
                        // 只看女士，先保存之后再做其他操作
                        f.mType = CarLooperFilter.CarlooperSearchType.WOMAN;
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, f);

                        refreshFilterData();
                        break;
                    case 3:
                        KartorStatsCommonAgent.onEvent(mActivity, "1500008001", "4");
                        // 只看群组，先保存之后再做其他操作
                        f.mType = CarLooperFilter.CarlooperSearchType.GROUP;
                        SharedPreferencesUtils.saveCarLooperFilter(mActivity, f);

                        refreshFilterData();
                        break;
                    case 4:
                        KartorStatsCommonAgent.onEvent(mActivity, "1500008001", "5");
                        // 进入筛选页面
                        Intent i = new Intent();
                        i.setClass(mActivity, CarlooperFilterActivity.class);
                        // Called on the fragment, so the result is delivered to this fragment's
                        // `onActivityResult`.
                        startActivityForResult(i, REQUESTCODE_CARLOOPER_FILTER);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();

    }

    /*设置筛选文案*/
    private void setFilterText() {
        // A missing saved filter gets the same default label as ALL. The `default` branch covers
        // any other type value.
        CarLooperFilter f = SharedPreferencesUtils.getCarLooperFilter(mActivity);
        if (f == null) {
            mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter));
        } else {
            switch (f.mType) {
                case ALL:
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter));
                    break;
                case MAN:
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter_man));
                    break;
                case WOMAN:
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter_woman));
                    break;
                case GROUP:
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.group));
                    break;
                case MORE:
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter_more));
                    break;
                default:
                    mCarloopersFilterTv.setText(mActivity.getResources().getString(R.string.car_looper_filter));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results leave the label and the list unchanged.
        if (requestCode == REQUESTCODE_CARLOOPER_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                // 刷新列表
                refreshFilterData();
            }
        }
    }

    /**
     * Requires the pages to have been built, since it reads `mAdapter`. The label is updated
     * before the list so both reflect the filter just saved.
     */
    private void refreshFilterData() {
        // 刷新左上角提示文字
        setFilterText();
        // Index 1 is `CarloopersFragment`, as set in `initFragments`.
        Fragment fragment = mAdapter.getItem(1);
        ((CarloopersFragment) fragment).manualRefresh();// 刷新具体页面逻辑
    }

    /**
     * 点击发布Topic，弹出图片上传弹框
     */
    private void showUploadImageDialog() {
        // Reuses the dialog shared with the filter menu; clearing the list and replacing the
        // listener keeps filter items and actions out of this menu.
        mFontColorList.clear();
        if (dialog == null) {
            dialog = new CommonActionDialog(mActivity);
        }
        ActionDialogAdapter.FontColor takePhotoItem = new ActionDialogAdapter.FontColor(getString(R.string.takephoto));
        ActionDialogAdapter.FontColor albumItem = new ActionDialogAdapter.FontColor(getString(R.string.album));
        mFontColorList.add(takePhotoItem);
        mFontColorList.add(albumItem);

        dialog.addDialogContent(mFontColorList);
        dialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                // Both events are recorded for any tapped position, before the dialog is
                // dismissed.
                KartorStatsCommonAgent.onEvent(mActivity, "040811");//选择图片
                StatisticsUtils.onEvent(mActivity, "find_topic_publish");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (position) {
                    // Mode 1 starts publishing from the camera and mode 2 from the album; the
                    // long-press path passes 0.
                    case 0://拍摄
                        ActivityNav.discovery().startPublishTopic(mActivity, null, 1, ((BaseActivity) mActivity).getPageInfo());
                        break;
                    case 1://从相册选择
                        ActivityNav.discovery().startPublishTopic(mActivity, null, 2, ((BaseActivity) mActivity).getPageInfo());
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }
}
