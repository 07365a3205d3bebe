/*
 * Shows the profile page of one user, either the signed-in user or someone else, and runs the
 * friend actions from that page. onCreate reads the intent extras and calls initView. For another
 * user's page, initView calls setData, which starts a network fetch; the success callback then
 * refreshes the car list and calls updateView. For the owner's page, the car list is built from
 * local car data instead. The remaining handlers add, delete, block or unblock the user, or open a
 * chat, and they share mDefriendStatus, mFriendInfo and the single mBlockDialog. Some flows show
 * mBlockDialog in one method and close it in a later callback.
 */
package cn.obnotra.iov.app.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.user.news.SquareRoundedAdapter;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.UserInfoUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.UserCarData;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.callback.GetFriendInfoTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddFriendTask;
import cn.obnotra.iov.app.webapi.task.DeFriendCancelTask;
import cn.obnotra.iov.app.webapi.task.DeFriendTask;
import cn.obnotra.iov.app.webapi.task.DeleteFriendTask;
import cn.obnotra.iov.app.webapi.task.GetFriendInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.webapi.task.GetUserNewDynamicTask;
import cn.obnotra.iov.app.webapi.task.SetFriendRequestVerityTask;
import cn.obnotra.iov.app.webapi.url.KartorServiceServerUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrDefaultHandler;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrHandler;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.google.gson.reflect.TypeToken;
import com.wefika.flowlayout.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Network callbacks, click handlers and lifecycle methods all read and write the same fields.
 * updateView expects mFriendInfo to be loadable from the local user info store before it runs.
 */
public class FriendHomeActivity extends BaseActivity {

    public static final int KARTOR_DATA_JUMP_IN = 101; /*从Kartor数据进入*/
    public static final int NOT_RECORDE_JUMP_TYPE = -1; /*不记录跳转类型、*/

    @BindView(R.id.friend_home_description)
    RelativeLayout friendDescriptionLayout;

    @BindView(R.id.friend_request_description_tv)
    TextView mFriendDescriptionTv;

    @BindView(R.id.friend_request_description)
    TextView mFriendDescription;

    @BindView(R.id.friend_home_remark)
    RelativeLayout friendRemarkLayout;

    @BindView(R.id.friend_home_remark_tv)
    TextView mFriendRemark;

    @BindView(R.id.friend_home_mood)
    TextView mFriendMood;

    @BindView(R.id.user_sex_icon)
    ImageView mUserSex;

    @BindView(R.id.friend_home_kartorNo)
    TextView mFriendKartorNo;

    @BindView(R.id.user_info_email_tv)
    TextView mUserEmail;

    @BindView(R.id.user_info_email)
    RelativeLayout mEmailLayout;

    @BindView(R.id.friend_home_city)
    TextView mFriendCity;

    @BindView(R.id.friend_home_constellation_tv)
    TextView mFriendCons;

    @BindView(R.id.friend_home_main_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.friend_home_data_layout)
    RelativeLayout mDataLayout;

    @BindView(R.id.friend_home_car_list_ll)
    RelativeLayout mCarListLayout;

    @BindView(R.id.friend_home_car_list)
    LinearLayout carListLayout;

    @BindView(R.id.activity_bottom_layout)
    RelativeLayout mBottomLayout;

    @BindView(R.id.friend_home_constellation_ll)
    RelativeLayout mFriendConsLayout;

    @BindView(R.id.user_info_interest_ll)
    RelativeLayout mUserInterestLayout;

    @BindView(R.id.right_arrow_img)
    ImageView mRightArrow;

    @BindView(R.id.dynamic_layout)
    GridView mDynamicPicLayout;

    @BindView(R.id.friend_info_dynamic)
    LinearLayout mNewDynamicLayout;

    @BindView(R.id.friend_info_pull_head_layout)
    GroupPullHeadLayout mGroupPullHeadLayout;

    @BindView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;

    @BindView(R.id.group_remark_text)
    TextView mGroupRemarkTxt;

