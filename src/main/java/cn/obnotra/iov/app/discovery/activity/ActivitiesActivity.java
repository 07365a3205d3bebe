/*
 * Shows a paged, pull-to-refresh list of activities for a chosen city and filter set, with a
 * city-bar placeholder always kept as the first row. getActivities builds each request from the
 * city code, the filter fields, the saved location and the server cursor mParams. Its callback
 * reads mRefreshMode to decide whether the response replaces the list, appends to it or shows an
 * empty row. Results from the filter and city screens, pull gestures and event bus events all
 * change this shared state and call getActivities again. The activity registers on the global
 * event bus in onCreate and unregisters in onDestroy.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.adapter.ActivityAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ApplyActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.webapi.task.GetActivityListTask;
import cn.obnotra.iov.app.widget.CityAddrChooseBar;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesActivity extends BaseActivity implements RecyclerItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Passed to the adapter through setCurrentAct so it knows which screen it is drawing for.
     */
    public static final int ACTIVITIES_ACTIVITY = 100;
    public static final int REQUEST_CODE_FILTER = 32;

    private static final int PAGE_SIZE = 20;

    @BindView(R.id.activities_list)
    PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.header_left_title)
    TextView mHeaderLeftTv;

    private ViewTipModule mTipModule = null;
    private ActivityAdapter mAdapter = null;
    /**
     * Shared with the adapter. Index 0 holds a bare Object for the city bar, followed by
     * ActivityResJo rows or by a second bare Object that marks the empty state.
     */
    private List<Object> mActivities = new ArrayList<>();
    // 0: initial load, 1: load more, 2: pull to refresh
    private int mRefreshMode;
    /**
     * Used until onCreate finds a city saved by an earlier visit.
     */
    private String mActivityCity = "重庆";

    private int mActivityTime = 0;
    /**
     * Holds null or a non-empty decimal string of the type id (for example "3"), so filter() can
     * parse it back with Integer.valueOf.
     */
    private String mActivityTag;
    private int mActivitySort = 1;
    private String mCityCode;

    /**
     * Next page to ask for. It is set to pageIndex + 1 only after a non-empty successful response.
     */
    private int mPageIndex = 1;
    /**
     * Cursor returned by the server in result.param. It is cleared for page 1 so a fresh list is
     * requested.
     */
    private String mParams;
    private BlockDialog mBlockDialog;
    private ArrayList<String> mCarCities = new ArrayList<>();
    private ArrayList<CityBean> mAllCities = null;

    public static Intent newIntent(Context context, PageInfo pageInfo) {
        final Intent intent = new Intent(context, ActivitiesActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mAllCities = CityData.getInstance(mActivity).getCities();
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_activities);
        bindHeaderView();
        ButterKnife.bind(this);
        mHeaderLeftTv.setText(R.string.find);
        setRightTitle(getString(R.string.text_filter));
        // The placeholder row is added before the adapter is built, so the city bar is row 0 from
        // the start.
        addCityView();
        mAdapter = new ActivityAdapter(mActivity, mActivities, this);
        mAdapter.setCurrentAct(ACTIVITIES_ACTIVITY);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mTipModule = new ViewTipModule(mActivity, mContentLayout, mRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                // Retry from the tip view starts over as an initial load of page 1.
                mRefreshMode = 0;
                mPageIndex = 1;
                getActivities(mPageIndex);
            }
        });
        mTipModule.showLodingState();
        mBlockDialog = new BlockDialog(mActivity);
        // The saved city is read before the first request so that request already uses it.
        // mRefreshMode still has its default of 0 here, so the response replaces the list.
        String city = SharedPreferencesUtils.getLastActivityCity(mActivity);
        if (MyTextUtils.isNotBlank(city)) {
            mActivityCity = city;
        }
        getActivities(1);
        // The guard keeps the activity from being registered twice.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @OnClick(R.id.header_right_title)
    void filter() {
        KartorStatsCommonAgent.onEvent(mActivity, "1500005001");
        // Hands the current filters to FilterActivity. A null or empty tag is sent as type 0.
        startActivityForResult(FilterActivity.newIntent(mActivity, ((BaseActivity) mActivity).getPageInfo(), mActivityTime, TextUtils.isEmpty(mActivityTag) ? 0 : Integer.valueOf(mActivityTag), mActivitySort, mActivityCity), REQUEST_CODE_FILTER);
    }

    private void addCityView() {
        final Object object = new Object();
        // A plain Object marks the city-bar row. Every caller clears the list first, so exactly
        // one placeholder sits at index 0.
        mActivities.add(object);
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Only activity rows open a detail page. The placeholder row and the empty-state row
        // do nothing.
        final Object obj = mActivities.get(position);
        if (obj instanceof ActivityResJo) {
            final ActivityResJo activity = (ActivityResJo) obj;
            ActivityNav.discovery().startActivityIntro(mActivity, activity.actid, activity.acttype, ((BaseActivity) mActivity).getPageInfo());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code the returned city triggers a page-1 reload in initial-load mode,
        // but only when it is non-null and differs from the current one.
        if (requestCode == 16776976 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            final String city = IntentExtra.getCityName(data);
            Log.d("TmpTest", "chooseCity() curr#{city=" + city + "}  last#{city=" + mActivityCity + "}");

            if (city != null && !city.equals(mActivityCity)) {
                mActivityCity = city;
                SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
                mRefreshMode = 0;
                mBlockDialog.show();
                getActivities(1);
            }
        } else if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            int time = data.getIntExtra("time", 0);
            int type = data.getIntExtra("type", 0);
            // Type 0 means no tag and becomes "". Any other type becomes its decimal string, so
            // type 3 gives "3".
            String tag = type == 0 ? "" : String.valueOf(data.getIntExtra("type", 0));
            int sort = data.getIntExtra("sort", 1);
            String city = data.getStringExtra("city");
            Log.d(this.tag, "filter() curr#{type=" + tag + ", sort=" + sort + ", time=" + time + "}  last#{type=" + mActivityTag + ", sort=" + mActivitySort +
                    ", time=" + mActivityTime + "}");
            // A change in any one of time, tag, sort or city resets paging and reloads. An
            // unchanged result leaves the list as it is.
            if (time != mActivityTime || !tag.equals(mActivityTag) || sort != mActivitySort || !TextUtils.equals(city, mActivityCity)) {
                mActivityTime = time;
                mActivityTag = tag;
                mActivitySort = sort;
                if (!TextUtils.equals(city, mActivityCity)) {
                    mActivityCity = city;
                    SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
                }
                // "No tag" is kept as null in the field, and filter() maps both null and "" to 0.
                if (TextUtils.isEmpty(mActivityTag)) {
                    mActivityTag = null;
                }
                mRefreshMode = 0;
                mPageIndex = 1;
                mBlockDialog.show();
                getActivities(mPageIndex);
            }
        }
    }

    private void getActivities(final int pageIndex) {
        // The city code is recomputed from the city name on every request, so a city change takes
        // effect on the next call.
        mCityCode = CityData.getInstance(mActivity)
                .getCityCodeForNetworkRequest(mActivityCity);
        GeoCodingAddressDO position = SharedPreferencesUtils.getLocationData(mActivity);
        // Without a saved location, 0,0 is sent as the coordinates.
        double latitude = 0;
        double longitude = 0;
        if (position != null) {
            latitude = position.lat;
            longitude = position.lng;
        }
        if (pageIndex == 1) {
            mParams = null;
        }
        // The server reads the page position from mParams. pageIndex is used only to set
        // mPageIndex after a successful response.
        DiscoveryWebService.getInstance().getActivityList(true,
                mCityCode, mActivityTime, mActivityTag, mActivitySort, longitude, latitude,
                1, mParams,
                new MyAppServerGetTaskCallback<GetActivityListTask.QueryParams, GetActivityListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetActivityListTask.QueryParams request, Void reqExtra, GetActivityListTask.ResJO response) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        // Stops the pull indicator whatever the outcome.
                        mRecyclerView.onRefreshComplete();
                        if (response.isSuccess() && response.result != null
                                && response.result.activitylists != null && !response.result.activitylists.isEmpty()) {
                            mParams = response.result.param;
                            // Mode 0 also switches the tip view to the list. Modes 0 and 2 rebuild
                            // the list as placeholder plus new rows and turn pull-up back on.
                            if (mRefreshMode == 0) {
                                mTipModule.showSuccessState();
                                mActivities.clear();
                                addCityView();
                                mActivities.addAll(response.result.activitylists);
                                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else if (mRefreshMode == 1) {
                                // The old size is the index of the first appended row. With the
                                // placeholder and 20 rows, itemCount is 21, and the list scrolls
                                // to row 21, the first new one.
                                int itemCount = mActivities.size();
                                mActivities.addAll(response.result.activitylists);
                                mRecyclerView.scrollToPosition(itemCount);

                            } else if (mRefreshMode == 2) {
                                mActivities.clear();
                                addCityView();
                                mActivities.addAll(response.result.activitylists);
                                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            mAdapter.notifyDataSetChanged();
                            mPageIndex = pageIndex + 1;

                        } else {
                            // An empty first page or refresh keeps the city bar and adds one
                            // empty-state row sized to fill what is left. For example, a 1600 px
                            // list with a 120 px city bar gives an empty row of 1480 px.
                            if (mRefreshMode == 0 || mRefreshMode == 2) {
                                mTipModule.showSuccessState();
                                int height = mRecyclerView.getMeasuredHeight();
                                int usedHeight = (int) getResources().getDimension(R.dimen.city_bar_height);
                                int emptyHeight = height - usedHeight;
                                Log.d(tag, "getActivityApplyInfo#onSuccess() height=" + height + "" +
                                        "; usedHeight=" + usedHeight + "; emptyHeight=" + emptyHeight);
                                Object object = new Object();
                                mAdapter.setEmptyHeight(emptyHeight);
                                mActivities.clear();
                                addCityView();
                                mActivities.add(object);
                                mAdapter.notifyDataSetChanged();
                            } else if (response.result != null && mRefreshMode == 1) {
                                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        KartorStatsCommonAgent.onEvent(mActivity, "050111");
                    }

                    @Override
                    public void onFailure(GetActivityListTask.QueryParams request, Void reqExtra, GetActivityListTask.ResJO response) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        mRecyclerView.onRefreshComplete();
                        ToastUtils.showFailure(mActivity, response);
                        // Only an initial load swaps to the failure view. A failed refresh or
                        // load-more keeps the current rows and only shows a toast.
                        if (mRefreshMode == 0) {
                            mTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable tr) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        mRecyclerView.onRefreshComplete();
                        ToastUtils.showError(mActivity);
                        // As in onFailure, a network error replaces the content only during an
                        // initial load.
                        if (mRefreshMode == 0) {
                            mTipModule.showFailState("error_2");
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so
                        // the callbacks never touch released views.
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshMode = 2;
        getActivities(1);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mRefreshMode = 1;
        // Load-more asks for the page after the last successful one and appends it.
        getActivities(mPageIndex);


    }

    public void onEventMainThread(ApplyActivityEvent event) {
        for (int i = 0; i < mActivities.size(); i++) {
            final Object object = mActivities.get(i);
            if (object instanceof ActivityResJo) {
                final ActivityResJo activity = (ActivityResJo) object;
                // Updates only the first row whose actid matches. Act type 0 counts as one more
                // applicant, and any other value as one fewer.
                if (Long.valueOf(activity.actid).longValue() == event.getActivityId()) {
                    int applyCount = activity.applycnt;
                    if (event.getActType() == 0) {
                        applyCount++;
                    } else {
                        applyCount--;
                    }
                    activity.applycnt = applyCount;
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }

        }

    }

    /**
     * Reloads page 1 for the saved city in initial-load mode, so the response replaces the list.
     */
    public void onEventMainThread(CityAddrChooseBar.CityChangeEvent event) {
        mActivityCity = SharedPreferencesUtils.getLastActivityCity(mActivity);
        mRefreshMode = 0;
        getActivities(1);

    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1500004"};
    }

    @Override
    public void onResume() {
        super.onResume();
        // A timed stats event is started on each resume and ended in onStop.
        KartorStatsCommonAgent.onStartTimeEvent("020311");
    }

    @Override
    public void onStop() {
        super.onStop();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "020311");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops event delivery to a destroyed activity.
		if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
	}

    public void onEventMainThread(TopicInfoEvent event) {
        // Only type 1 events are applied, as in-place row updates.
        if (1 == event.getType()) {
            Log.d(tag, "[执行 update 操作]");
            updateItem(event);
        }
    }

    private void updateItem(TopicInfoEvent event) {
        // Only events whose currentAct is 8 are handled. The row is matched on actid as a string,
        // and a null count in the event keeps the row's existing value.
        if (event.getCurrentAct() == 8) {
            for (int i = 0; i < mActivities.size(); i++) {
                if (mActivities.get(i) instanceof ActivityResJo) {
                    ActivityResJo instance = (ActivityResJo)mActivities.get(i);
                    if (instance != null && String.valueOf(instance.actid).equals(event.getId())) { //找到要改变状态的对象
                        instance.vnum = event.getSeeNum() != null ? event.getSeeNum().intValue() : instance.vnum;
                        instance.znum = event.getPraiseNum() != null ? event.getPraiseNum().intValue() : instance.znum;
                        instance.iszan = event.getPraise() != null ? event.getPraise().intValue() : instance.iszan;
                        instance.rnum = event.getCommentNum() != null ? event.getCommentNum().intValue() : instance.rnum;
                        // Only the changed row is redrawn, and the search stops at the first
                        // match.
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }
}
