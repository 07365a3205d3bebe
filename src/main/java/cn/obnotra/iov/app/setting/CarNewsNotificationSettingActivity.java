/*
 * Shows a car's message notification settings: a master switch and, under it, a list of per-item
 * switches whose rows open an editing screen. Car id, group id, title and the for-result flag come
 * from the launching intent. Each resume shows the loading state and fetches the config. The
 * response sets the master switch and rebuilds a flat list from the groups, marking where each
 * group starts and ends. Toggling the switch posts the new status keyed by the overall mid. On
 * success it updates the list area and, if a result was requested, returns the status.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.CarChatSettingAdapter;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarMessageConfigTask;
import cn.obnotra.iov.app.webapi.task.SetCarMessageConfigTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class CarNewsNotificationSettingActivity extends BaseActivity {

    @BindView(R.id.setting_news_notification_switch_notification)
    CheckBox mStrrionNotificationSwitch;

    @BindView(R.id.lv)
    ListView mListView;

    @BindView(R.id.edit_car_data_layout)
    ScrollView mEditCarDataLayout;
    @BindView(R.id.edit_car_main_layout)
    FrameLayout mEditCarMainLayout;

    @BindView(R.id.setting_list_area)
    View mSettingListArea;

    private CarChatSettingAdapter mAdapter;

    /**
     * Flat list of switches in group order. Its positions match mItemList and the list rows, so
     * the row click handler indexes it by position.
     */
    List<GetCarMessageConfigTask.ResJO.Result.Group.Switch> mMsgConfigList;

    ViewTipModule mViewTipModule;
    private String mCarId;
    private String mGroupId;
    /**
     * The overall mid from the last successful fetch. It is null until the response carries an
     * overall block, and it is sent as the key in updateMessageConfig.
     */
    private String mAllMid;

    private List<CarChatSettingAdapter.Item> mItemList = new ArrayList<>();
    /**
     * When true, a successful master-switch change is reported back through setResult.
     */
    private boolean isForResult = false;
    /**
     * True only while showOrHideSettingViewArea sets the checkbox from code.
     */
    private boolean mIgnoreCheckChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_news_notification_setting);
        bindHeaderView();
        ButterKnife.bind(this);
        Intent it = getIntent();
        setLeftTitle();
        String title = IntentExtra.getTitle(it);
        setHeaderTitle(MyTextUtils.isEmpty(title) ? getString(R.string.chat_set) : title);
        setHeaderTitle(MyTextUtils.isEmpty(title) ? getString(R.string.chat_set) : title);
        setPageInfoStatic();
        // The car and group ids are used by both the fetch and the update request.
        mCarId = IntentExtra.getCarId(it);
        mGroupId = IntentExtra.getGroupId(it);
        isForResult = IntentExtra.getIsForResult(it);
        mAdapter = new CarChatSettingAdapter(mActivity, mItemList);
        mListView.setAdapter(mAdapter);
        mListView.setVerticalScrollBarEnabled(false);
        // The row position indexes mMsgConfigList, which is valid because mItemList is built from
        // it in the same order.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                GetCarMessageConfigTask.ResJO.Result.Group.Switch switchObj = mMsgConfigList.get(position);
                ActivityNav.car().starSetCarMsgConfig(mActivity,switchObj,mCarId,mGroupId,mPageInfo);

            }
        });
        // Whenever the tip module asks for data, the same fetch as onResume runs.
        mViewTipModule = new ViewTipModule(mActivity, mEditCarMainLayout, mEditCarDataLayout,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        requestMessageConfig();
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The loading state is shown before every fetch; each callback replaces it with a success
        // or a fail state.
        mViewTipModule.showLodingState();
        requestMessageConfig();
    }

    private void requestMessageConfig() {
        CarWebService
                .getInstance()
                .getCarMsgConfig(true, mCarId,mGroupId,
                        new MyAppServerGetTaskCallback<GetCarMessageConfigTask.QueryParams, GetCarMessageConfigTask.ResJO>() {
                            @Override
                            public void onSuccess(GetCarMessageConfigTask.QueryParams queryParams,
                                                  Void aVoid, GetCarMessageConfigTask.ResJO resultJO) {
                                mViewTipModule.showSuccessState();
                                // Old rows are cleared and the adapter notified before parsing, so
                                // stale rows vanish even when the response carries no result.
                                mItemList.clear();
                                mAdapter.notifyDataSetChanged();
                                if (MyObjectUtils.isAllNotNull(resultJO, resultJO.result)) {
                                    if (resultJO.result.overall != null){
                                        mAllMid = resultJO.result.overall.mid;
                                        // Status 0 unchecks the switch and hides the list area,
                                        // and status 1 checks it and shows the area. Any other
                                        // value leaves both as they were.
                                        if (resultJO.result.overall.status == 0){
                                            showOrHideSettingViewArea(false);
                                        }else if (resultJO.result.overall.status == 1){
                                            showOrHideSettingViewArea(true);
                                        }
                                    }
                                    // The list is replaced on each success. If the response has no
                                    // groups, the method returns here with an empty list and no
                                    // rows.
                                    mMsgConfigList = new ArrayList<>();
                                    List<GetCarMessageConfigTask.ResJO.Result.Group> objectList = resultJO.result.group;
                                    if (objectList == null) {
                                        return;
                                    }
                                    // For groups of sizes 2 and 3, lastItemIndexs becomes [1],
                                    // because the final group adds none. firstItemIndexs becomes
                                    // [0, 2], the running size minus each group's size. The
                                    // adapter receives these boundaries.
                                    int count = objectList.size();
                                    List<Integer> lastItemIndexs = new ArrayList<>();
                                    List<Integer> firstItemIndexs = new ArrayList<>();
                                    for (int i = 0; i < count; i++) {
                                        mMsgConfigList.addAll(objectList.get(i).mSwitchList);
                                        if (i < count - 1){
                                            lastItemIndexs.add(mMsgConfigList.size() -1);
                                        }
                                        if (i < count){
                                            firstItemIndexs.add(mMsgConfigList.size()  - (objectList.get(i).mSwitchList.size()));
                                        }
                                    }
                                    mAdapter.setLastItemIndexs(lastItemIndexs);
                                    mAdapter.setFirstItemIndexs(firstItemIndexs);

                                    // Each switch becomes one adapter item carrying its name,
                                    // description and path, in the same order as mMsgConfigList.
                                    for (GetCarMessageConfigTask.ResJO.Result.Group.Switch obj:mMsgConfigList){
                                        CarChatSettingAdapter.Item item = new CarChatSettingAdapter.Item();
                                        item.msgName = obj.root;
                                        item.msgDesc = obj.des;
                                        item.path = obj.path;

                                        mItemList.add(item);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // The scroll reset is posted so it runs after the list has
                                    // laid out its new rows.
                                    mListView.post(new Runnable() {
                                        public void run() {
                                            mEditCarDataLayout.scrollTo(0, 0);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(GetCarMessageConfigTask.QueryParams queryParams,
                                                  Void aVoid, GetCarMessageConfigTask.ResJO resultJO) {
                                // The two codes separate a server-reported failure ("error_1")
                                // from a thrown error ("error_2").
                                mViewTipModule.showFailState("error_1");
                            }

                            @Override
                            public void onError(Throwable t) {
                                mViewTipModule.showFailState("error_2");
                            }

                            @Override
                            public boolean acceptResp() {
                                // Responses that arrive after the activity is destroyed are
                                // dropped, so no callback touches released views.
                                return !isDestroyedCompat();
                            }
                        });
    }

    /**
     * Changes made by showOrHideSettingViewArea are ignored, so only user toggles are sent to the
     * server.
     */
    @OnCheckedChanged(R.id.setting_news_notification_switch_notification)
    public void notificationChanged(CompoundButton button, boolean isChecked) {
        if (mIgnoreCheckChange) {
            return;
        }
        StatisticsUtils.onEvent(mActivity, "user_change");
        updateMessageConfig(isChecked);
    }
    /**
     * Sends a one-element list holding the overall mid with status 1 for open or 0 for closed.
     */
    private void updateMessageConfig(final boolean isOpen) {
        ArrayList<SetCarMessageConfigTask.BodyJO.Set> setList = new ArrayList<>();
        SetCarMessageConfigTask.BodyJO.Set set = new SetCarMessageConfigTask.BodyJO.Set();
        set.mid = mAllMid;
        set.status = isOpen ? 1 : 0;
        setList.add(set);

        CarWebService
                .getInstance()
                .setCarMsgConfig(true, mCarId,mGroupId,setList,
                        new MyAppServerTaskCallback<
                                SetCarMessageConfigTask.QueryParams,
                                SetCarMessageConfigTask.BodyJO,
                                AppServerResJO>() {
                            @Override
                            public void onSuccess(SetCarMessageConfigTask.QueryParams queryParams,
                                                  SetCarMessageConfigTask.BodyJO bodyJO, AppServerResJO resJO) {
                                // The area is updated only on success. On failure or error the
                                // checkbox is set back to its previous state.
                                showOrHideSettingViewArea(isOpen);
                                // Only a caller that asked for a result receives the new status,
                                // as 1 or 0, with RESULT_OK.
                                if(isForResult){
                                    Intent intent = new Intent();
                                    IntentExtra.setMessageStatus(intent,isOpen ? 1 : 0);
                                    setResult(RESULT_OK, intent);
                                }
                            }

                            @Override
                            public void onFailure(SetCarMessageConfigTask.QueryParams queryParams,
                                                  SetCarMessageConfigTask.BodyJO bodyJO, AppServerResJO resJO) {
                                showOrHideSettingViewArea(!isOpen);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showOrHideSettingViewArea(!isOpen);
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }
                        });
    }


    /**
     * The flag is raised around setChecked so notificationChanged returns early. Clearing it
     * before setChecked would send the programmatic change to the server as a new request. The
     * list area is then shown or removed to match the checkbox.
     */
    private void showOrHideSettingViewArea(boolean isShowSetting) {
        mIgnoreCheckChange = true;
        mStrrionNotificationSwitch.setChecked(isShowSetting);
        mIgnoreCheckChange = false;
        if (isShowSetting){
            ViewUtils.visible(mSettingListArea);
        }else{
            ViewUtils.gone(mSettingListArea);
        }
    }
}
