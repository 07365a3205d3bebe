/*
 * Lists activities for a saved city in a pull-to-refresh recycler and lets the user open one or
 * cancel collecting it. refreshMyFavoriteData is the single loader: it maps mActivityCity to a
 * city code, calls DiscoveryWebService.getActivityList, and on success replaces the contents of
 * mEventDataList, which the adapter shares. The loader runs on first setup, on pull, on the tip
 * module's retry, after a cancel succeeds and on every CollectActivityEvent. An EventTopArrowEvent
 * picks an item by position and opens an operate dialog whose cancel action calls
 * cancelCollectActivity behind a blocking dialog. The fragment registers with the global event bus
 * in onCreateView and unregisters in onDestroy.
 */
package cn.obnotra.iov.app.user.favorites;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.adapter.ActivityAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CollectActivityEvent;
import cn.obnotra.iov.app.sys.eventbus.events.EventTopArrowEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.webapi.task.CancelCollectActivityTask;
import cn.obnotra.iov.app.webapi.task.GetActivityListTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteEventsFragment extends BaseFragment implements RecyclerItemClickListener {

    @BindView(R.id.id_favorite_recycler)
    PullToRefreshRecyclerView mPullRecyclerView;

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private ViewTipModule mViewTipModule;
    private ActivityAdapter mAdapter;
    /**
     * Default city name, replaced in onCreateView by the last saved activity city when that value
     * is not blank. Each list request turns it into a city code.
     */
    private String mActivityCity = "重庆";
    private BlockDialog mBlockDialog;
    private Context mContext;

    /**
     * The adapter is given this same instance, so the list is cleared and refilled in place and
     * never replaced. Click positions and arrow-event positions both index into it.
     */
    private List<Object> mEventDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context taken in onCreate. The layout manager, the operate dialog and the toasts use it,
        // while other calls use mActivity from the base class.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_recycler_layout, container, false);
        ButterKnife.bind(this, view);
        // Registering here lets the onEventMainThread methods below receive bus events, and
        // onDestroy undoes it.
        EventBusManager.global().registerSticky(this);
        mBlockDialog = new BlockDialog(mActivity);
        String str = SharedPreferencesUtils.getLastActivityCity(mActivity);
        if (MyTextUtils.isNotBlank(str)) {
            mActivityCity = str;
        }
        // The tip module's retry callback reloads the list.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mPullRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                refreshMyFavoriteData();
            }
        });
        initRecycler();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    private void initRecycler() {
        mAdapter = new ActivityAdapter(mActivity, mEventDataList, this);
        mPullRecyclerView.setAdapter(mAdapter);
        // Pulling works only from the top, with no paging, so each refresh asks for the whole list
        // again.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshMyFavoriteData();
            }
        });
        // The first load starts as soon as the recycler is set up.
        refreshMyFavoriteData();
    }

    /**
     * Shared end of a successful load: it redraws the adapter, ends the pull animation, and picks
     * the no-data tip or the success state from the list size.
     */
    private void refreshView() {
        mAdapter.notifyDataSetChanged();
        mPullRecyclerView.onRefreshComplete();
        if (mEventDataList == null || mEventDataList.size() == 0) {
            mViewTipModule.showNoDataStateWithImgAndText(
                    R.drawable.tip_no_data_cry,
                    getString(R.string.empty_data_suggest1));
        } else {
            mViewTipModule.showSuccessState();
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Out-of-range positions are ignored. With 3 items, position 3 gives 3 > 2 and returns.
        if (mEventDataList == null || position > mEventDataList.size() - 1) {
            return;
        }
        Object object = mEventDataList.get(position);
        if (object == null) {
            return;
        }
        // Only ActivityResJo items open the intro page, passing id, type and the host's page info.
        // The host must be a BaseActivity for this cast.
        if (object instanceof ActivityResJo) {
            ActivityResJo entity = (ActivityResJo) object;
            ActivityNav.discovery()
                    .startActivityIntro(mActivity, entity.actid, entity.acttype, ((BaseActivity) mActivity).getPageInfo());
        }
    }

    /**
     * The request uses fixed values (reqId 0, limit 100, null filters). Only the city code
     * changes, and it comes from mActivityCity.
     */
    private void refreshMyFavoriteData() {
        int reqId = 0;
        String keywords = null;
        String taskType = null;
        String activityRange = null;
        String type = null;
        int limitNum = 100;
        String status = null;

        String cityCode = CityData.getInstance(mActivity).getCityCodeForNetworkRequest(mActivityCity);

        DiscoveryWebService.getInstance().getActivityList(true, cityCode, reqId, keywords, activityRange, type, taskType, limitNum, status,
                new MyAppServerGetTaskCallback<GetActivityListTask.QueryParams, GetActivityListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetActivityListTask.QueryParams initiator, Void sendData, GetActivityListTask.ResJO resJO) {
                        // The pull indicator is ended in every outcome: success, failure and
                        // error.
                        mPullRecyclerView.onRefreshComplete();
                        // A missing or empty result clears the list and shows the no-data tip.
                        if (resJO.result == null || resJO.result.activitylists == null || resJO.result.activitylists.size() <= 0) {
                            mEventDataList.clear();
                            mAdapter.notifyDataSetChanged();
                            mViewTipModule.showNoDataStateWithImgAndText(
                                    R.drawable.tip_no_data_cry,
                                    getString(R.string.empty_data_suggest1));
                            return;
                        }
                        mViewTipModule.showSuccessState();
                        // Replacing rather than appending keeps repeated refreshes from
                        // duplicating items.
                        mEventDataList.clear();
                        mEventDataList.addAll(resJO.result.activitylists);
                        refreshView();
                    }

                    @Override
                    public void onFailure(GetActivityListTask.QueryParams initiator, Void sendData, GetActivityListTask.ResJO resJO) {
                        mPullRecyclerView.onRefreshComplete();
                        // The two labels separate a server failure (error_1) from a thrown error
                        // (error_2).
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable exception) {
                        mPullRecyclerView.onRefreshComplete();
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Answers false once the fragment is destroyed, telling the callback the
                        // response is no longer wanted.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * A collect change posted anywhere triggers a full reload.
     */
    public void onEventMainThread(CollectActivityEvent event) {
        refreshMyFavoriteData();
    }

    // arrow click event
    public void onEventMainThread(EventTopArrowEvent event) {
        if (event == null) {
            return;
        }
        // Same bounds check as for item clicks, using the position carried by the event.
        if (mEventDataList == null || event.getPosition() > mEventDataList.size() - 1) {
            return;
        }
        Object object = mEventDataList.get(event.getPosition());
        if (object instanceof ActivityResJo) {
            operateImgArraw((ActivityResJo) object);
        }
    }

    private void operateImgArraw(final ActivityResJo entity) {
        if (entity == null) {
            return;
        }
        // Opens the shared operate dialog for this item. The callbacks below receive the chosen
        // action, with entity captured from the arrow event.
        TopicDataUtil.showOperateBtnDialog(mContext, true, false, false, new TopicDataUtil.TopicOperateCallBack() {
            @Override
            public void cancelCollect() {
                // The block dialog covers the screen during the request and is dismissed in each
                // of the three outcomes.
                mBlockDialog.show();
                DiscoveryWebService.getInstance().cancelCollectActivity(true, entity.actid,
                        new MyAppServerTaskCallback<
                                CancelCollectActivityTask.QueryParams,
                                CancelCollectActivityTask.BodyJO,
                                AppServerResJO>() {

                            @Override
                            public void onSuccess(CancelCollectActivityTask.QueryParams initiator, CancelCollectActivityTask.BodyJO sendData, AppServerResJO resultData) {
                                mBlockDialog.dismiss();
                                // After a cancel, the list is reloaded from the server instead of
                                // the item being removed locally.
                                refreshMyFavoriteData();
                            }

                            @Override
                            public void onFailure(CancelCollectActivityTask.QueryParams initiator, CancelCollectActivityTask.BodyJO sendData, AppServerResJO resultData) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mContext, resultData);
                            }

                            @Override
                            public void onError(Throwable exception) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mContext);
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }
                        });
            }

            @Override
            public void deleteOrReportOperate() {
                // Opens the inform screen, passing the fixed type "1" and the activity id as text.
                ActivityNavDiscovery.getInstance().startDiscoveryInformActivity(mActivity, "1", String.valueOf(entity.actid)
                        , ((BaseActivity) mActivity).getPageInfo());
            }

            @Override
            public void defriend() {

            }

            @Override
            public void shieldTopic() {

            }
        });
    }

}
