/*
 * Lets the user pick filters for an activity list (organization time, activity tag, sort order and
 * city) and hands them back to the caller. Starting values come in as intent extras built by
 * newIntent. Three grids show the time, tag and sort choices, each with an ItemClickListener whose
 * index says which field a tap updates. The tag grid is filled only after the tag list arrives
 * from the server, with an extra "unlimited" entry placed first. Confirming puts the four current
 * values into the result intent and finishes. The city comes from the intent, the chooser result
 * or a city-change event.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.adapter.FilterAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetActivityTags;
import cn.obnotra.iov.app.widget.CityAddrChooseBar;
import cn.obnotra.iov.app.widget.FixedGridLayoutManager;
import cn.obnotra.iov.app.widget.GridDividerItemDecoration;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class FilterActivity extends BaseActivity {
    /**
     * The same keys name the extras in the launching intent and in the result intent.
     */
    public static final String FILTER_ACTIVITY_TIME = "time";
    public static final String FILTER_ACTIVITY_TYPE = "type";
    public static final String FILTER_ACTIVITY_SORT = "sort";
    public static final String FILTER_ACTIVITY_CITY = "city";
    @BindView(R.id.header_left_title)
    TextView mHeaderLeftTitle;
    @BindView(R.id.city_filter_layout)
    CityAddrChooseBar mCityAddrChooseBar;
    @BindView(R.id.gv_organization_time)
    RecyclerView mTimeGridView;
    @BindView(R.id.tv_activity_type)
    TextView mTypeTv;
    @BindView(R.id.gv_activity_type)
    RecyclerView mTypeGridView;
    @BindView(R.id.gv_activity_sort)
    RecyclerView mSortGridView;

    /**
     * Position in the time grid, where 0 is the first entry.
     */
    private int mOrgTime = 0;
    /**
     * Server tag id, with 0 meaning unlimited. It stays 0 until the tag list has loaded.
     */
    private int mActTagId;
    /**
     * 1-based sort choice. The sort grid highlights position mActSort - 1.
     */
    private int mActSort = 1;
    private String mActivityCity;
    /**
     * Parallel arrays built from the tag reply: grid position i shows name mTagName[i] and stands
     * for id mTagId[i].
     */
    private String[] mTagName;
    private int[] mTagId;

    public static Intent newIntent(Context context, PageInfo pageInfo) {
        // Defaults are the first time entry, the unlimited tag, the first sort entry and a fixed
        // city name.
        return newIntent(context, pageInfo, 0, 0, 1, "重庆");
    }

    public static Intent newIntent(Context context, PageInfo pageInfo, int time, int type, int sort, String city) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        intent.putExtra("time", time);
        intent.putExtra("type", type);
        intent.putExtra("sort", sort);
        intent.putExtra("city", city);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        bindHeaderView();
        // setContentView must come before the header and view binding, and init uses the views
        // bound here.
        ButterKnife.bind(mActivity);
        setLeftTitleHideIcon(getString(R.string.text_cancel));
        setRightTitle(getString(R.string.text_determine));
        init();
        getActivityTags();
    }

    @OnClick(R.id.header_rightbtn)
    void rightTitleClick() {
        // Reports a fixed statistics event before returning the current choices with RESULT_OK.
        KartorStatsCommonAgent.onEvent(mActivity, "050611");
        Intent intent = new Intent();
        intent.putExtra(FILTER_ACTIVITY_TIME, mOrgTime);
        intent.putExtra(FILTER_ACTIVITY_TYPE, mActTagId);
        intent.putExtra(FILTER_ACTIVITY_SORT, mActSort);
        intent.putExtra(FILTER_ACTIVITY_CITY, mActivityCity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 加载活动标签
     */
    private void getActivityTags() {
        DiscoveryWebService.getInstance().getActivityTags(true, new MyAppServerGetTaskCallback<GetActivityTags.QueryParams,
                GetActivityTags.ResJO>() {
            @Override
            public void onSuccess(GetActivityTags.QueryParams queryParams, Void aVoid, GetActivityTags.ResJO responseData) {
                // A missing or empty tag list leaves the tag grid as it was and mActTagId at 0.
                if (responseData == null || responseData.result == null || responseData.result.items == null ||
                        responseData.result.items.isEmpty()) {
                    return;
                }
                int checkPos = 0;
                if (getIntent() != null) {
                    // The incoming tag id is read here rather than in init, because it can only be
                    // matched to a grid position once the ids are known.
                    mActTagId = getIntent().getIntExtra(FILTER_ACTIVITY_TYPE, 0);
                }
                ViewUtils.visible(mTypeTv, mTypeGridView);
                // 加载GridLayoutManager
                mTypeGridView.setLayoutManager(new FixedGridLayoutManager(mActivity, 4));
                // 设置分割线
                mTypeGridView.addItemDecoration(new GridDividerItemDecoration(getApplicationContext(),
                        R.drawable.recycler_view_1px_divider_shape, true));
                // 设置固定Size
                mTypeGridView.setHasFixedSize(true);
                // For example, three server tags give arrays of length 4: index 0 is the unlimited
                // entry with id 0, and the tags fill indexes 1 to 3. If the incoming id matches
                // none of them, checkPos stays 0 and unlimited is highlighted.
                mTagName = new String[responseData.result.items.size() + 1];
                mTagId = new int[mTagName.length];
                mTagName[0] = getString(R.string.common_text_unlimited);
                mTagId[0] = 0;
                for (int i = 1; i < mTagName.length; i++) {
                    mTagName[i] = responseData.result.items.get(i - 1).tagname;
                    mTagId[i] = responseData.result.items.get(i - 1).tagid;
                    if (mActTagId == mTagId[i]) {
                        checkPos = i;
                    }
                }
                // 设置初始Adapter
                mTypeGridView.setAdapter(new FilterAdapter(getApplicationContext(), mTagName, checkPos,
                        new ItemClickListener(1)));
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onFailure(GetActivityTags.QueryParams queryParams, Void aVoid, GetActivityTags.ResJO resJO) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Reads the starting values and builds the time grid, four columns, and the sort grid, three
     * columns, from string arrays. The sort grid highlights mActSort - 1, so sort 1 highlights its
     * first cell.
     */
    private void init() {
        if (getIntent() != null) {
            // The time and sort defaults match newIntent's, 0 and 1. The city is null when the
            // extra is absent.
            mOrgTime = getIntent().getIntExtra(FILTER_ACTIVITY_TIME, 0);
            mActSort = getIntent().getIntExtra(FILTER_ACTIVITY_SORT, 1);
            mActivityCity = getIntent().getStringExtra(FILTER_ACTIVITY_CITY);
        }
        // 加载GridLayoutManager
        mTimeGridView.setLayoutManager(new FixedGridLayoutManager(mActivity, 4));
        // 设置分割线
        mTimeGridView.addItemDecoration(new GridDividerItemDecoration(getApplicationContext(),
                R.drawable.recycler_view_1px_divider_shape, true));
        // 设置固定Size
        mTimeGridView.setHasFixedSize(true);
        // 设置初始Adapter
        mTimeGridView.setAdapter(new FilterAdapter(getApplicationContext(),
                getResources().getStringArray(R.array.organization_time_array),
                mOrgTime, new ItemClickListener(0)));

        // 加载GridLayoutManager
        mSortGridView.setLayoutManager(new FixedGridLayoutManager(mActivity, 3));
        // 设置分割线
        mSortGridView.addItemDecoration(new GridDividerItemDecoration(getApplicationContext(),
                R.drawable.recycler_view_1px_divider_shape, true));
        // 设置固定Size
        mSortGridView.setHasFixedSize(true);
        // 设置初始Adapter
        mSortGridView.setAdapter(new FilterAdapter(getApplicationContext(),
                getResources().getStringArray(R.array.activity_sort_array),
                mActSort - 1, new ItemClickListener(2)));

        mCityAddrChooseBar.updateChoosedCity(mActivityCity);
        // The isRegistered check prevents a double registration; onDestroy unregisters.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // city chooser result
        if (requestCode == 16776976 && resultCode == Activity.RESULT_OK && data != null) {
            // Only reached for the city chooser's request code with RESULT_OK and data. A null
            // city name keeps the current choice.
            String city = IntentExtra.getCityName(data);
            Log.d(tag, "chooseCity() curr#{city=" + city + "}");
            if (city != null) {
                mActivityCity = city;
                mCityAddrChooseBar.updateChoosedCity(city);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    public void onEventMainThread(final CityAddrChooseBar.CityChangeEvent event) {
        // The event's fields are not read; the city is re-read from stored preferences instead.
        mActivityCity = SharedPreferencesUtils.getLastActivityCity(mActivity);
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1500005"};
    }

    class ItemClickListener implements RecyclerItemClickListener {
        /**
         * Which grid this listener serves: 0 is time, 1 is tag and 2 is sort. The constructor
         * always replaces the -1.
         */
        int index = -1;

        public ItemClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onRecyclerItemClick(int position) {
            // For example, tapping position 2 in the sort grid sets mActSort to 3, and position 1
            // in the tag grid sets mActTagId to mTagId[1], the first server tag. Index 1 is used
            // only by the tag grid, whose adapter is created after mTagId is filled.
            switch (index) {
                case 0:
                    mOrgTime = position;
                    break;
                case 1:
                    mActTagId = mTagId[position];
                    break;
                case 2:
                    mActSort = position + 1;
                    break;
            }
        }
    }
}
