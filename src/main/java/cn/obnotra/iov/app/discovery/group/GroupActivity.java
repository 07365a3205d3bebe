/*
 * Shows a paged, tag-filterable list of groups in a pull-to-refresh RecyclerView. onCreate binds
 * views and calls init, which reads the search tag, sets up the loading/empty/fail tip module and
 * fires the first load; initView then installs the adapter and refresh listener. loadDate asks
 * GroupWebService for a page and uses param as a continuation token from the server. Reloads reset
 * param to "" and replace the list, while pull-up reuses the stored token and appends. Tapping the
 * header's right title opens the tag filter with request code 2055, and a chosen tag comes back
 * through onActivityResult and restarts from the first page.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.discovery.group.adapter.GroupAdapter;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GroupsListTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class GroupActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
        @BindView(R.id.group_list)
        PullToRefreshRecyclerView mRecyclerView;
        @BindView(R.id.main_layout)
        RelativeLayout mDateView;

        /**
         * Accumulates entities across pages. The whole list is handed to the adapter through
         * setDate after each change.
         */
        private ArrayList<GroupInfoEntity> mInfoEntities = new ArrayList<>();
        private GroupAdapter mAdapter;
        private String searchTag;
        /**
         * Continuation token taken from the last non-empty response. The tip retry, pull-down and
         * filter result all set it to "" before loading, while pull-up sends it unchanged.
         */
        private String param;
        /**
         * Shown only when a filter result triggers a reload. Every response callback dismisses it
         * if it is showing.
         */
        private BlockDialog mBlockDialog;
        private ViewTipModule mViewTipModule;


        public static final int NOT_RECORDE_JUMP_TYPE = -1;
        public static final int GROUP_ACTIVITY = 0x067;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.group_activity);
                bindHeaderView();
                // Must follow setContentView, since the binding looks up group_list, main_layout
                // and header_right_title in the window's views.
                ButterKnife.bind(this);
                setLeftTitle();
                setPageInfoStatic();
                setRightTitle(getString(R.string.group_sifting));
                init();
                initView();
        }

        @OnClick(R.id.header_right_title)
        void startSifting() {
                // Logs a statistics event, then opens the tag filter with the current searchTag.
                // Request code 2055 is the one onActivityResult checks for.
                KartorStatsCommonAgent.onEvent(mActivity, "1500010001");
                ActivityNavDiscovery.getInstance().startGroupSiftingTagActivity(mActivity, mPageInfo, 2055, searchTag);
        }

        private void init() {
                searchTag = IntentExtra.getSearchTag(getIntent());
                mViewTipModule = new ViewTipModule(mActivity, mDateView,
                        mRecyclerView, new ViewTipModule.Callback() {
                        @Override
                        public void getData() {
                                // Retry from a tip state restarts from the first page with the
                                // current tag.
                                param = "";
                                loadDate(true);
                        }
                });
                mViewTipModule.showLodingState();
                mBlockDialog = new BlockDialog(mActivity);
                loadDate(true);
        }


        private void initView() {
                //赋予RecyclerView一个LinearLayoutManager,配置适配器
                mAdapter = new GroupAdapter(mActivity);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);

                mRecyclerView.setLayoutManager(mLinearLayoutManager);

                //设置适配器
                mRecyclerView.setAdapter(mAdapter);
                // BOTH enables pull-down, which reaches onPullDownToRefresh, and pull-up, which
                // reaches onPullUpToRefresh.
                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                mRecyclerView.setOnRefreshListener(this);
        }

        /**
         * isUpRefresh selects the first flag sent to the server, 1 for a reload and 0 for
         * load-more. For example, pull-down sends (1, tag, "") and pull-up sends (0, tag, token).
         */
        private void loadDate(final boolean isUpRefresh) {
                GroupWebService.getInstance().getGroupsList(isUpRefresh ? 1 : 0, searchTag, param,
                        new MyAppServerGetTaskCallback<GroupsListTask.QueryParams, GroupsListTask.ResJO>() {
                                @Override
                                public void onSuccess(GroupsListTask.QueryParams queryParams, Void aVoid, GroupsListTask.ResJO resultJO) {
                                        // Each callback ends the spinner and dismisses the dialog
                                        // first, so the list never stays stuck in its refreshing
                                        // state.
                                        if (mBlockDialog.isShowing())
                                                mBlockDialog.dismiss();
                                        mRecyclerView.onRefreshComplete();
                                        // For a non-empty page, null entries are skipped and each
                                        // other entry is converted with revertData and appended.
                                        if (resultJO.result != null && resultJO.result.grouplist != null && resultJO.result.grouplist.size() > 0) {
                                                mViewTipModule.showSuccessState();
                                                // Clearing only on reload means a load-more response
                                                // is added after the existing rows.
                                                if (isUpRefresh)
                                                        mInfoEntities.clear();
                                                for (int i = 0; i < resultJO.result.grouplist.size(); i++) {
                                                        if (resultJO.result.grouplist.get(i) == null) {
                                                                continue;
                                                        }
                                                        GroupInfoEntity entity = resultJO.result.grouplist.get(i).revertData();
                                                        mInfoEntities.add(entity);
                                                }
                                                // param changes only on a non-empty page. After an
                                                // empty or failed load-more, the next pull-up asks
                                                // with the same token again.
                                                param = resultJO.result.param;
                                                mAdapter.setDate(mInfoEntities);
                                        } else if ((resultJO.result == null || resultJO.result.grouplist == null || resultJO.result.grouplist.size() == 0) && isUpRefresh) {
                                                mInfoEntities.clear();
                                                mAdapter.setDate(mInfoEntities);
                                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat, getString(R.string.empty_data_suggest1));
                                        }
                                }

                                @Override
                                public void onFailure(GroupsListTask.QueryParams queryParams, Void aVoid, GroupsListTask.ResJO resultJO) {
                                        if (mBlockDialog.isShowing())
                                                mBlockDialog.dismiss();
                                        mRecyclerView.onRefreshComplete();
                                        ToastUtils.showFailure(mActivity, resultJO);
                                        // The fail tip appears only when the adapter has no
                                        // items; otherwise only the toast is shown.
                                        if (mAdapter.getItemCount() == 0){
                                                mViewTipModule.showFailState("error_1");
                                        }
                                }

                                @Override
                                public void onError(Throwable e) {
                                        if (mBlockDialog.isShowing())
                                                mBlockDialog.dismiss();
                                        mRecyclerView.onRefreshComplete();
                                        ToastUtils.showError(mActivity);
                                        // Same rule as onFailure, with its own tag for the fail
                                        // state.
                                        if (mAdapter.getItemCount() == 0){
                                                mViewTipModule.showFailState("error_2");
                                        }
                                }

                                @Override
                                public boolean acceptResp() {
                                        if (mActivity instanceof BaseActivity) {
                                                return !((BaseActivity) mActivity).isDestroyedCompat();
                                        }
                                        return true;
                                }
                        });
        }


        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only RESULT_OK from the filter screen reloads. The new tag is read from the
                // result intent, param is reset, and the blocking dialog stays up until a callback
                // dismisses it.
                if (requestCode == 2055 && resultCode == RESULT_OK) {
                        searchTag = IntentExtra.getContent(data);
                        param = "";
                        mBlockDialog.show();
                        loadDate(true);
                        Log.v("search", searchTag);
                }
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //下拉刷新
                param = "";
                loadDate(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //上拉加载更多
                loadDate(false);
        }

        @Override
        public String[] getStatsPageInfo() {
                return new String[]{"1500009"};
        }

}
