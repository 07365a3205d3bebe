/*
 * Shows a paged, pull-to-refresh list of topics filtered by one tag read from the launching
 * intent, and lets the user start publishing a topic under that tag. Every fetch goes through
 * loadTopicList. The first load and the ViewTipModule retry callback ask for a full-screen reload.
 * A pull-down restarts from page 0, and a pull-up continues from mCurrentPage, with requestParams
 * carrying the server's next-page token between calls. The activity is on the global event bus
 * from onCreate to onDestroy, so topic like, delete and add events raised elsewhere update the
 * adapter in place.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.util.ActionSheetDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetTopicsListTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * 按标签显示的话题列表
 */

public class TopicListForTagActivity extends BaseActivity {

    /**
     * Built in initView with the list code 2. onEventMainThread compares the same code with
     * getCurrentAct to skip like and comment updates that this list raised itself.
     */
    private TopicsListAdapter mAdapter;

    @InjectView(R.id.main_layout)
    RelativeLayout mMaiLayout;
    @InjectView(R.id.topics_list_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @InjectView(R.id.topic_tag_tv)
    TextView mTopicTagTv;

    private ViewTipModule mViewTipModule;
    /**
     * Last known device position, copied from shared preferences at the start of each load and
     * sent with the request; it stays 0.0 until a location has been saved.
     */
    protected double mDeviceLat = 0.0;
    protected double mDeviceLng = 0.0;
    private ActionSheetDialog mSheetDialog;//选择照片dialog
    private String mTagStr;//话题标签
    /**
     * Token from the last page that had items, sent back to fetch the following page; it is
     * cleared whenever a request starts at page 0.
     */
    private String requestParams;//获取下一页数据
    /**
     * Number of pages loaded so far, which is also the zero-based index of the next page; the
     * request sends it plus one.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_list_for_tag_activity);

        ButterKnife.bind(this); //依赖注入框架
        // Paired with the unregister call in onDestroy, so onEventMainThread receives
        // TopicInfoEvent posts while the activity exists.
        EventBusManager.global().register(this);

        // The tag must be read before initView, which puts it in the title, and before the first
        // load, which sends it trimmed as the filter.
        mTagStr = IntentExtra.getContent(getIntent());
        initView();

        // ViewTipModule switches between the loading, failure, empty and content states over the
        // list; its retry callback repeats the first full-screen reload.
        mViewTipModule = new ViewTipModule(mActivity, mMaiLayout, mPullRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadTopicList(true, true);
            }
        });
        //当前fragment或activity初始化后，默认执行加载方法
        loadTopicList(true, true);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        setLeftTitle();
        setPageInfoStatic();

        //初始化标题
        if (MyTextUtils.isNotEmpty(mTagStr)) {
            // A tag of "travel" shows as "#travel#"; an empty tag leaves the title as the layout
            // defines it.
            mTopicTagTv.setText("#" + mTagStr + "#");
        }
        //初始化话题列表
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mAdapter = new TopicsListAdapter((BaseActivity) mActivity, 2);
        mPullRecyclerView.setAdapter(mAdapter);

        // Neither pull shows the full-screen loading state: pull-down reloads from page 0, and
        // pull-up asks for the page after the last one loaded.
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadTopicList(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadTopicList(false, false);
            }
        });
    }

    /**
     * 获取话题列表
     *
     * @param isNeedLoadModule 是否显示加载中状态
     * @param isAllNotify      是否重新加载数据
     */
    private void loadTopicList(final boolean isNeedLoadModule, boolean isAllNotify) {
        KartorMapLatLng devicePoint = SharedPreferencesUtils.getLastLoc(mActivity);
        if (devicePoint != null) {
            mDeviceLat = devicePoint.lat;
            mDeviceLng = devicePoint.lng;
        }

        // For example, after two pages with items mCurrentPage is 2, so a pull-up asks for server
        // page 3 with the saved token, while any refresh asks for page 1 with no token.
        int startPage = isAllNotify ? 0 : mCurrentPage;
        if (startPage == 0) {
            //如果是刷新后的第一页，就将全局请求参数置空
            requestParams = null;
        }
        // Captured so the callback sets mCurrentPage from the page this request actually asked
        // for.
        final int page = startPage;

        // Asks for 12 topics per page; the server's page number is one-based, hence startPage + 1.
        DiscoveryWebService.getInstance().getTopicsList(true, "6",
                mDeviceLat, mDeviceLng, mTagStr.trim(), requestParams, startPage + 1, 12,
                new MyAppServerGetTaskCallback<GetTopicsListTask.QueryParams, GetTopicsListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTopicsListTask.QueryParams reqP, Void reqO, GetTopicsListTask.ResJO resJO) {
                        // A full-screen load ends by switching ViewTipModule to the content state;
                        // a pull ends by stopping the refresh indicator instead.
                        if (isNeedLoadModule) {
                            mViewTipModule.showSuccessState();
                        } else {
                            if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
                                mPullRecyclerView.onRefreshComplete();
                            }
                        }

                        // On load-more, an empty or missing result leaves mCurrentPage and
                        // requestParams as they were, so the next pull-up asks for the same page
                        // again. On refresh it restarts from page 0 and clears the list when it can.
                        // The no-data screen shows only if the list is still empty.
                        if (resJO.result != null && resJO.result.items != null && resJO.result.items.size() > 0) {
                            //每次请求成功后+1
                            mCurrentPage = page + 1;
                            //保存本次获取的下一页数据参数
                            requestParams = resJO.result.parm;

                            // isAllNotify tells the adapter whether this is a reload from page 0
                            // or an appended page; devicePoint goes along and is null when no
                            // location was saved.
                            mAdapter.setData(resJO.result.items, devicePoint, isAllNotify);

                        } else {
                            if (isAllNotify) {
                                mCurrentPage = page;
                                if (resJO.result != null && resJO.result.items != null) {
                                    // On refresh, even an empty item list is handed to the adapter
                                    // as a full reload; a null result is not.
                                    mAdapter.setData(resJO.result.items, devicePoint, true);
                                }
                            }
                            if (mAdapter.getItemCount() == 0) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.bg_topic, getString(R.string.topic_no_data_prompt));
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetTopicsListTask.QueryParams reqP, Void reqO, GetTopicsListTask.ResJO resJO) {
                        // Failures and exceptions are handled alike and leave the page counter and
                        // token unchanged, so the same page can be requested again.
                        failureProcess(isNeedLoadModule);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        failureProcess(isNeedLoadModule);
                    }
                });
    }

    /**
     * 获取数据失败后的处理
     *
     * @param isNeedLoadModule 是否需要全屏加载中状态
     */
    private void failureProcess(boolean isNeedLoadModule) {
        if (isNeedLoadModule) {
            mViewTipModule.showFailState();
        } else {
            if (mPullRecyclerView != null && mPullRecyclerView.isRefreshing()) {
                mPullRecyclerView.onRefreshComplete();
            }
        }
    }

    /**
     * Type 1 carries new like and comment counts for one topic, type 2 removes a topic by id, and
     * type 3 adds a newly published topic and scrolls the list to the top so it can be seen.
     */
    public void onEventMainThread(TopicInfoEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                    if (event.getCurrentAct() != 2) //事件不是来自本列表时，更新点赞评论数据
                    {
                        mAdapter.updateData(event.getId(), event.getPraise(), event.getPraiseNum(), event.getCommentNum());
                    }
                    break;
                case 2:
                    mAdapter.daleteData(event.getId());
                    break;
                case 3:
                    mAdapter.addData(event.getTopicInfo().toTopicInfo());
                    mPullRecyclerView.getRefreshableView().scrollToPosition(0);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 点击图片发话题
     */
    @OnClick(R.id.topic_camera_iv)
    void publishTopicForImage() {
        showUploadImageDialog();
    }

    /**
     * 长按输入文字发话题
     */
    @OnLongClick(R.id.topic_camera_iv)
    boolean publishTopicForText() {
        KartorStatsAgent.onEvent(mActivity, "040911");
        StatisticsUtils.onEvent(mActivity, "find_topic_long_press");
        ActivityNav.discovery().startPublishTopic(mActivity, mTagStr, 0, getPageInfo());
        // Returning true consumes the long press, so the click handler does not also open the
        // photo sheet.
        return true;
    }

    /**
     * 显示拍照或选择照片对话框
     */
    private void showUploadImageDialog() {
        // The sheet is built on first use and reused afterwards; all three buttons share
        // mSheetListener.
        if (mSheetDialog == null) {
            mSheetDialog = new ActionSheetDialog(mActivity);
            View sheetView = LayoutInflater.from(mActivity).inflate(R.layout.user_image_action_sheet, null);
            mSheetDialog.setContentView(sheetView);
            Button takePhotoBtn = (Button) sheetView.findViewById(R.id.image_choose_takephoto_btn);
            Button albumBtn = (Button) sheetView.findViewById(R.id.image_choose_album_btn);
            Button cancelBtn = (Button) sheetView.findViewById(R.id.action_sheet_cancel_btn);

            takePhotoBtn.setOnClickListener(mSheetListener);
            albumBtn.setOnClickListener(mSheetListener);
            cancelBtn.setOnClickListener(mSheetListener);
        }
        mSheetDialog.show();
    }

    private View.OnClickListener mSheetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button, cancel included, dismisses the sheet and logs the publish statistics
            // before the id check; only the camera and album buttons go on to the publisher.
            mSheetDialog.dismiss();
            KartorStatsAgent.onEvent(mActivity, "040811");
            StatisticsUtils.onEvent(mActivity, "find_topic_publish");

            switch (v.getId()) {
                case R.id.image_choose_takephoto_btn:
                    ActivityNav.discovery().startPublishTopic(mActivity, mTagStr, 1, ((BaseActivity) mActivity).getPageInfo());
                    break;
                case R.id.image_choose_album_btn:
                    ActivityNav.discovery().startPublishTopic(mActivity, mTagStr, 2, ((BaseActivity) mActivity).getPageInfo());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        //取消事件注册
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

}
