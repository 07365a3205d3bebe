/*
 * Shows the personal and car data items a public service asks the user to authorize, lets the user
 * tick or edit each one, and then sends a service request message. onCreate reads the launch
 * extras, and init wires a retry callback and the detail fragment's screenshot listener before the
 * first load. getPublicDetail fetches the data, and PublicUtils.getDataMap fills authItems and
 * authMap, which setAdapter then shows. On confirm, getRequestData turns the ticked items into the
 * personal and car fields. If both are null the message is sent at once; otherwise the fragment
 * renders them, takes a screenshot, and the listener sends the message with the image path and
 * JSON. Edits made in other screens come back through onActivityResult and are applied to items
 * found in authMap.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetPublicEmpowerTask;
import cn.cstonline.kartor3.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorizationListActivity extends BaseActivity {

    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.data_list_view)
    ListView mDataListView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    /**
     * Found by id in the layout rather than created here; it renders the chosen data and reports a
     * screenshot path to the ShotListener set in init.
     */
    AuthorizationListDetailFragment mDetailFragment;
    /**
     * Set once the list header is added, so reloads such as a car change do not stack another
     * header above the list.
     */
    private boolean isHeaderEdit;


    /**
     * Backing list for the adapter, holding header rows and data rows; it is cleared and refilled
     * on every successful load.
     */
    ArrayList<AuthItem> authItems = new ArrayList<>();
    ArrayList<AuthItem> selectAuthItems = new ArrayList<>();
    /**
     * Index of data items by code, so onActivityResult can reach the item edited in another
     * screen.
     */
    Map<String, AuthItem> authMap = new HashMap<>();
    MineAdapter<AuthItem> mAuthItemQuickAdapter;

    private ViewTipModule mViewTipModule;
    private CarInfo mCarInfo;
    /**
     * Built by getRequestData from ticked items and left null when nothing of that kind is ticked;
     * read later by doSendMsg and the ShotListener.
     */
    public JsonArray personal;
    public GetPublicEmpowerTask.ResJO.Result.Car car;

    //following is the data passed in by the launching intent
    private String mMerchantid;
    private String mServiceId;
    private String mGroupId;
    private String mGroupType;
    private String mRequestMsgStr;
    private String mServiceName;
    private String mServiceContent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_detail_list);
        bindHeaderView();
        // Must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.service_authorization_data));
        setPageInfoStatic();
        // Extras are read before init because the first request inside init needs mMerchantid and
        // mServiceId.
        getIntentExtra();
        init();
    }

    void init() {
        // The first request sends whatever carId a fresh CarInfo holds; case 2021 in
        // onActivityResult later replaces it with the selected car.
        mCarInfo = new CarInfo();
        // The tip module switches between the loading, failed and data views, and its callback
        // re-runs the request.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getPublicDetail();
            }
        });
        mDetailFragment = (AuthorizationListDetailFragment) getFragmentManager().findFragmentById(R.id.detail_fragment);
        // Runs after doSendMsg calls shot(), so personal and car already hold the user's current
        // choices.
        mDetailFragment.setShotListener(new AuthorizationListDetailFragment.ShotListener() {
            @Override
            public void getShotImagePath(String shotImagePath) {
                String jsonAutoData = null;
                if (personal != null) {
                    jsonAutoData = personal.toString();
                }
                String jsonCarData = null;
                if (car != null) {
                    jsonCarData = MyJsonUtils.beanToJson(car);
                }

                // Finishes only when the send succeeds; on failure it re-enables the button that
                // doSendMsg disabled, so the user can retry.
                if (MessageUtils.sendPublicRequestServiceMessage(mActivity, mGroupId, mGroupType, mRequestMsgStr,
                        mMerchantid, mServiceId, shotImagePath, jsonAutoData, jsonCarData)) {
                    finish();
                } else {
                    ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                    mConfirmBtn.setEnabled(true);
                }
            }
        });
        getPublicDetail();
    }

    private void getIntentExtra() {
        Intent intent = getIntent();
        mMerchantid = IntentExtra.getPublicId(intent);
        mServiceId = IntentExtra.getPublicServiceId(intent);
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        mRequestMsgStr = IntentExtra.getRequestMsg(intent);
        mServiceName = IntentExtra.getRequestServiceName(intent);
        mServiceContent = IntentExtra.getRequestServiceDes(intent);
    }

    void getPublicDetail() {
        PublicWebService.getInstance().getPublicEmpower(true,
                mMerchantid, mServiceId, mCarInfo.carId,
                new MyAppServerGetTaskCallback<GetPublicEmpowerTask.QueryParams, GetPublicEmpowerTask.ResJO>() {
                    @Override
                    public void onSuccess(final GetPublicEmpowerTask.QueryParams queryParams, final Void aVoid,
                            final GetPublicEmpowerTask.ResJO resJO) {
                        // Both collections are cleared before refilling, so a reload for another
                        // car replaces the rows instead of adding to them.
                        authItems.clear();
                        authMap.clear();
                        PublicUtils.getDataMap(resJO.result, mCarInfo, authItems, authMap, true);
                        setAdapter();
                        mViewTipModule.showSuccessState();
                    }

                    @Override
                    public void onFailure(final GetPublicEmpowerTask.QueryParams queryParams, final Void aVoid,
                            final GetPublicEmpowerTask.ResJO resJO) {
                        mViewTipModule.showFailState("error_1");
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(final Throwable t) {
                        mViewTipModule.showFailState("error_2");
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Tells the caller whether the response is still wanted: false once the
                        // activity is destroyed.
                        return !AuthorizationListActivity.this.isDestroyedCompat();
                    }
                });
    }

    @OnClick(R.id.confirm_btn)
    void doSendMsg() {
        // A false result means only that building the data threw an exception; an empty selection
        // still counts as valid.
        boolean isRightDate = getRequestData();
        if (!isRightDate) {
            ToastUtils.showClientError(mActivity);
            return;
        }

        // Disabled to block a second submit while sending, and re-enabled on either failure path.
        mConfirmBtn.setEnabled(false);

        // Example: with no item ticked, getRequestData leaves both fields null, so a plain message
        // goes out without a screenshot or data.
        if (personal == null && car == null) {
            if (MessageUtils.sendPublicRequestServiceMessage(mActivity, mGroupId, mGroupType, mRequestMsgStr, mMerchantid, mServiceId,
                    null, null, null)) {
                finish();
            } else {
                ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                mConfirmBtn.setEnabled(true);
            }
        } else {
            // The choices are wrapped in the same Result shape the server returns, so the fragment
            // can render them as JSON.
            GetPublicEmpowerTask.ResJO.Result result = new GetPublicEmpowerTask.ResJO.Result();
            result.personal = personal;
            result.car = car;
            String authResultStr = MyJsonUtils.beanToJson(result);
            mDetailFragment.setAuthList(authResultStr);
            // The send continues in the ShotListener set in init, once the screenshot path is
            // ready.
            mDetailFragment.shot();
        }
    }

    @OnClick(R.id.cancel_btn)
    void docCancel() {
        finish();
    }

    /**
     * Example: with two personal items and no car items ticked, personal ends with two elements
     * and car becomes null.
     */
    boolean getRequestData() {
        boolean isRightData = false;
        try {
            //check the data whether is right
            personal = new JsonArray();
            car = new GetPublicEmpowerTask.ResJO.Result.Car();

            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = new JsonArray();
            int size = authItems.size();
            for (int i = 0; i < size; i++) {
                AuthItem authItem = authItems.get(i);
                if (authItem.dataType == AuthItem.TYPE_PERSONAL_DATA && authItem.isChoose) {
                    // Each item's data is serialized and parsed back, so it can be added to the
                    // JsonArray as a JsonElement.
                    personal.add(jsonParser.parse(MyJsonUtils.beanToJson(authItem.data)));
                } else if (authItem.dataType == AuthItem.TYPE_CAR_DATA && authItem.isChoose) {
                    jsonArray.add(jsonParser.parse(MyJsonUtils.beanToJson(authItem.data)));
                }
            }
            // The car block carries the current car's id and plate along with its ticked items.
            car.cid = mCarInfo.carId;
            car.plate = mCarInfo.plateNum;
            car.items = jsonArray;
            // Empty results are turned into null because doSendMsg and the ShotListener both test
            // these fields for null.
            if (personal.size() == 0) {
                personal = null;
            }
            if (car.items.size() == 0) {
                car = null;
            }
            isRightData = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRightData;
    }

    void setAdapter() {
        // The adapter is built once over authItems and reused on later loads.
        if (mAuthItemQuickAdapter == null) {
            mAuthItemQuickAdapter = new MineAdapter<>(mActivity, R.layout.authorization_detail_list_item, authItems);
        }

        mAuthItemQuickAdapter.addAll(authItems);
        if (!isHeaderEdit) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.authorization_detail_list_header, null);
            // The intro block is shown only when both the service name and its description were
            // passed in; either one missing hides it.
            if (TextUtils.isEmpty(mServiceName) || TextUtils.isEmpty(mServiceContent)) {
                view.findViewById(R.id.auth_intro_layout).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.auth_intro_layout).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.auth_type_tv)).setText(mServiceName);
                ((TextView) view.findViewById(R.id.auth_content_tv)).setText(mServiceContent);
            }
            mDataListView.addHeaderView(view);
            isHeaderEdit = true;
        }

        // The adapter is set after the header is added, so the header row comes before the data
        // rows.
        mDataListView.setAdapter(mAuthItemQuickAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the items unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        // Each request code picks the authMap code of the item to change: update stores a plain
        // value, and updateList fills an address's coordinates.
        switch (requestCode) {
            case 2015:
                update("10001", data);
                break;
            case 2016:
                update("10002", data);
                break;
            case 2017:
                updateList("10004", data);
                break;
            case 2018:
                update("10003", data);
                break;
            case 2019:
                updateList("20007", data);
                break;
            case 2020:
                update("20013", data);
                break;
            // This code comes from the car header click in the adapter.
            case 2021:
                // a different car was selected, reload its authorization data
                mCarInfo.carId = IntentExtra.getCarId(data);
                mCarInfo.plateNum = IntentExtra.getCarPlate(data);
                // Shows the loading state while data for the newly selected car is fetched.
                mViewTipModule.showLodingState();
                getPublicDetail();
                break;
        }
    }

    /**
     * The code must be present in authMap. The returned content replaces the item's value, and the
     * list is redrawn to show it.
     */
    private void update(String code, Intent data) {
        AuthItem authItem = authMap.get(code);
        authItem.data.val = IntentExtra.getContent(data);
        mAuthItemQuickAdapter.notifyDataSetChanged();
    }

    /**
     * The item's value must be an AuthorizationParseHelper.Address. The coordinates are stored as
     * strings, and the status is set to the already label.
     */
    private void updateList(String code, Intent data) {
        AuthItem authItem = authMap.get(code);
        AuthorizationParseHelper.Address adr = (AuthorizationParseHelper.Address) authItem.data.val;
        adr.lat = String.valueOf(IntentExtra.getPositionLat(data));
        adr.lng = String.valueOf(IntentExtra.getPositionLng(data));
        System.out.println("result===lat============" + adr.lat);
        System.out.println("result===lng============" + adr.lng);
        adr.status = getString(R.string.already_label);
        mAuthItemQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Renders each AuthItem row according to its dataType, on top of CommonAdapter's view
     * inflation and reuse.
     */
    public class MineAdapter<T> extends CommonAdapter<AuthItem> {
        private MineAdapter(Context context, int layoutId, List<AuthItem> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            AuthItem item = getItem(position);
            if (item != null) {
                adapterItemViewProcess(view, item);
            }
            return view;
        }

        /**
         * One row layout holds all three sections. Each branch shows one and hides the others,
         * because a recycled view may still show another row's section.
         */
        void adapterItemViewProcess(View view, final AuthItem authItem) {

            LinearLayout personalHeaderLayout = (LinearLayout) ViewHolder.get(view, R.id.authorization_list_personal_header_layout);
            LinearLayout carHeaderLayout = (LinearLayout) ViewHolder.get(view, R.id.authorization_list_car_header_layout);
            LinearLayout itemLayout = (LinearLayout) ViewHolder.get(view, R.id.authorization_list_data_item_layout);
            TextView carNo = (TextView) ViewHolder.get(view, R.id.authorization_list_car_info_tv);
            TextView name = (TextView) ViewHolder.get(view, R.id.authorization_list_data_item_name_text);
            TextView val = (TextView) ViewHolder.get(view, R.id.authorization_list_data_item_val_text);
            View arrow = ViewHolder.get(view, R.id.authorization_list_data_item_arrow_view);
            View check = ViewHolder.get(view, R.id.authorization_list_data_item_check);

            if (authItem.dataType == AuthItem.TYPE_PERSONAL_HEADER) {
                ViewUtils.visible(personalHeaderLayout);
                ViewUtils.gone(carHeaderLayout, itemLayout);

            } else if (authItem.dataType == AuthItem.TYPE_CAR_HEADER) {
                ViewUtils.visible(carHeaderLayout);
                ViewUtils.gone(personalHeaderLayout, itemLayout);
                // Opens the car picker with request code 2021, which onActivityResult handles by
                // reloading for the chosen car.
                carHeaderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNav.publicAccount().startPublicSelectCarActivity(mActivity, 2021, mPageInfo);
                    }
                });
                carNo.setText(mCarInfo.plateNum);
            } else if (authItem.dataType == AuthItem.TYPE_PERSONAL_DATA || authItem.dataType == AuthItem.TYPE_CAR_DATA) {
                ViewUtils.visible(itemLayout);
                ViewUtils.gone(carHeaderLayout, personalHeaderLayout);
                if (authItem.isChoose) {
                    check.setBackgroundResource(R.drawable.multiple_checked_normal);
                } else {
                    check.setBackgroundResource(R.drawable.multiple_no_check_normal);
                }
                // A tap flips isChoose and redraws the row; getRequestData reads that flag when
                // the user confirms.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        authItem.isChoose = !authItem.isChoose;
                        mAuthItemQuickAdapter.notifyDataSetChanged();
                    }
                });
                name.setText(authItem.data.name);
                val.setText(authItem.data.getShowDesc());
                // The arrow and the row click act only on items whose data allows editing.
                ViewUtils.setVisible(arrow, authItem.data.isEnableEdit());
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (authItem.data.isEnableEdit()) {
                            // Editing is handed to PublicUtils.eventPross with the current car and
                            // item.
                            PublicUtils.eventPross(mActivity, mCarInfo, authItem, true);
                        }
                    }
                });
            }

        }
    }

}
