/*
 * Shows the "me" tab and keeps it fresh each time it resumes. It reads the user's profile and car
 * list from the app's local data. It asks the server for the topic, activity, group, friend and
 * public account counts, and it opens the user's own screens from the tap handlers. Views are
 * bound in onCreateView and unbound in onDestroyView, so anything that reaches a view after that,
 * such as the count request's callback, has to check that the view still exists.
 */
package cn.obnotra.iov.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserEventTopicGroupNumTask;
import cn.obnotra.iov.app.webapi.url.KartorServiceServerUrl;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab of the main screen: the user's avatar, name and sex, the counts of their topics,
 * activities, groups, friends and public accounts, their cars, and the entries to their own pages
 * (info, groups, topics, activities, QR code, score tasks, rescue, common addresses, settings,
 * feedback, business cooperation, orders).
 */
public class MyMenuFragment extends BaseFragment {

    @BindView(R.id.user_avatar_icon)
    ImageView mUserAvatarIcon;
    @BindView(R.id.add_car)
    FullHorizontalButton mAddCar;
    @BindView(R.id.user_nickname)
    TextView mUserNickName;
    @BindView(R.id.my_car_list_view)
    ListViewNoVScroll mCarListView;
    @BindView(R.id.car_list_bottom_divide_line)
    View mCarListBottomDivideLine;
    /**
     * The score (beans) entry.
     */
    @BindView(R.id.beans)
    FullHorizontalButton mLibaoScroe;
    @BindView(R.id.two_dimension_code)
    FullHorizontalButton mTwoDimensionCode;
    @BindView(R.id.common_info)
    FullHorizontalButton mCommonInfo;
    @BindView(R.id.collection)
    FullHorizontalButton mCollection;
    @BindView(R.id.service_call_rescue)
    FullHorizontalButton rescueBtn;
    @BindView(R.id.business_cooperation)
    FullHorizontalButton businessBtn;
    @BindView(R.id.store_view_area)
    LinearLayout mMallLayout;
    @BindView(R.id.my_menu_go_group_list)
    RelativeLayout mGoGroupList;
    @BindView(R.id.topic_num)
    TextView tNum;
    @BindView(R.id.activity_num)
    TextView aNum;
    @BindView(R.id.group_num)
    TextView gNum;
    @BindView(R.id.friend_num)
    TextView fNum;
    @BindView(R.id.public_account_num)
    TextView pNum;
    @BindView(R.id.user_info_sex)
    ImageView mSexIcon;
    @BindView(R.id.score_icon)
    ImageView mGradesImg;
    @BindView(R.id.event)
    RelativeLayout event;
    @BindView(R.id.event_line)
    View eventLine;
    @BindView(R.id.topic)
    RelativeLayout topic;
    @BindView(R.id.topic_line)
    View topicLine;
    @BindView(R.id.score_task)
    FullHorizontalButton mScoreTask;
    @BindView(R.id.txt_grow_up_grade)
    TextView txtGrowUpGrade;
    @BindView(R.id.events)
    FullHorizontalButton mEvents;
    @BindView(R.id.my_all_order)
    LinearLayout mMyAllOrder;

    private Unbinder mUnbinder;
    /**
     * Kept in the same order as the rows of mCarAdapter, so a row position indexes straight into
     * this list.
     */
    private final List<CarInfo> mCars = new ArrayList<>();
    private ArrayAdapter<String> mCarAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_me, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The adapter starts empty; updateCarList fills it on each resume.
        mCarAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mCarListView.setAdapter(mCarAdapter);
        mCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The bounds check guards against a row position beyond the car list, for example
                // a tap that arrives after the list was refreshed.
                if (position < mCars.size()) {
                    ActivityNav.car().startUserCarHome(mActivity, mCars.get(position).carId, null, getPageInfo());
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three refreshes run on each resume, so the tab shows changes made on the screens it
        // opened.
        updateUserView();
        updateCarList();
        requestNum();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null; isViewDestroyed in the count callback
        // guards against touching them.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private PageInfo getPageInfo() {
        // Screens opened from a host that is not a BaseActivity get null page info.
        return mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null;
    }

