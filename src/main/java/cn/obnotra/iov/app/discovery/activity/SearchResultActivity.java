/*
 * Shows the activities that match the given keywords, optionally limited to a city. onCreate reads
 * the city and keywords, sets the header by whether a city was given, loads the city list and
 * starts searchActivities. searchActivities turns the city name into a code and queries the
 * server. Results go into mActivities, the same list the adapter reads, while ViewTipModule
 * switches between the success, no-data and fail views and reruns the search through its callback.
 * The activity registers on the global event bus for its lifetime, and an ApplyActivityEvent
 * reloads the list, replacing the old entries.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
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
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ApplyActivityEvent;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.SearchActivityTask;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements RecyclerItemClickListener {

    private static final String INTENT_KEY_CITY = "intent_key_city";
    private static final String INTENT_KEY_KEYWORDS = "intent_key_keywords";

    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.activity_tag_list)
    RecyclerView mTagList;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.search_content_layout)
    LinearLayout mSearchContentLayout;
    @BindView(R.id.tv_search)
    TextView mSearchTv;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;

    private ActivityAdapter mAdapter = null;
    /**
     * The adapter holds this same list, so every change must be followed by notifyDataSetChanged.
     */
    private List<Object> mActivities = new ArrayList<>();
    private ViewTipModule mViewTipModule = null;
    private String mCity;
    private String mKeywords;
    /**
     * Stays null until a city name matches, and keeps the last match across searches.
     */
    private String mCityCode;
    private ArrayList<CityBean> mAllCities = null;
    /**
     * Set only by an apply event and never reset here, so every later success replaces the list
     * instead of adding to it.
     */
    private boolean isEnroll = false;

    public static Intent newIntent(Context context, String city, String keywords, PageInfo pageInfo) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(INTENT_KEY_CITY, city);
        intent.putExtra(INTENT_KEY_KEYWORDS, keywords);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCity = getIntent().getStringExtra(INTENT_KEY_CITY);
        mKeywords = getIntent().getStringExtra(INTENT_KEY_KEYWORDS);
        // Reuses the search screen's layout; the branch below hides or shows its search rows.
        setContentView(R.layout.activity_search);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        setLeftTitle();
        // With no city, the header shows the keywords and both search rows are hidden. With a
        // city, the header shows the result title and the read-only row shows the keywords;
        // tapping it goes back.
        if (TextUtils.isEmpty(mCity)) {
            // Replaced with a non-null value so mCity.equals in searchActivities cannot throw.
            mCity = "";
            setHeaderTitle(mKeywords);
            ViewUtils.gone(mSearchLayout, mSearchContentLayout);
        } else {
            setHeaderTitle(getString(R.string.search_activity_result));
            ViewUtils.gone(mSearchLayout);
            ViewUtils.visible(mSearchContentLayout);
            mSearchTv.setText(mKeywords);
        }
        setPageInfoStatic();
        // The city list is loaded once and used only to turn the city name into a code.
        mAllCities = CityData.getInstance(mActivity).getCities();
        // ViewTipModule calls getData to search again, for example from its fail or no-data view.
        mViewTipModule = new ViewTipModule(mActivity, mContentLayout, mTagList, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                searchActivities();
            }
        });
        // The cast holds only while activity_tag_list sits directly in a RelativeLayout; the
        // margins are cleared for the full-width result list.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTagList.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        mTagList.setLayoutParams(params);
        mTagList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mTagList.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        // The adapter gets the mActivities reference, not a copy, so the success callback's edits
        // show after notify.
        mAdapter = new ActivityAdapter(mActivity, mActivities, this);
        mTagList.setAdapter(mAdapter);
        searchActivities();
        // Registration comes after the first search is started and is undone in onDestroy.
        EventBusManager.global().register(this);
    }

    @OnClick(R.id.tv_search)
    void startSearchActivity() {// 跳转到搜索页
        // Finishing returns to the search screen, whose onRestart clears its input.
        finish();
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // The list holds plain Objects; only ActivityEntity items open the intro page, and other
        // taps do nothing.
        Object object = mActivities.get(position);
        if (object instanceof ActivityEntity) {
            ActivityEntity entity = (ActivityEntity) object;
            ActivityNav.discovery().startActivityIntro(mActivity, entity.actid, entity.acttype, getPageInfo());
        }

    }

    private void searchActivities() {
        // A linear scan where the first city with an equal name wins; with no match, mCityCode
        // keeps its earlier value.
        if (mAllCities != null && !mAllCities.isEmpty()) {
            for (CityBean bean : mAllCities) {
                if (mCity.equals(bean.city_name)) {
                    mCityCode = bean.city_code;
                    break;
                }
            }
        }
        DiscoveryWebService.getInstance().searchActivity(true, mCityCode, mKeywords, new MyAppServerGetTaskCallback<SearchActivityTask.QueryParams, SearchActivityTask.ResJO>() {
            @Override
            public void onSuccess(SearchActivityTask.QueryParams requestParams, Void requestJO, SearchActivityTask.ResJO responseJO) {
                Log.d(tag, "searchActivities#onSuccess() result=" + responseJO.result);
                Log.d(tag, "searchActivities#onSuccess() result.items=" + (responseJO.result != null ? responseJO.result.items : null));
                if (responseJO.result != null && responseJO.result.items != null && !responseJO.result.items.isEmpty()) {
                    mViewTipModule.showSuccessState();
                    // The first load adds to an empty list. After an apply event the list is
                    // cleared first, so 5 results reloaded still give 5 rows, not 10.
                    if (isEnroll == false) {
                        mActivities.addAll(responseJO.result.items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mActivities.clear();
                        mActivities.addAll(responseJO.result.items);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The list is left as it was; only the tip view changes.
                    mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getString(R.string.search_no_data));
                }
            }

            @Override
            public void onFailure(SearchActivityTask.QueryParams requestParams, Void requestJO, SearchActivityTask.ResJO responseJO) {
                // The two fail labels tell a server-reported failure apart from a thrown error.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable ex) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after destroy are dropped, so the views of a finished
                // activity are never touched.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Any apply event triggers a full reload in replace mode.
     */
    public void onEventMainThread(ApplyActivityEvent event) {
        isEnroll = true;
        searchActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so the bus no longer holds the
        // destroyed activity.
        EventBusManager.global().unregister(this);
    }
}