    @BindView(R.id.group_remark)
    LinearLayout mGroupRemarkView;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.grades_img)
    ImageView mGradesImg;

    @BindView(R.id.dynamic_num)
    TextView mDynamicNum;
    @BindView(R.id.friend_info_scroll_view)
    GroupScrollView mScrollView;

    @BindView(R.id.friend_home_add_btn)
    WithImageButton addFriendBtn;

    @BindView(R.id.friend_home_send_btn)
    WithImageButton sendMessageBtn;

    @BindView(R.id.user_vip)
    ImageView mIdentifyPersonImg;

    @BindView(R.id.user_info_view)
    LinearLayout mUserInfoView;

    @BindView(R.id.flow_layout)
    FlowLayout mInterestTagLayout;

    @BindView(R.id.user_info_qrcode)
    View mUserQrcodeView;

    @BindView(R.id.user_age_tag)
    TextView mUserAgeTag;

    /**
     * Set from the intent extras. When true, updateView hides the bottom bar, so neither the add
     * button nor the send button can be reached.
     */
    private boolean isFromPublic;

    /**
     * Read by setDeleteFriend after a successful delete. True sends the user to the home screen;
     * false returns a result to the caller instead.
     */
    private boolean shouldGoHomeAfterDelFriend;

    private Message mMessage;
    /**
     * Assigned only in updateView from the local user info store. Until then it is null, and
     * rightBtn and onSetResult check for that before using it.
     */
    private UserInfo mFriendInfo;
    private String mMessageId;
    /**
     * True only when the page was opened from a stored message whose msgType is "98". onAddBtn
     * then accepts that request through setFriendRequestVerity instead of sending a new friend
     * request.
     */
    private boolean isFriendValidation = false;
    ViewTipModule mViewTipModule;
    /**
     * For the owner, this list is filled from local CarInfo records. For other users, each
     * successful loadFriendsInfo replaces it with res.result.cars. setCarList and
     * updateCarDataView render whatever it holds at that moment.
     */
    private ArrayList<UserCarData> carList = new ArrayList<>();

    /**
     * Read once in onCreate from ProductConfigs. When false, requestNewDynamic returns at once and
     * the recent-news section is never filled.
     */
    private boolean mIsFunctionDiscoveryEnabled = false;

    // 最近动态
    private SquareRoundedAdapter mDynamicAdapter;
    private UserImagesFragment mFriendImagesFragment;
    // 用户ID，和消息发送者ID不一定相同
    private String mUserId;

    private String groupRemark;

    private CommonActionDialog chooseDialog;
    private List<ActionDialogAdapter.FontColor> mFontColorList = new ArrayList<>();
    /**
     * Runs in parallel with mFontColorList: index i holds the action type of the menu row at
     * position i. This is how a click position in chooseDialog is turned back into an action.
     */
    private List<Integer> mList = new ArrayList<>();
    // 删除好友
    private final int TYPE_DELETE = 1;
    // 举报
    private final int TYPE_INFORM = 2;
    // 拉黑
    private final int TYPE_PULL_BLACK = 3;
    //取消拉黑
    private final int TYPE_PULL_BLACK_CANCEL = 4;

    // 需要统计的信息（埋点）包括：入口类型
    private int mJumpType = NOT_RECORDE_JUMP_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_home_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        mIsFunctionDiscoveryEnabled = ProductConfigs.getInstance().funcEnabledDiscovery();
        getIntentData();
        initView();
    }

    /**
     * Copies every extra the page uses into fields and logs one stats event whose value is "1" for
     * the owner's page and "0" otherwise.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mUserId = IntentExtra.getUserId(intent);
        isFromPublic = IntentExtra.getIsFromPublic(intent);
        shouldGoHomeAfterDelFriend = IntentExtra.getShouldGoHomeAfterDelFriend(intent);
        mMessageId = IntentExtra.getMessageId(intent);
        mJumpType = IntentExtra.getAdEventJumpType(intent);
        groupRemark = IntentExtra.getGroupRemark(intent);

        // The else-if condition is true whenever the first one is false, so exactly one of the two
        // events is sent.
        if (isUserOwner()) {
            KartorStatsCommonAgent.onEvent(mActivity, "240105", "1");
        } else if (isFromPublic||!isUserOwner()) {
            KartorStatsCommonAgent.onEvent(mActivity, "240105", "0");

        }
    }

    /**
     * Rebuilds the header on every resume. The owner gets an edit title; everyone else gets the
     * "more" icon, whose click runs rightBtn. Both branches hide the arrow and set mUserInfoView
     * as not clickable.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isUserOwner()) {
            hiddenRightIcon();
            setRightTitle(getString(R.string.main_tab_edit));
            ViewUtils.gone(mRightArrow);
            mUserInfoView.setClickable(false);
        } else if (isFromPublic||!isUserOwner()) {
            hiddenRightTitle();
            setRightIcon(R.drawable.friend_home_more_btn);
            ViewUtils.gone(mRightArrow);
            mUserInfoView.setClickable(false);
        }
        // The latest dynamic is fetched again each time the page comes back to the front.
        requestNewDynamic();
    }

    /**
     * Builds the static parts of the page and, when mMessageId is present, marks the linked
     * message as opened. It then fills the profile: by network fetch for another user, or from
     * local car data plus updateView for the owner.
     */
    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        // 最近动态
        mDynamicAdapter = new SquareRoundedAdapter(mActivity);
        mDynamicPicLayout.setAdapter(mDynamicAdapter);
        // Returning true consumes every touch, so the grid's own item clicks never fire. Any
        // finger lift, including the end of a drag, opens the news page through goDynamic.
        mDynamicPicLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        goDynamic();
                        break;
                }
                return true;
            }
        });

        // The images fragment is declared in the layout, so it already exists once setContentView
        // has run. Only its setViewHeight callback does anything: it sizes the pull header from
        // the width the fragment reports.
        mFriendImagesFragment = (UserImagesFragment) getFragmentManager().findFragmentById(R.id.friend_images_fragment);

        mFriendImagesFragment.initFragment(false, new UserImagesFragment.BackGroundSettingCallBack() {
            @Override
            public void setBackGround(String imgUrl) {

            }

            @Override
            public void setViewHeight(int width) {
                ViewUtils.setAlbumBgHeight(mActivity, mGroupPullHeadLayout, width);
            }

            @Override
            public void setAvatar(String imgUrl) {

            }
        });

        // A non-empty message id means the page came from a friend message. The message is marked
        // opened, then reloaded to pick the description text.
        if (MyTextUtils.isNotEmpty(mMessageId)) {
            String msgText = "";
            getAppHelper()
                    .addFriendsMsgData()
                    .setMessageOpened(getUserId_2(), mMessageId);

            mMessage = getAppHelper().getMessageData().getMessage(getUserId_2(), mMessageId);
            if (mMessage != null) {
                MessageBody.Text textBody = MessageBody.parseTextMsgBody(mMessage.msgBody);
                if (textBody != null) {
                    msgText = textBody.txt;
                }
                // If the message cannot be found, isFriendValidation stays false, and the
                // description falls back to the "from" prefix plus the phone contact title.
                isFriendValidation = "98".equals(mMessage.msgType);
            }
            ViewUtils.visible(friendDescriptionLayout);
            // For a validation message, the prefix is blanked and the message's own text is shown.
            // Otherwise the fixed "from" label and the phone contact title are shown.
            mFriendDescription.setText(isFriendValidation ?  "" : getString(R.string.from));
            mFriendDescriptionTv.setText(!isFriendValidation ? getString(R.string.common_text_title_phone_contact) : msgText);

        } else {
            ViewUtils.gone(friendDescriptionLayout);
        }

        // For another user, the profile and cars come from the server. For the owner, the cars are
        // copied field by field from the local CarInfo list into UserCarData, so that both paths
        // render through the same updateCarDataView.
        if (!isUserOwner()) {
            setData();
        } else {
            ArrayList<CarInfo> listData = getAppHelper().getCarData().getMyCarList(mUserId);
            for (int i = 0; i < listData.size(); i++) {
                UserCarData carData = new UserCarData();
                CarInfo carInfo = listData.get(i);
                carData.cid = listData.get(i).carId;
                carData.license = carInfo.plateNum;
                carData.nickname = carInfo.nickname;
                carData.model = carInfo.typename;
                carData.path = carInfo.avatarPath;
                carData.verify_state = carInfo.carVerifyStatus;
                carList.add(carData);
            }

            setCarList();
            updateView();
        }

        // Pulling is allowed only when the scroll view sits at its top (pull down) or its bottom
        // (pull up), as checked by PtrDefaultHandler.
        mGroupPullHeadLayout.setHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoPullDown(GroupPullHeadLayout groupPullHeadLayout) {
                return PtrDefaultHandler.checkCanDoRefreshDown(groupPullHeadLayout, mScrollView);
            }

            @Override
            public boolean checkCanDoPullUp(GroupPullHeadLayout livePullHeadLayout) {
                return PtrDefaultHandler.checkContentCanBePulledUp(livePullHeadLayout, mScrollView);
            }
        });

        // The QR code entry is made visible only on the owner's page.
        if(isUserOwner()){
            ViewUtils.visible(mUserQrcodeView);
        }
    }

    /**
     * Clears the car rows, starts the profile fetch, and creates a fresh ViewTipModule whose retry
     * callback runs loadFriendsInfo again. requestSuccess calls this again after a friend is
     * added, so the whole page reloads.
     */
    private void setData() {
        carListLayout.removeAllViews();
        loadFriendsInfo();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadFriendsInfo();
            }
        });
    }

    /**
     * Fetches the other user's profile. On success it stores the cars and the block status from
     * the response and redraws through setCarList and updateView. Failure and error both close
     * mBlockDialog and show a fail state tagged "error_1" or "error_2".
     */
    private void loadFriendsInfo() {
        UserWebService.getInstance().getFriendInfo(true, mUserId, new GetFriendInfoTaskCallback() {
            @Override
            public void onSuccess(GetFriendInfoTask.QueryParams qParams, Void body, GetFriendInfoTask.ResJO res) {
                super.onSuccess(qParams, body, res);
                mViewTipModule.showSuccessState();
                // The cancel-block and block flows show mBlockDialog and leave it open until this
                // refresh ends. On success this is where it gets closed for them.
                if (mBlockDialog != null && mBlockDialog.isShowing()) {
                    mBlockDialog.dismiss();
                }
                // mDefriendStatus is refreshed here, so the block state seen by onSendBtn,
                // onAddBtn and rightBtn follows the latest server answer.
                carList = res.result.cars;
                mDefriendStatus = res.result.defriend;
                setCarList();
                updateView();
            }

            // Responses that arrive after the activity is destroyed are dropped, so no view is
            // touched on a dead activity. Every request on this page uses the same check.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onFailure(GetFriendInfoTask.QueryParams qParams, Void body, GetFriendInfoTask.ResJO res) {
                super.onFailure(qParams, body, res);
                mBlockDialog.dismiss();
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBlockDialog.dismiss();
                mViewTipModule.showFailState("error_2");
            }
        });
    }

    /**
     * Redraws every profile field from the record in the local user info store, keyed by the
     * signed-in user and mUserId, not from the network response. onActivityResult calls it again
     * after the owner edits their info.
     */
    private void updateView() {
        mFriendInfo = getAppHelper().getUserInfoData().getUserInfo(getUserId_2(), mUserId);

        // A sex of 1 selects the male icon and 2 the female icon; any other value hides the icon.
        if (mFriendInfo.getSex() == 1) {
            ViewUtils.visible(mUserSex);
            mUserSex.setImageResource(R.drawable.icon_sex_man_38);
        } else if (mFriendInfo.getSex() == 2) {
            ViewUtils.visible(mUserSex);
            mUserSex.setImageResource(R.drawable.icon_sex_woman_38);
        } else {
            ViewUtils.gone(mUserSex);
        }

        mUserName.setText(mFriendInfo.getNickname());

        // The verified badge shows only when vip is exactly the string "1".
        if ("1".equals(mFriendInfo.vip)) {
            ViewUtils.visible(mIdentifyPersonImg);
        } else {
            ViewUtils.gone(mIdentifyPersonImg);
        }

        mGradesImg.setImageResource(UserInfoUtils.getDrawableRes(mFriendInfo.mLvNum, false, mActivity));

        // The bottom bar appears only for another user's page not opened from public. A friend
        // gets the send button and the editable remark row; a non-friend gets the add button.
        if (!isFromPublic && !isUserOwner()) {
            ViewUtils.visible(mBottomLayout);
            if (mFriendInfo.isFriend()) {
                ViewUtils.visible(sendMessageBtn);
                ViewUtils.visible(friendRemarkLayout);
                setRemarkView(mFriendInfo.getFriendRemark());
                ViewUtils.gone(addFriendBtn);
            } else {
                ViewUtils.gone(sendMessageBtn);
                ViewUtils.visible(addFriendBtn);
            }
        } else {
            ViewUtils.gone(mBottomLayout);
        }


        // The email row is shown only on the owner's page.
        if (isUserOwner()) {
            mUserEmail.setText(mFriendInfo.getEmail());
            ViewUtils.visible(mEmailLayout);
        } else {
            ViewUtils.gone(mEmailLayout);
        }
        ImageLoaderHelper.displayAlbumBg(mFriendInfo.backgroundUrl, mBackgroundImg);

        // obJectData holds a JSON array of UserImage. A parse failure is logged and the fragment
        // keeps its previous images, so the rest of the view is still drawn.
        try {
            Type type = new TypeToken<ArrayList<UserImage>>() {
            }.getType();
            ArrayList<UserImage> imageUrls = (ArrayList<UserImage>) MyJsonUtils.jsonToBean(mFriendInfo.obJectData, type);
            mFriendImagesFragment.setImages(imageUrls);
        } catch (Exception e) {
            Log.e("userInfo", e.getMessage(), e);
        }

        // With no birthday the constellation row is hidden. The age tag below is still requested,
        // with the same possibly empty birthday.
        if (!MyTextUtils.isEmpty(mFriendInfo.getBirthday())) {
            String constellation = UserInfoUtils.getConstellation(mFriendInfo.getBirthday());
            mFriendCons.setText(constellation);
        } else {
            ViewUtils.gone(mFriendConsLayout);
        }

        String ageTag = UserInfoUtils.getAgeTag(mActivity, String.valueOf(mFriendInfo.getSex()), mFriendInfo.getBirthday());
        if (MyTextUtils.isNotEmpty(ageTag)) {
            ViewUtils.visible(mUserAgeTag);
            mUserAgeTag.setText(ageTag);
        } else {
            ViewUtils.gone(mUserAgeTag);
        }

        // An empty Kartor number or a blank city name shows the "not entered" string in its place.
        String kartorNo = mFriendInfo.getKartorNum();
        mFriendKartorNo.setText(MyTextUtils.isEmpty(kartorNo) ? getString(R.string.un_input) : kartorNo);
        String cityName = AppHelper.getInstance().getCityData().getCityName(mFriendInfo.cityCode);
        mFriendCity.setText(MyTextUtils.isBlank(cityName) ? getString(R.string.un_input) : cityName);

        // Rebuilds the interest tags from the JSON in labels. Each label becomes a centered
        // TextView, 29dp high, with 10dp side padding and a 5dp right and bottom margin. A null or
        // empty list hides the section; a parse failure is only logged.
        try {
            Type type = new TypeToken<ArrayList<Label>>() {
            }.getType();
            ArrayList<Label> labelList = (ArrayList<Label>) MyJsonUtils.jsonToBean(mFriendInfo.labels, type);
            if (labelList != null && labelList.size() > 0) {
                ViewUtils.visible(mUserInterestLayout);
                mInterestTagLayout.removeAllViews();
                for (int i = 0; i < labelList.size(); i++) {
                    TextView tv = new TextView(mActivity);
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dip2px(mActivity, 29));
                    tv.setTextColor(getResources().getColor(R.color.black_666));
                    tv.setBackgroundResource(R.drawable.car_friend_tag_bg);
                    tv.setPadding(ViewUtils.dip2px(mActivity, 10), 0, ViewUtils.dip2px(mActivity, 10), 0);
                    tv.setGravity(Gravity.CENTER);
                    params.setMargins(0, 0, ViewUtils.dip2px(mActivity, 5), ViewUtils.dip2px(mActivity, 5));
                    tv.setLayoutParams(params);
                    tv.setText(labelList.get(i).name);
                    mInterestTagLayout.addView(tv);
                }
            } else {
                ViewUtils.gone(mUserInterestLayout);

            }
        } catch (Exception e) {
            Log.e("userInfo", e.getMessage(), e);
        }
        //个性签名
        String moodText = mFriendInfo.getSignature();
        mFriendMood.setText(MyTextUtils.isEmpty(moodText) ? getString(R.string.friend_home_mood_hint) : moodText);


        // The group remark comes from the intent, and its row is only ever made visible here,
        // never hidden.
        if (MyTextUtils.isNotEmpty(groupRemark)) {
            ViewUtils.visible(mGroupRemarkView);
            mGroupRemarkTxt.setText(groupRemark);
        }
    }

    /**
     * With no cars the whole car section is hidden; otherwise its rows are rebuilt.
     */
    private void setCarList() {
        if (carList.size() < 1) {
            ViewUtils.gone(mCarListLayout);
        } else {
            updateCarDataView();
        }
    }

    /**
     * An empty or null remark clears the text view, so a remark from an earlier load does not stay
     * on screen.
     */
    private void setRemarkView(String friendRemark) {
        if (!MyTextUtils.isEmpty(friendRemark)) {
            mFriendRemark.setText(friendRemark);
        } else {
            mFriendRemark.setText("");
        }
    }


    /**
     * Clears and inflates one row per car in carList, each with a 10dp bottom margin.
     */
    private void updateCarDataView() {
        carListLayout.removeAllViews();
        for (int position = 0; position < carList.size(); position++) {

            View carItemView = LayoutInflater.from(mActivity).inflate(R.layout.friend_home_car_item, null);
            CircularImage friendCarAvatar = (CircularImage) carItemView.findViewById(R.id.friend_home_car_avatar);
            ImageView vImageView = (ImageView) carItemView.findViewById(R.id.car_certify_create_v);
            TextView carPlateNo = (TextView) carItemView.findViewById(R.id.friend_home_car_plateno);
            TextView carType = (TextView) carItemView.findViewById(R.id.friend_home_carType);
            View line = carItemView.findViewById(R.id.list_line_short);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ViewUtils.dip2px(mActivity, 10);
            UserCarData carInfo = carList.get(position);
            // Cancels any pending image load on the view and sets the default car avatar before
            // starting the real load. The placeholder shows until the image arrives.
            ImageLoaderHelper.cancelDisplayTask(friendCarAvatar);
            friendCarAvatar.setImageResource(R.drawable.icon_def_avatar_car);
            ImageLoaderHelper.displayAvatar(carInfo.path, friendCarAvatar);
            vImageView.setVisibility(carInfo.isShowVerifyIcon() ? View.VISIBLE : View.GONE);
            carPlateNo.setText(carInfo.getDisplayName());
            carType.setText(MyTextUtils.isEmpty(carInfo.model) ? getString(R.string.un_input) : carInfo.model);
            // Only the last row drops its separator; with three cars, only the row at position 2
            // does.
            if (position == carList.size() - 1) {
                ViewUtils.gone(line);
            }
            carListLayout.addView(carItemView, params);

        }
    }


    /**
     * Request code 2060 routes the edited remark back through onActivityResult.
     */
    @OnClick(R.id.friend_home_remark)
    void onUpdateRemarkBtn() {
        ActivityNav.user().startUpdateRemark(mActivity,
                mFriendInfo.getUserId(), mFriendInfo.getFriendRemark(), ((BaseActivity) mActivity).getPageInfo(),
                2060);
    }

    /**
     * mDefriendStatus values 1 and 2 each show their own message and stop there. Any other value
     * opens a chat in two requests: getGroup resolves the group, then requestGroupMembersInfo
     * fetches it.
     */
    @OnClick(R.id.friend_home_send_btn)
    void onSendBtn() {
        switch (mDefriendStatus) {
            case 1:
                ToastUtils.show(mActivity, getString(R.string.defriend_send_message_prompt1));
                break;
            case 2:
                ToastUtils.show(mActivity, getString(R.string.defriend_send_message_prompt2));
                break;
            default:
                mBlockDialog.show();
                // mBlockDialog stays open across both requests. getGroup closes it only on failure
                // or error; after success it is closed by the callbacks of
                // requestGroupMembersInfo.
                GroupWebService.getInstance().getGroup(true, mFriendInfo.getUserId(),
                        "1",
                        new MyAppServerTaskCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO>() {
                            @Override
                            public void onSuccess(GetGroupTask.QueryParams qParams, GetGroupTask.BodyJO body, GetGroupTask.ResJO res) {
                                // Passes the gid from the getGroup result on to the group info
                                // request.
                                requestGroupMembersInfo(res.result.gid);
                            }

                            @Override
                            public void onFailure(GetGroupTask.QueryParams qParams, GetGroupTask.BodyJO body, GetGroupTask.ResJO res) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, res);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }
                        });
                break;
        }

    }


    /**
     * Closes mBlockDialog on every outcome. The chat screen opens only when the result has a
     * non-empty gid; otherwise the success path just closes the dialog.
     */
    void requestGroupMembersInfo(String ownerId) {
        GroupWebService.getInstance().getGroupInfoAndMember(true, ownerId, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams qParams, Void body, GetGroupInfoAndMemberTask.ResJO res) {
                super.onSuccess(qParams, body, res);
                mBlockDialog.dismiss();
                // A null result or an empty gid ends silently, with no message shown.
                if (res.result != null) {
                    if (MyTextUtils.isNotEmpty(res.result.gid)) {
                        ActivityNav.chat().startManChat(mActivity,
                                res.result.gid, String.valueOf(res.result.gtype), null);
                    }
                }
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams qParams, Void body, GetGroupInfoAndMemberTask.ResJO res) {
                super.onFailure(qParams, body, res);
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, res);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Handles the "more" header icon. It does nothing until mFriendInfo is loaded and not empty.
     * It then rebuilds the menu rows and, in parallel, mList, so that row positions map to action
     * types.
     */
    @OnClick(R.id.ib_right)
    void rightBtn() {
        if (mFriendInfo == null || mFriendInfo.isEmptyContent()) {
            return;
        }
        mFontColorList.clear();
        mList.clear();
        // Row order is: delete (friends only), report, then block or cancel block. For a friend
        // with status 1 this gives [TYPE_DELETE, TYPE_INFORM, TYPE_PULL_BLACK_CANCEL]. A tap on
        // position 2 then runs cancel block.
        if (mFriendInfo.isFriend()) {
            mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.friend_home_delete_btn_tv)));
            mList.add(TYPE_DELETE);
        }
        mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.friend_home_report_btn_tv)));
        mList.add(TYPE_INFORM);
        if (mDefriendStatus == 1) {
            mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.defriend_cancel)));
            mList.add(TYPE_PULL_BLACK_CANCEL);
        } else {
            mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.defriend_user)));
            mList.add(TYPE_PULL_BLACK);
        }
        KartorStatsCommonAgent.onEvent(mActivity, "240102");

        // The dialog and its listener are created once and reused. The listener reads mList at
        // click time, so it always sees the rows built by the latest rightBtn call.
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog.dismiss();
                    // chooseDialog is closed before the chosen action starts, so the follow-up
                    // confirmation dialog or screen does not open on top of it.
                    switch (mList.get(position)) {
                        case TYPE_DELETE:
                            //删除
                            DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.friend_home_delete_btn_tv),
                                    getString(R.string.friend_home_del_content), getString(R.string.delete), getString(R.string.no_delete),
                                    new DialogInterface.OnClickListener() {
                                        // Only the positive button runs setDeleteFriend; any other
                                        // button just closes the dialog.
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                setDeleteFriend();
                                            }
                                        }
                                    });
                            break;

                        case TYPE_INFORM:
                            //举报
                            KartorStatsCommonAgent.onEvent(mActivity, "240104");
                            ActivityNavDiscovery.getInstance().startUserInformActivity(mActivity, "5", mUserId, mPageInfo);
                            break;
                        case TYPE_PULL_BLACK:
                            //拉黑
                            DialogUtils.showAlertDialogChoose(mActivity, getResources().getString(R.string.tip),
                                    getResources().getString(R.string.defriend_confirm_prompt),
                                    getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Only BUTTON_NEGATIVE runs deFriendUser; any other
                                            // button just closes the dialog.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                deFriendUser();
                                            }
                                        }
                                    });

                            break;
                        case TYPE_PULL_BLACK_CANCEL:
                            DialogUtils.showAlertDialogChoose(mActivity, getResources().getString(R.string.tip),
                                    getResources().getString(R.string.defriend_cancel_prompt),
                                    getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Only BUTTON_NEGATIVE runs cancelDeFriend; any other
                                            // button just closes the dialog.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                cancelDeFriend();
                                            }
                                        }
                                    });
                            break;
                    }
                }
            });
        }
        chooseDialog.addDialogContent(mFontColorList);
        chooseDialog.show();

    }

    /**
     * Shows mBlockDialog and asks the server to lift the block. On success it reloads the profile,
     * and that reload's callbacks close the dialog and refresh mDefriendStatus. If this call
     * fails, the dialog is closed here.
     */
    private void cancelDeFriend() {
        mBlockDialog.show();
        UserWebService.getInstance().cancelPullBack(true, mUserId, new MyAppServerTaskCallback<DeFriendCancelTask.QueryParams, DeFriendCancelTask.BodyJO,
                AppServerResJO>() {
            @Override
            public void onSuccess(DeFriendCancelTask.QueryParams qParams, DeFriendCancelTask.BodyJO body, AppServerResJO res) {
                loadFriendsInfo();
                ToastUtils.showSuccess(mActivity, getString(R.string.operation_success));

            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onFailure(DeFriendCancelTask.QueryParams qParams, DeFriendCancelTask.BodyJO body, AppServerResJO res) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getResources().getString(R.string.operation_failure));
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Block status from the last profile fetch, starting at 0. The send and add handlers treat 1
     * and 2 as blocking cases, and rightBtn offers cancel block only when it is 1.
     */
    private int mDefriendStatus = 0;

    /**
     * Same pattern as cancelDeFriend: on success the dialog stays open until loadFriendsInfo
     * finishes, and the fresh status then decides which block row rightBtn offers.
     */
    private void deFriendUser() {
        mBlockDialog.show();
        UserWebService.getInstance().pullBackUser(true, mUserId, new MyAppServerTaskCallback<DeFriendTask.QueryParams, DeFriendTask.BodyJO,
                AppServerResJO>() {

            @Override
            public void onSuccess(DeFriendTask.QueryParams qParams, DeFriendTask.BodyJO body, AppServerResJO res) {
                loadFriendsInfo();
                ToastUtils.showSuccess(mActivity, getString(R.string.operation_success));
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onFailure(DeFriendTask.QueryParams qParams, DeFriendTask.BodyJO body, AppServerResJO res) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getResources().getString(R.string.operation_failure));
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Request code 2056 tells onActivityResult to redraw through updateView when the info screen
     * returns RESULT_OK.
     */
    @OnClick(R.id.user_info_view)
    void startEditUser() {
        ActivityNav.user().startUserInfo(mActivity, mPageInfo,
                2056);
    }

    /**
     * Deletes the friend relation on the server. On success it updates local message and chat
     * data, then either goes home or returns a result and closes this page.
     */
    private void setDeleteFriend() {
        KartorStatsCommonAgent.onEvent(mActivity, "240103");

        mBlockDialog.show();

        // 服务器删除好友关系
        UserWebService.getInstance().deleteFriend(true, mFriendInfo.getUserId(), new MyAppServerTaskCallback<DeleteFriendTask.QueryParams,
                DeleteFriendTask.BodyJO, AppServerResJO>() {

            @Override
            public void onSuccess(DeleteFriendTask.QueryParams qParams, DeleteFriendTask.BodyJO body, AppServerResJO res) {
                mBlockDialog.dismiss();
                getAppHelper()
                        .addFriendsMsgData()
                        .setMessageAgreed(getUserId_2(), mMessageId);
                // Removes the one-to-one chat with body.friendid from local data, so the deleted
                // friend's conversation does not remain.
                getAppHelper().getMessageController().deletePersonToPersonGroupChat(getUserId_2(), body.friendid);
                ToastUtils.showSuccess(mActivity, getString(R.string.delete_success));
                // setIsFriend(2) runs before onSetResult, so the result intent carries the updated
                // friend flag to the calling screen.
                if (shouldGoHomeAfterDelFriend) {
                    ActivityNav.home().startHomeActivity(mActivity);
                    finish();
                } else {
                    mFriendInfo.setIsFriend(2);
                    onSetResult();
                    finish();
                }
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onFailure(DeleteFriendTask.QueryParams qParams, DeleteFriendTask.BodyJO body, AppServerResJO res) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

        });
    }

    /**
     * Logs an ad event whose id depends on whether mJumpType is 102. It then refuses the add when
     * mDefriendStatus is 1 or 2, and otherwise takes one of three paths.
     */
    @OnClick(R.id.friend_home_add_btn)
    void onAddBtn() {

        if (mJumpType == 102) {
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3015", mFriendInfo.getUserId());
        } else {
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3012", mFriendInfo.getUserId());
        }

        switch (mDefriendStatus) {
            case 1:
                ToastUtils.show(mActivity, getString(R.string.defriend_add_friend_prompt1));
                break;
            case 2:
                ToastUtils.show(mActivity, getString(R.string.defriend_add_friend_prompt2));
                break;
            default:
                // When the page came from a validation message, the request is accepted for
                // mMessage.senderId, which can differ from mUserId. Otherwise the user is either
                // sent to the validation screen, when needFriendValidate is true, or added
                // directly.
                if (isFriendValidation) {
                    mBlockDialog.show();
                    UserWebService.getInstance()
                            .setFriendRequestVerity(true, mMessage.senderId, new MyAppServerTaskCallback<SetFriendRequestVerityTask.QueryParams,
                                    SetFriendRequestVerityTask.BodyJO, AppServerResJO>() {
                                @Override
                                public void onSuccess(SetFriendRequestVerityTask.QueryParams qParams, SetFriendRequestVerityTask.BodyJO body,
                                                      AppServerResJO res) {
                                    requestSuccess();
                                }

                                @Override
                                public boolean acceptResp() {
                                    return !isDestroyedCompat();
                                }

                                @Override
                                public void onFailure(SetFriendRequestVerityTask.QueryParams qParams, SetFriendRequestVerityTask.BodyJO body,
                                                      AppServerResJO res) {
                                    requestFailure();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    requesError();
                                }
                            });
                } else {
                    // This path opens another screen and does not show mBlockDialog, so no
                    // callback on this page runs.
                    if (mFriendInfo.needFriendValidate()) {
                        ActivityNav.user().startFriendValidation(mActivity,
                                mFriendInfo.getUserId(), ((BaseActivity) mActivity).getPageInfo());
                    } else {
                        mBlockDialog.show();
                        UserWebService.getInstance().addFriend(true, mFriendInfo.getUserId(), null, new MyAppServerTaskCallback<AddFriendTask.QueryParams,
                                AddFriendTask.BodyJO,
                                AppServerResJO>() {
                            @Override
                            public void onSuccess(AddFriendTask.QueryParams qParams, AddFriendTask.BodyJO body, AppServerResJO res) {
                                requestSuccess();
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }

                            @Override
                            public void onFailure(AddFriendTask.QueryParams qParams, AddFriendTask.BodyJO body, AppServerResJO res) {
                                requestFailure();
                            }

                            @Override
                            public void onError(Throwable e) {
                                requesError();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Runs on every onResume. Nothing happens when discovery is disabled. Failures and errors are
     * ignored, which leaves the section as it was.
     */
    private void requestNewDynamic() {
        if (!mIsFunctionDiscoveryEnabled) {
            return;
        }
        UserWebService.getInstance().getUserNewDynamic(true, mUserId,
                new MyAppServerTaskCallback<GetUserNewDynamicTask.QueryParams, Void, GetUserNewDynamicTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onFailure(GetUserNewDynamicTask.QueryParams qParams, Void body, GetUserNewDynamicTask.ResJO res) {
                    }

                    @Override
                    public void onSuccess(GetUserNewDynamicTask.QueryParams qParams, Void body, GetUserNewDynamicTask.ResJO res) {
                        // The section shows only when newsnum is non-empty. The pictures are
                        // replaced only when newspic has at least one item, so an empty list keeps
                        // the old pictures.
                        if (res != null && res.result != null && MyTextUtils.isNotEmpty(res.result.newsnum)) {
                            ViewUtils.visible(mNewDynamicLayout);
                            mDynamicNum.setText(res.result.newsnum);
                            if (res.result.newspic != null && res.result.newspic.size() > 0) {
                                mDynamicAdapter.setDate(res.result.newspic);
                            }
                        } else {
                            ViewUtils.gone(mNewDynamicLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Called both by a click on the data layout and by a finger lift on the news grid, so both
     * entries log the same two events.
     */
    @OnClick(R.id.friend_home_data_layout)
    void goDynamic() {
        KartorStatsCommonAgent.onEvent(mActivity, "240101");
        StatisticsUtils.onEvent(mActivity, "personal_trends");
        ActivityNavUser.getInstance().startLatestNewsActivity(mActivity, mUserId, ((BaseActivity) mActivity).getPageInfo());
    }

    /**
     * Shared success path for both add flows. It closes the dialog, marks the linked message as
     * agreed when there is one, and reloads the whole profile through setData, so the bottom bar
     * switches to the friend state.
     */
    private void requestSuccess() {
        mBlockDialog.dismiss();
        if (MyTextUtils.isNotEmpty(mMessageId)) {
            getAppHelper()
                    .addFriendsMsgData()
                    .setMessageAgreed(getUserId_2(), mMessageId);
        }
        setData();
        ToastUtils.showSuccess(mActivity, getString(R.string.user_friend_add_success));
    }

    private void requestFailure() {
        mBlockDialog.dismiss();
        ToastUtils.showFailure(mActivity, getString(R.string.user_friend_add_fail));
    }

    private void requesError() {
        mBlockDialog.dismiss();
        ToastUtils.showError(mActivity);
    }

    // 修改数据后返回需要刷新的页面，Intent中需要存放一些信息。
    void onSetResult() {
        // With no loaded profile, setResult is never called, so the caller gets the activity's
        // default result. When a profile is loaded, the launching intent is reused with the friend
        // flag written into it.
        if (mFriendInfo != null) {
            Intent intent = getIntent();
            IntentExtra.setIsFriend(intent, mFriendInfo.isFriend());

            setResult(BaseActivity.RESULT_OK, intent);
        }
    }

    /**
     * The header back button and the system back key both report the friend state before closing.
     */
    @Override
    protected void onBackBtnClick() {
        onSetResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        onSetResult();
        finish();
    }

    /**
     * Request codes match the ones passed in onUpdateRemarkBtn (2060) and startEditUser (2056).
     * Any other code, or a result that is not RESULT_OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // The new remark is taken from the returned intent, so the remark row updates without
            // another fetch.
            case 2060:
                if (resultCode == RESULT_OK) {
                    String remark = IntentExtra.getContent(data);
                    setRemarkView(remark);
                }
                break;
            // updateView rereads the profile from the local store, which is how edits made on the
            // info screen reach this page.
            case 2056:
                if (resultCode == RESULT_OK) {
                    updateView();
                }
                break;
        }
    }

    /**
     * Opens the QR code page with the profile's nickname, avatar and sex. It returns without doing
     * anything when the QR code string is blank.
     */
    @OnClick(R.id.user_info_qrcode)
    void showUserQRCodePage() {
        String qrcode = mFriendInfo.getQrcode();
        if (MyTextUtils.isBlank(qrcode)) {
            return;
        }
        ActivityNav.qrcode().startUserQRCodePage(mActivity,
                ((BaseActivity) mActivity).getPageInfo(),
                qrcode,
                mFriendInfo.getNickname(),
                mFriendInfo.getAvatarPath(),
                mFriendInfo.getSex());
    }

    /**
     * Opens the grade introduction URL in the common web view with a default header controller.
     */
    @OnClick(R.id.grades_view)
    void startMyGrades(){
        KartorStatsCommonAgent.onEvent(mActivity, "240106");
        CommonWebViewActivity.CommonWebviewHeaderController param = new CommonWebViewActivity.CommonWebviewHeaderController();
        ActivityNav.common().startCommonWebView(mActivity, KartorServiceServerUrl.GRADE_INTRO, null, param);
    }


    /**
     * Stats use one page id for the owner's page and another for any other user.
     */
    @Override
    public String[] getStatsPageInfo() {
         if (isUserOwner()) {
            return new String[]{"1920001"};
        }
        return new String[]{"1920002"};
    }

    /**
     * A blank mUserId never counts as the owner. Otherwise the page is the owner's only when
     * mUserId equals getUserId_2(). This result decides the fetch path, the header icons, the
     * bottom bar, the email row and the QR code row.
     */
    public boolean isUserOwner() {
        return MyTextUtils.isNotBlank(mUserId) && ( getUserId_2().equals(mUserId));
    }
}