    private void updateUserView() {
        // With no stored profile for the current user, the previous name, avatar and sex icon are
        // left as they were.
        UserInfo userInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId());
        if (userInfo == null) {
            return;
        }
        // The default avatar is set first so it shows while the loader fetches the real one, or
        // stays if there is none.
        mUserAvatarIcon.setImageResource(R.drawable.icon_def_ring_avatar_user);
        ImageLoaderHelper.displayAvatar(userInfo.getAvatarPath(), mUserAvatarIcon);
        mUserNickName.setText(userInfo.getNickname());
        // Sex 1 shows the male icon and 2 the female icon; any other value hides the icon.
        if (userInfo.getSex() == 1) {
            ViewUtils.visible(mSexIcon);
            mSexIcon.setImageResource(R.drawable.icon_sex_man_28);
        } else if (userInfo.getSex() == 2) {
            ViewUtils.visible(mSexIcon);
            mSexIcon.setImageResource(R.drawable.icon_sex_woman_28);
        } else {
            ViewUtils.gone(mSexIcon);
        }
    }

    private void updateCarList() {
        // Rebuilt from scratch each time, so cars removed elsewhere disappear here too.
        mCars.clear();
        mCars.addAll(getAppHelper().getCarData().getMyCarList(getUserId()));
        List<String> names = new ArrayList<>();
        for (CarInfo carInfo : mCars) {
            // Each row shows the car's display name in the bracketed form.
            names.add(carInfo.getDisplayNameWithBracket());
        }
        mCarAdapter.clear();
        mCarAdapter.addAll(names);
        mCarAdapter.notifyDataSetChanged();
        // With no cars, the list and its bottom divider are both hidden; with one or more cars,
        // both are shown.
        if (mCars.isEmpty()) {
            ViewUtils.gone(mCarListView, mCarListBottomDivideLine);
        } else {
            ViewUtils.visible(mCarListView, mCarListBottomDivideLine);
        }
    }

    private void requestNum() {
        // The answer arrives later in a callback, possibly after the fragment's view is gone.
        UserWebService.getInstance().getNum(true,
                new MyAppServerGetTaskCallback<GetUserEventTopicGroupNumTask.QueryParams, GetUserEventTopicGroupNumTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserEventTopicGroupNumTask.QueryParams params, Void aVoid,
                                          GetUserEventTopicGroupNumTask.ResJO resJO) {
                        // A reply without a result, or one that arrives after the view was
                        // destroyed, changes nothing.
                        if (resJO.result == null || isViewDestroyed()) {
                            return;
                        }
                        tNum.setText(resJO.result.topicnum);
                        aNum.setText(resJO.result.activitynum);
                        gNum.setText(resJO.result.groupnum);
                        fNum.setText(resJO.result.friendnum);
                        pNum.setText(resJO.result.publicnum);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Once the fragment is destroyed, replies are refused before onSuccess
                        // runs.
                        return !isDestroyedCompat();
                    }
                });
    }

    void addCarClick() {
        ActivityNav.car().startAddCar(mActivity, getPageInfo());
    }

    /** The user's score (beans) and its tasks. */
    void beansClick() {
        // Opens the score task web page, the same one honeyClick opens.
        ActivityNav.common().startScoreTaskWebView(mActivity, WebViewUrl.getScoreTaskUrl(), getPageInfo(), null);
    }

    void twoDimensionCodeClick() {
        // Opens the user's QR code as a web page.
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getTwoCodeUrl(), getPageInfo());
    }

    /** The user's identity and driver's licence. */
    void getCommonInfo() {
        ActivityNav.user().startIdentityInfo(mActivity, getPageInfo());
    }

    /** The topics the user published and collected. */
    void collectionClick() {
        ActivityNav.user().startMyTopic(mActivity, getPageInfo());
    }

    /**
     * Starts at choosing which car needs rescue.
     */
    void rescueClick() {
        ActivityNav.car().startRescueSelectCarActivity(mActivity, getPageInfo());
    }

    void businessCooperation() {
        // Opens the business cooperation web page, the same one onCooperateConsultClick opens.
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.SHAILIN_BUSINESS_COOPERATION, getPageInfo());
    }

    void goGroupList() {
        ActivityNavDiscovery.getInstance().startMyGroupsActivity(mActivity, getPageInfo());
    }

    /**
     * Opens the same screen as collectionClick.
     */
    void goMyTopic() {
        ActivityNav.user().startMyTopic(mActivity, getPageInfo());
    }

    void honeyClick() {
        // Opens the same score task page as beansClick.
        ActivityNav.common().startScoreTaskWebView(mActivity, WebViewUrl.getScoreTaskUrl(), getPageInfo(), null);
    }

    /** The activities the user takes part in. */
    void goMyEvent() {
        ActivityNav.discovery().startUserActivity(mActivity, 3, null, getPageInfo());
    }

    void orderClick() {
        // Opens the web page with all of the user's orders.
        ActivityNav.common().startCommonWebView(mActivity, KartorServiceServerUrl.ALL_ORDERS, getPageInfo());
    }

    void userInfoAreaClick() {
        // Opens the current user's own info screen, the same one headerClick opens.
        ActivityNav.user().startMyInfo(mActivity, getPageInfo(), getUserId());
    }

    void goPublicAccountList() {
        ActivityNav.publicAccount().startPublicAccount(mActivity, null, getPageInfo(), true);
    }

    void goFriendList() {
        ActivityNav.user().startFriendList(mActivity, getPageInfo());
    }

    void mallOrderClick() {
        // Mall orders only, as a web page.
        ActivityNav.common().startCommonWebView(mActivity, KartorServiceServerUrl.MALL_ORDERS, getPageInfo());
    }

    void exclusiveOrder() {
        // VIP orders only, as a web page.
        ActivityNav.common().startCommonWebView(mActivity, KartorServiceServerUrl.VIP_ORDERS, getPageInfo());
    }

    /** The addresses used most (of the first car, when the user has one). */
    void getCommonAddress() {
        // With no cars, the screen is opened with a null car id.
        String carId = mCars.isEmpty() ? null : mCars.get(0).carId;
        ActivityNav.car().startNaviMostUsed(mActivity, carId, getPageInfo());
    }

    void jumpToSettingClick() {
        ActivityNav.user().startSetting(mActivity, getPageInfo());
    }

    void headerClick() {
        ActivityNav.user().startMyInfo(mActivity, getPageInfo(), getUserId());
    }

    void feedback() {
        ActivityNav.user().startFeedbackActivity(mActivity, getPageInfo());
    }

    void onCooperateConsultClick() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.SHAILIN_BUSINESS_COOPERATION, getPageInfo());
    }
}
