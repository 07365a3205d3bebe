/*
 * Shows the signed-in user's profile, read once from the local user-info store in onCreate, and
 * lets the user edit it. Sex, city, birthday and the friend-validation switch are edited in place
 * through action sheets or the checkbox. Each change updates the label and the shared mUserInfo,
 * then is sent to the server. Nickname, real name, ID number, mood and the account number are
 * edited on separate screens started with request codes 2030 to 2034, and onActivityResult copies
 * the returned text into the matching label. Every time the screen resumes it fetches the user's
 * latest dynamic and shows or hides that row.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.ProvinceBean;
import cn.obnotra.iov.app.bean.UserCityBean;
import cn.obnotra.iov.app.chat.SmileyParser;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.RefreshDataEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.CityActionSheetDialog;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.ActionSheetDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserNewDynamicTask;
import cn.obnotra.iov.app.webapi.task.SetFriendVerityAuthorizeTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrDefaultHandler;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrHandler;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;

public class UserInfoActivity extends BaseActivity {

    private final static String TAG = UserInfoActivity.class.getSimpleName();

    /**
     * Request codes for image capture, selection and crop, numbered one apart from a shared base
     * so that each stays distinct.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = REQUEST_CAPTURE_IMAGE + 1;
    public static final int REQUEST_CROP_IMAGE = REQUEST_CAPTURE_IMAGE + 2;

    @InjectView(R.id.user_info_pull_head_layout)
    GroupPullHeadLayout mGroupPullHeadLayout;

    @InjectView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;

    @InjectView(R.id.user_info_scroll_view)
    ScrollView mScrollView;

    @InjectView(R.id.user_info_real_name_tv)
    TextView mUserRealNameTv;

    @InjectView(R.id.user_info_sex_tv)
    TextView mUserSexTv;

    @InjectView(R.id.user_info_ID_number_tv)
    TextView mUserIDNumTv;

    @InjectView(R.id.user_info_city_tv)
    TextView mUserCityTv;

    @InjectView(R.id.user_info_birth_tv)
    TextView mUserBirthTv;

    @InjectView(R.id.item_right_arrow)
    View mItemRightArraw;

    @InjectView(R.id.user_info_nickName_tv)
    TextView mUserNickNameTv;

    @InjectView(R.id.user_info_kartorNo_tv)
    TextView mUserKartorNoTv;

    @InjectView(R.id.user_info_mood_tv)
    TextView mUserMoodTv;

    @InjectView(R.id.privacy_friend_switch)
    CheckBox friendSwitchButton;

    @InjectView(R.id.user_info_dynamic)
    LinearLayout mNewDynamicLayout;

    @InjectView(R.id.user_info_dynamic_tv)
    TextView mNewDynamicTv;

    /**
     * Holds the current province and city codes, names and picker indexes. It is filled by
     * initUserBean and replaced whole when the city picker finishes, so onSetCity can reopen the
     * picker at the last choice.
     */
    private UserCityBean mUserCityBean = new UserCityBean();

    private UserImagesFragment mUserImagesFragment;
    /**
     * Profile loaded in onCreate and changed in place by the sex, birthday and city editors. It is
     * never reloaded while the activity lives.
     */
    private UserInfo mUserInfo;
    private SmileyParser mSmileyParser;
    CityActionSheetDialog cityActionSheet;
    DateActionSheetDialog dateActionSheet;
    private ActionSheetDialog chooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        ButterKnife.bind(mActivity);
        // Must run before initView, because updateView and initUserBean inside it read mUserInfo.
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        initView();
        // The parser is only used by the callback of requestNewDynamic, started from onResume,
        // which runs after onCreate, so mSmileyParser is set by the time it is read.
        SmileyParser.init(mActivity);
        mSmileyParser = SmileyParser.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the dynamic row reflects posts made on
        // other screens.
        requestNewDynamic();
    }

    public void setBackground(String imagePath) {
        // An empty or null path leaves whatever image is already shown instead of clearing it.
        if (MyTextUtils.isNotEmpty(imagePath)) {
            ImageLoaderHelper.displayPhotoImage(imagePath, mBackgroundImg);
        }
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.person_info));
        setPageInfoStatic();

        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));

        // The fragment must be found and initialised before updateView, which passes it the stored
        // image list.
        mUserImagesFragment = (UserImagesFragment) getFragmentManager().findFragmentById(R.id.user_images_fragment);
        mUserImagesFragment.initFragment(true, new UserImagesFragment.BackGroundSettingCallBack() {
            @Override
            public void setBackGround(String url) {
                setBackground(url);
                UserWebService.getInstance().updateMyInfo(
                        true,
                        UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().backgroundUrl(url),
                        new UpdateMyInfoDynamicFieldTaskCallback()
                );
            }

            @Override
            public void setViewHeight(int size) {
                ViewUtils.setAlbumBgHeight(mActivity, mGroupPullHeadLayout, size);
            }

            @Override
            public void setAvatar(String url) {
                getAppHelper().getUserInfoData().saveMyInfo(
                        getUserId_2(),
                        UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().avatar(url).getContentValues());
            }
        });
        cityActionSheet = new CityActionSheetDialog(mActivity);

        Calendar instance = Calendar.getInstance();
        // The birthday picker ranges from the same day one hundred years ago up to today, taken
        // from the device clock at creation time.
        dateActionSheet = new DateActionSheetDialog(mActivity, instance.get(Calendar.YEAR) - 100, instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
        // Default starting date for the picker. updateView below replaces it when a stored
        // birthday splits into three parts.
        dateActionSheet.setNowDate(1990, 1, 1);
        dateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The chosen date is formatted once and the same string goes to the label, to
                // mUserInfo and to the server, so all three agree.
                String nowDate = MyDateUtils.userBirthdayFormat(year, month, day);
                mUserBirthTv.setText(nowDate);
                mUserInfo.setBirthday(nowDate);
                syncUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().birthday(nowDate));
            }
        });
        // Has to come after both picker sheets are built: updateView sets the birthday sheet's
        // date, and initUserBean looks up indexes in the city sheet.
        updateView();
        initUserBean();

        // The pull header only moves when the scroll view can actually be pulled in that
        // direction, so ordinary scrolling of the content is not taken over.
        mGroupPullHeadLayout.setHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoPullUp(GroupPullHeadLayout frame) {
                return PtrDefaultHandler.checkContentCanBePulledUp(frame, mScrollView);
            }

            @Override
            public boolean checkCanDoPullDown(GroupPullHeadLayout frame) {
                return PtrDefaultHandler.checkCanDoRefreshDown(frame, mScrollView);
            }
        });
    }

    /**
     * Turns the stored province and city codes into names through the city data, then into picker
     * indexes, looking up the city index inside the province's index. The picker can then open on
     * the saved location.
     */
    private void initUserBean() {
        mUserCityBean.userProvinceCode = mUserInfo.provinceCode;
        mUserCityBean.userCityCode = mUserInfo.cityCode;
        mUserCityBean.userProvinceName = getAppHelper().getCityData().getProvinceName(mUserInfo.provinceCode);
        mUserCityBean.userCityName = getAppHelper().getCityData().getCityName(mUserInfo.cityCode);
        mUserCityBean.userProvinceIndex = cityActionSheet.getProvinceIndex(mUserCityBean.userProvinceName);
        mUserCityBean.userCityIndex = cityActionSheet.getCityIndex(mUserCityBean.userProvinceIndex, mUserCityBean.userCityName);
        mUserCityTv.setText(getCityName(mUserCityBean.userProvinceName, mUserCityBean.userCityName));
        cityActionSheet.setOnDoneListener(new CityActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(UserCityBean userCityBean) {
                // The picker's bean replaces the field, so the next onSetCity opens at this
                // choice.
                mUserCityBean = userCityBean;
                mUserCityTv.setText(getCityName(userCityBean.userProvinceName, userCityBean.userCityName));
                mUserInfo.provinceCode = userCityBean.userProvinceCode;
                mUserInfo.cityCode = userCityBean.userCityCode;
                // Province and city go to the server as two separate requests, province first,
                // each carrying one field.
                syncUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().province(mUserInfo.provinceCode));
                syncUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().city(mUserInfo.cityCode));
            }
        });
    }

    /**
     * Joins province and city with a space, but shows one name when both are the same. For
     * example, a matching pair gives just that one name, while a different pair gives "province
     * city". The trim drops the extra space when the province name is empty.
     */
    private String getCityName(String province, String city) {
        String cityName = province + " " + city;
        if (province.equals(city))
            cityName = city;
        return cityName.trim();
    }

    private void updateView() {
        // With no stored profile every label keeps its layout default.
        if (mUserInfo != null) {
            setBackground(mUserInfo.backgroundUrl);
            try {
                // The stored image list is JSON in obJectData. Any parse error is logged and
                // skipped, so the rest of the profile still fills in.
                ArrayList<UserImage> userImageList = MyJsonUtils.jsonToBean(
                        mUserInfo.obJectData,
                        new TypeToken<ArrayList<UserImage>>() {
                        }.getType()
                );
                if (userImageList != null) {
                    mUserImagesFragment.setImages(userImageList);
                }
            } catch (Exception e) {
                Log.e("userInfo", e.getMessage(), e);
            }
            String kartorNum = mUserInfo.getKartorNum();
            // The arrow is shown only when no number is set, marking the row as editable.
            // onSetKartorNo likewise opens the editor only when the label is empty.
            if (MyTextUtils.isEmpty(kartorNum)) {
                ViewUtils.visible(mItemRightArraw);
            } else {
                mUserKartorNoTv.setText(kartorNum);
                ViewUtils.gone(mItemRightArraw);
            }
            friendSwitchButton.setChecked(mUserInfo.needFriendValidate());
            mUserNickNameTv.setText(mUserInfo.getNickname());
            mUserMoodTv.setText(mUserInfo.getSignature());
            String sexText = "";
            // Sex code 1 shows the man string and 2 the woman string. Any other value, such as 0,
            // leaves the label empty.
            switch (mUserInfo.getSex()) {
                case 1:
                    sexText = getString(R.string.man);
                    break;
                case 2:
                    sexText = getString(R.string.woman);
                    break;
            }
            mUserSexTv.setText(sexText);
            String bth = mUserInfo.getBirthday();
            if (MyTextUtils.isEmpty(bth)) {
                mUserBirthTv.setText("");
            } else {
                // A birthday is used only when it splits on "-" into exactly three parts, for
                // example three numeric parts feeding year, month and day to the picker. Other
                // text shows an empty label and keeps the picker's default date.
                String[] dateArr = bth.split("-");
                if (dateArr.length == 3) {
                    dateActionSheet.setNowDate(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
                    mUserBirthTv.setText(bth);
                } else {
                    mUserBirthTv.setText("");
                }
            }

            mUserRealNameTv.setText(mUserInfo.userRealName);
            mUserIDNumTv.setText(mUserInfo.userIDCard);
        }
    }

    @OnClick(R.id.user_info_dynamic)
    void onNewDynamicClick() {
        // Logs the same tap to two statistics services before opening the latest-news screen.
        KartorStatsAgent.onEvent(mActivity, "140312");
        StatisticsUtils.onEvent(mActivity, "personal_trends");
        ActivityNavUser.getInstance().startLatestNewsActivity(mActivity, null, ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.user_info_kartor_no)
    void onSetKartorNo() {
        if (mUserInfo != null) {
            // Reads the label rather than mUserInfo, so a number just returned through
            // onActivityResult also blocks a second edit.
            String kartorNum = mUserKartorNoTv.getText().toString();
            if (MyTextUtils.isNotEmpty(kartorNum)) {
                ToastUtils.show(mActivity, "驾图号已存在，不能修改");
            } else {
                // Request code 2034 routes the returned number to the account-number label in
                // onActivityResult.
                ActivityNav.user().startUpdateKartorNo(mActivity, mPageInfo, 2034);
            }
        }
    }

    @OnClick(R.id.user_info_nickName)
    void onSetNickName() {
        // Request code 2030 brings back the nickname. The current label text is passed as the
        // starting value.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity,
                2030,
                mUserNickNameTv.getText().toString(),
                true,
                mPageInfo);
    }

    @OnClick(R.id.user_info_mood)
    void onSetMood() {
        // Request code 2033 brings back the mood text.
        ActivityNav.user().startUpdateMood(
                mActivity,
                mUserMoodTv.getText().toString(),
                true,
                mPageInfo,
                2033);
    }

    @OnClick(R.id.user_info_sex)
    void onSetSex() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // A new sheet and view are built on every tap and kept in chooseDialog, so mSheetListener
        // can dismiss whichever one is showing.
        chooseDialog = new ActionSheetDialog(mActivity);
        View rootView = inflater.inflate(R.layout.user_sex_action_sheet, null);
        chooseDialog.setContentView(rootView);
        chooseDialog.show();
        Button manBtn = (Button) rootView.findViewById(R.id.action_sheet_man_btn);
        Button womanBtn = (Button) rootView.findViewById(R.id.action_sheet_woman_btn);
        Button cancelBtn = (Button) rootView.findViewById(R.id.action_sheet_cancel_btn);
        manBtn.setOnClickListener(mSheetListener);
        womanBtn.setOnClickListener(mSheetListener);
        cancelBtn.setOnClickListener(mSheetListener);
    }

    /**
     * Shared by the three sheet buttons. The sheet is dismissed first on every path.
     */
    private View.OnClickListener mSheetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseDialog.dismiss();
            switch (v.getId()) {
                case R.id.action_sheet_man_btn:
                    mUserSexTv.setText(R.string.man);
                    mUserInfo.setSex(1);
                    break;
                case R.id.action_sheet_woman_btn:
                    mUserSexTv.setText(R.string.woman);
                    mUserInfo.setSex(2);
                    break;
                case R.id.action_sheet_cancel_btn:
                    // Cancel returns before the sync call, so nothing is sent to the server.
                    return;
            }
            // Sends whatever sex value mUserInfo now holds, set by the case above.
            syncUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create().sex(mUserInfo.getSex()));
        }
    };

    private void syncUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder bodyJOBuilder) {
        UserWebService.getInstance().updateMyInfo(
                true, bodyJOBuilder, new UpdateMyInfoDynamicFieldTaskCallback()
        );
    }

    @OnClick(R.id.user_info_birth)
    void onSetBirth() {
        // Parses the label rather than mUserInfo, so a date picked earlier in this session is
        // where the picker reopens. A label of "0" or an empty label leaves the picker's current
        // date.
        String bth = mUserBirthTv.getText().toString();
        if (!MyTextUtils.isEmpty(bth) && !"0".equals(bth)) {
            String[] dateArr = bth.split("-");
            dateActionSheet.setNowDate(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
        }
        dateActionSheet.show();
    }

    @OnClick(R.id.user_info_city)
    void onSetCity() {
        ArrayList<ProvinceBean> cityList = getAppHelper().getCityData().getCityList();
        // The picker opens only when the city list has loaded and is not empty. Otherwise the tap
        // does nothing.
        if (cityList != null && cityList.size() != 0) {
            // The view is rebuilt before the indexes are set, so the province wheel is in place
            // before the city index is applied within it.
            cityActionSheet.initCityView();
            cityActionSheet.setNowProvince(mUserCityBean.userProvinceIndex);
            cityActionSheet.setNowCity(mUserCityBean.userCityIndex);
            cityActionSheet.show();
        }
    }

    @OnClick(R.id.user_info_real_name)
    void onSetRealName() {
        // Request code 2031 brings back the real name.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity,
                2031,
                mUserRealNameTv.getText().toString(),
                true,
                mPageInfo);
    }

    @OnClick(R.id.user_info_ID_number)
    void onSetIDNumber() {
        // Request code 2032 brings back the ID number.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity,
                2032,
                mUserIDNumTv.getText().toString(),
                true,
                mPageInfo);
    }

    @OnClick(R.id.user_info_driving_license)
    void onSetDrivingLicense() {
        // No request code is used, so nothing from that screen reaches onActivityResult's switch.
        // Only the refresh event at its end follows.
        ActivityNav.user().startUpdateDriverLicense(mActivity,
                mPageInfo);
    }


    @OnClick(R.id.privacy_friend_switch)
    public void isCheckedFriend() {
        StatisticsUtils.onEvent(mActivity, "user_set_secret_friend");
        // The blocking dialog stays up until one of the three callbacks dismisses it.
        mBlockDialog.show();
        int needFriendValidate;
        if (friendSwitchButton.isChecked()) {
            needFriendValidate = 1;
        } else {
            needFriendValidate = 2;
        }
        UserWebService.getInstance().setFriendVerityAuthorize(
                true,
                needFriendValidate,
                new MyAppServerTaskCallback<SetFriendVerityAuthorizeTask.QueryParams, SetFriendVerityAuthorizeTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(SetFriendVerityAuthorizeTask.QueryParams queryParams, SetFriendVerityAuthorizeTask.BodyJO bodyJO, AppServerResJO resJO) {
                        AppHelper appHelper = AppHelper.getInstance();
                        // Stores the sent fields locally for the user id the request carried. If
                        // saving fails it is only logged, and the success toast still shows.
                        if (!appHelper.getUserInfoData().saveMyInfo(
                                queryParams.userId,
                                bodyJO.toContentValues())
                                ) {
                            Log.e(UserInfoActivity.TAG, "", new RuntimeException("更新我的信息失败"));
                        }
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, getString(R.string.save_success));
                    }

                    @Override
                    public void onFailure(SetFriendVerityAuthorizeTask.QueryParams queryParams, SetFriendVerityAuthorizeTask.BodyJO bodyJO, AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        // A server rejection flips the checkbox back, undoing the tap's change.
                        // The server's error code and message are shown together.
                        friendSwitchButton.toggle();
                        ToastUtils.show(mActivity, resJO.getError() + ":" + resJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        // A transport error also reverts the checkbox, with a generic error toast.
                        friendSwitchButton.toggle();
                        ToastUtils.showError(mActivity);
                    }
                }
        );
    }

    private void requestNewDynamic() {
        UserWebService.getInstance().getUserNewDynamic(true, null, new MyAppServerTaskCallback<GetUserNewDynamicTask.QueryParams, Void, GetUserNewDynamicTask.ResJO>() {
            @Override
            public void onSuccess(GetUserNewDynamicTask.QueryParams queryParams, Void bodyJO, GetUserNewDynamicTask.ResJO resJO) {
                // The row is shown only for a non-empty text. A null result or blank text hides
                // it, while failure and error leave the row as it was.
                if (resJO != null && resJO.result != null && MyTextUtils.isNotEmpty(resJO.result.dynamic_txt)) {
                    // The nickname label's width is passed as the width for laying out emoticons
                    // in the text.
                    mNewDynamicTv.setText(mSmileyParser.strToSmiley(mUserNickNameTv.getWidth(), mNewDynamicTv.getPaint(), resJO.result.dynamic_txt));
                    ViewUtils.visible(mNewDynamicLayout);
                } else {
                    ViewUtils.gone(mNewDynamicLayout);
                }
            }

            @Override
            public void onFailure(GetUserNewDynamicTask.QueryParams queryParams, Void bodyJO, GetUserNewDynamicTask.ResJO resJO) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code maps to the label whose editor used it. Results other than RESULT_OK leave the
        // labels alone, and mUserInfo is not changed here.
        switch (requestCode) {
            case 2030: {
                if (resultCode == RESULT_OK) {
                    String nickName = IntentExtra.getContent(data);
                    mUserNickNameTv.setText(nickName);

                }
            }
            break;
            case 2031: {
                if (resultCode == RESULT_OK) {
                    String realName = IntentExtra.getContent(data);
                    mUserRealNameTv.setText(realName);
                }
            }
            break;
            case 2032: {
                if (resultCode == RESULT_OK) {
                    String idNumber = IntentExtra.getContent(data);
                    mUserIDNumTv.setText(idNumber);
                }
            }
            break;
            case 2033: {
                if (resultCode == RESULT_OK) {
                    String mood = IntentExtra.getContent(data);
                    mUserMoodTv.setText(mood);
                }
            }
            break;
            case 2034: {
                if (resultCode == RESULT_OK) {
                    String kartorNumber = IntentExtra.getContent(data);
                    mUserKartorNoTv.setText(kartorNumber);
                }
            }
            break;
        }
        // Posted for every returned request, whatever its code or result, so other screens
        // listening for refresh reload their data.
        EventBusManager.global().post(new RefreshDataEvent(true));
    }
}
