/*
 * Shows a paged list of track search results for one car and time range, lets the user tick
 * tracks, and starts a merge of the ticked ones. onCreate reads the car id and time range from the
 * intent, builds the list, requests the first page and registers for SelectPositionSizeEvent. That
 * event carries the number of ticked items and drives the confirm button in the header. Each
 * response appends its tracks to mTrackSelectItemsList and saves the returned param, which the
 * next pull-up request sends to continue the list. When the merge screen returns RESULT_OK, this
 * screen finishes and passes its traceId on when the result has data.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.track.data.Address;
import cn.obnotra.iov.app.car.track.data.TrackDetailUtils;
import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.SelectPositionSizeEvent;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetSearchTrackResultTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SelectMergeTrackSearchResultActivity extends BaseActivity {

    /**
     * Request code that ties the merge screen's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_TRACK_MERGE = 2064;

    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;

    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;

    @BindView(R.id.header_right_title)
    TextView mHeaderRightTv;

    @BindView(R.id.track_rule_list)
    PullToRefreshListView mRefreshListView;

    @BindView(R.id.item_vertical_line_v)
    View mTimeLine;

    private SelectTrackListAdapter mAdapter;

    private ViewTipModule mViewTipModule;

    /**
     * Every loaded track, wrapped with its checked flag. Pages are appended to it, never replaced.
     */
    private List<SelectTrackListAdapter.TrackSelectItem> mTrackSelectItemsList;

    private String mCarId;

    /**
     * Number of ticked tracks as last reported by SelectPositionSizeEvent; 0 until the first event
     * arrives.
     */
    private int mSize;

    private long mStartTime;

    private long mEndTime;

    /**
     * Paging token from the last successful response. Null or empty means no page has loaded yet,
     * which is how the failure paths tell a first load from a later one.
     */
    private String mParam = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_track_search_result);
        bindHeaderView();
        ButterKnife.bind(this);
        // The guard keeps a repeated register from running twice; it is matched by the unregister
        // in onDestroy.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }

        // initData must run first, because the adapter built in initView and the request in
        // getTrackList both use mCarId and the time range.
        initData();
        initView();
        getTrackList();

        // The callback lets the tip module's retry reload the list through getTrackList.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        getTrackList();
                    }
                });
    }


    @Override
    public String[] getStatsPageInfo() {
        // Fixed page identifier for statistics.
        return new String[]{"1330005"};
    }

    private void initData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mStartTime = IntentExtra.getTraceStartTime(intent);
        mEndTime = IntentExtra.getTraceEndTime(intent);
    }


    private void initView() {
        setLeftTitle();
        setRightTitle(getString(R.string.confirm));
        // mSize is 0 here, so the confirm button starts greyed out and unclickable.
        setHeaderRightTv(mSize);
        setPageInfoStatic();
        initListView();
    }

    private void initListView() {
        mTrackSelectItemsList = new ArrayList<>();
        mAdapter = new SelectTrackListAdapter(mActivity, mCarId, mTrackSelectItemsList);
        // Only pulling up at the end of the list is enabled; it loads the next page.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // With nothing loaded yet there is no page to continue, so the pull just ends its
                // spinner.
                if (mTrackSelectItemsList != null && mTrackSelectItemsList.size() > 0) {
                    getTrackList();
                } else {
                    mRefreshListView.onRefreshComplete();
                }
            }
        });
        mRefreshListView.setAdapter(mAdapter);
    }


    private void setHeader(Integer total) {
        // A total of null or 0 shows the bare title and hides the timeline. Otherwise the count is
        // appended and capped: 7 gives "(7)" and 150 gives "(99+)".
        if (total == null || total == 0) {
            setHeaderTitle(getString(R.string.search_result));
            ViewUtils.gone(mTimeLine);
        } else {
            ViewUtils.visible(mTimeLine);
            String totalValue = total > 99 ? "99+" : String.valueOf(total);
            setHeaderTitle(getString(R.string.search_result) + "(" + totalValue + ")");
        }
    }

    /**
     * Merging needs at least two tracks: 3 selected shows confirm(3), enabled; 1 shows confirm(1),
     * disabled; 0 shows plain confirm, disabled.
     */
    private void setHeaderRightTv(int size) {
        //选中数>1时标题正常显示且可点击，否则置灰且不可点击
        if (size > 1) {
            setRightTitle(getString(R.string.confirm) + "(" + size + ")");
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text));
            mHeaderRightTv.setClickable(true);
        } else if (size == 1) {
            setRightTitle(getString(R.string.confirm) + "(1)");
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
            mHeaderRightTv.setClickable(false);
        } else {
            setRightTitle(getString(R.string.confirm));
            mHeaderRightTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
            mHeaderRightTv.setClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the button state from mSize when the screen comes back into view, for example
        // after returning from the merge screen.
        setHeaderRightTv(mSize);
    }

    private void getTrackList() {
        // A freshly constructed Address is serialised to JSON and sent as the origin argument.
        Address origin = new Address();
        String originString = MyJsonUtils.beanToJson(origin);
        // Each call sends the current mParam, so calls after the first carry the token from the
        // previous response.
        CarWebService.getInstance().getSearchResultList(true, mCarId, originString, mStartTime, mEndTime, mParam,
                new MyAppServerGetTaskCallback<GetSearchTrackResultTask.QueryParams, GetSearchTrackResultTask.ResJO>() {
                    @Override
                    public void onSuccess(GetSearchTrackResultTask.QueryParams sendData, Void extraResponseData,
                                          GetSearchTrackResultTask.ResJO resJO) {
                        // The pull spinner is stopped on every outcome: success, failure or error.
                        onViewRefreshComplete();
                        if (resJO.result != null) {
                            mViewTipModule.showSuccessState();
                            // The token for the next page is replaced before the rows are
                            // appended.
                            mParam = resJO.result.param;
                            setHeader(resJO.result.total);
                            // New tracks are appended unchecked after the rows already loaded.
                            for (TrackListData data : resJO.result.tracelist) {
                                SelectTrackListAdapter.TrackSelectItem selectItem = new SelectTrackListAdapter.TrackSelectItem();
                                selectItem.isCheck = false;
                                selectItem.trackListData = data;
                                mTrackSelectItemsList.add(selectItem);
                            }
                            mAdapter.setList(mTrackSelectItemsList);
                            mAdapter.notifyDataSetChanged();

                            // No rows at all after this response means the search found nothing,
                            // so the no-data tip is shown and the confirm button is hidden.
                            if (mTrackSelectItemsList == null || mTrackSelectItemsList.size() == 0) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.ic_tip_image_04, getString(R.string.empty_data_no_search_result));
                                ViewUtils.gone(mHeaderRightTv);
                            }
                            if (mTrackSelectItemsList.size() > 0) {
                                // Rows exist but this page added none, so the end of the list is
                                // reached: the user is told, and pulling is turned off for good.
                                if (resJO.result.tracelist.size() == 0) {
                                    ToastUtils.show(mActivity, "没有更多轨迹！");
                                    mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        } else {
                            // A response without a result replaces the screen with the fail tip
                            // only when nothing has loaded yet; otherwise the loaded rows stay.
                            if (MyTextUtils.isEmpty(mParam)) {
                                mViewTipModule.showFailState("error_1");
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetSearchTrackResultTask.QueryParams sendData, Void extraResponseData,
                                          GetSearchTrackResultTask.ResJO resJO) {
                        onViewRefreshComplete();
                        // A failure shows the server's message as a toast, and shows the fail tip
                        // only on the first load.
                        ToastUtils.showFailure(mActivity, resJO);
                        if (MyTextUtils.isEmpty(mParam)) {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onViewRefreshComplete();
                        if (MyTextUtils.isEmpty(mParam)) {
                            mViewTipModule.showFailState("error_2");
                        }
                    }
                }
        );
    }

    private void onViewRefreshComplete() {
        // onRefreshComplete is called only while a pull is in progress, so a first load or a retry
        // leaves the list untouched.
        if (mRefreshListView != null && mRefreshListView.isRefreshing()) {
            mRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Receives the ticked count from the global bus and updates the confirm button; null events
     * are ignored.
     */
    public void onEventMainThread(SelectPositionSizeEvent event) {
        if (event != null) {
            mSize = event.getSize();
            setHeaderRightTv(mSize);
        }
    }

    @OnClick(R.id.header_right_title)
    void mergeTrack() {
        // Hands the adapter, car id and request code to TrackDetailUtils.selectMergeTrack; the
        // outcome comes back to onActivityResult.
        TrackDetailUtils.selectMergeTrack(mActivity, mAdapter, mCarId, REQUEST_CODE_FOR_TRACK_MERGE, getPageInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FOR_TRACK_MERGE:
                // Only RESULT_OK finishes this screen; any other result code leaves the user on
                // the result list.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Intent intent = new Intent();
                        // The merged traceId is forwarded to the caller. With no data the screen
                        // still finishes, but without setting a result here.
                        intent.putExtra("traceId", data.getStringExtra("traceId"));
                        setResult(RESULT_OK, intent);
                    }
                    //从轨迹合并回退
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded register in onCreate, so no events reach a
        // destroyed activity.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
