/*
 * Offers the ways to add a friend from one screen: keyword search, the user's own QR code,
 * scanning, group search, adding a car, public accounts and phone contacts. onCreate binds the
 * views, loads the current user's info for the QR entry and reads from the intent whether a dot
 * may appear on the contacts entry. setMobileDot chooses between the dot with a hint and the plain
 * arrow. It combines that intent flag with a stored preference saying whether the contacts entry
 * was ever clicked. onResume runs setMobileDot again, so the dot disappears once the user returns
 * from the contacts entry, and onStart requests the friends list each time the screen becomes
 * visible.
 */
package cn.obnotra.iov.app.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

/**
 * 根据手机号或者用户昵称查找好友
 */
public class FriendSearchActivity extends BaseActivity {
    @BindView(R.id.friend_search_input_edit)
    EditText mEditInput;
    @BindView(R.id.QR_kartor_no)
    TextView myQRKartorNoTv;
    @BindView(R.id.mobile_contact_hint)
    TextView mobileContactHintTv;
    @BindView(R.id.friend_dot)
    SmallDotView mDot;
    @BindView(R.id.common_right_arrow)
    View mRightArrow;
    /**
     * Read once in onCreate; qr() takes the QR code, nickname, avatar and sex from it.
     */
    private UserInfo mUserInfo;
    /**
     * Set from the intent in onCreate; while false the dot never shows, whatever the stored
     * preference says.
     */
    private boolean isShownDot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_search_activity);
        bindHeaderView();
        // Must follow setContentView so the bound views exist, and must precede initView and
        // setMobileDot, which both touch bound fields.
        ButterKnife.bind(mActivity);
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        initView();
        // Assigned before the first setMobileDot call because that method reads it.
        isShownDot = IntentExtra.getAddFriendFromType(getIntent());
        setMobileDot();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.add_friend));
        setPageInfoStatic();

        // The event is recorded only when the field gains focus, not when it loses it.
        mEditInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KartorStatsCommonAgent.onEvent(mActivity, "290301");
                }
            }
        });
    }

    /**
     * The dot and contacts hint appear only when isShownDot is true and the contacts entry was
     * never clicked; both other cases clear the hint, hide the dot and show the arrow. Example:
     * opened with the flag true and no prior click, the dot shows; after onContactAddBtn stores
     * the click and the user comes back, onResume calls this again and the arrow returns.
     */
    private void setMobileDot() {
        if (isShownDot) {
            if (!SharedPreferencesUtils.isClickedAddFriend(mActivity)) {
                mobileContactHintTv.setHint(getResources().getString(R.string.contacts_friend_hint));
                ViewUtils.visible(mDot);
                ViewUtils.gone(mRightArrow);
            } else {
                mobileContactHintTv.setHint("");
                ViewUtils.gone(mDot);
                ViewUtils.visible(mRightArrow);
            }
        } else {
            mobileContactHintTv.setHint("");
            ViewUtils.gone(mDot);
            ViewUtils.visible(mRightArrow);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first, so returning from any page opened here asks
        // for the friends list again.
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback());
    }

    /**
     * 点击搜搜正常的逻辑
     */
    @OnClick(R.id.friend_search_btn)
    void onSearchBtn() {
        StatisticsUtils.onEvent(mActivity, "friend_input");
        // Trimming makes whitespace-only input count as empty, so "   " shows the toast and no
        // search page opens.
        String keyword = mEditInput.getText().toString().trim();
        if (MyTextUtils.isEmpty(keyword)) {
            ToastUtils.show(mActivity, getString(R.string.input_search_content));
            return;
        }
        ActivityNav.user().startFriendSearch(mActivity, keyword, mPageInfo);
    }

    /**
     * 二维码添加好友
     */
    @OnClick(R.id.my_qr_layout)
    void qr() {
        // The QR page opens only when the cached user info has a non-empty QR code; otherwise the
        // tap records nothing and does nothing.
        if (MyTextUtils.isNotEmpty(mUserInfo.getQrcode())) {
            KartorStatsCommonAgent.onEvent(mActivity, "290302");
            ActivityNav.qrcode().startUserQRCodePage(mActivity, mPageInfo, mUserInfo.getQrcode(),
                    mUserInfo.getNickname(), mUserInfo.getAvatarPath(), mUserInfo.getSex());
        }
    }

    /**
     * 扫一扫添加好友
     */
    @OnClick(R.id.scan_layout)
    void scan() {
        KartorStatsCommonAgent.onEvent(mActivity, "290303");
        ActivityNav.qrcode().startScanQRCodePage(
                mActivity, mPageInfo);
    }

    /**
     * 搜索群组
     */
    @OnClick(R.id.group_layout)
    void group() {
        KartorStatsCommonAgent.onEvent(mActivity, "290304");
        // Opens the discovery results with an empty keyword and the "more_group_result" type.
        ActivityNavDiscovery.getInstance().startDiscoveryResultActivity(mActivity, "",
                "more_group_result", getPageInfo());
    }

    /**
     * 添加车辆
     */
    @OnClick(R.id.add_car_layout)
    void addCar() {
        // Three stats events are sent before navigating, in this order.
        StatisticsUtils.onEvent(mActivity, "friend_add_car");
        KartorStatsCommonAgent.onEvent(mActivity, "2102");
        KartorStatsCommonAgent.onEvent(mActivity, "290306");
        ActivityNav.car().startAddCar(mActivity, getPageInfo());
    }


    @OnClick(R.id.public_account_layout)
    void onGetPublicAccount() {
        StatisticsUtils.onEvent(mActivity, "friend_public");
        KartorStatsCommonAgent.onEvent(mActivity, "2103");
        KartorStatsCommonAgent.onEvent(mActivity, "290305");
        // Passes null as the second argument to the public account list.
        ActivityNav.publicAccount().startPublicAccountSearchList(mActivity, null, getPageInfo());
    }

    /**
     * 通讯录添加好友
     */
    @OnClick(R.id.mobile_contact_layout)
    void onContactAddBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "290203");
        // The click is stored before the consent check, so the dot is gone on the next onResume
        // even if the user declines.
        SharedPreferencesUtils.setClickedAddFriend(mActivity);
        // The consent dialog appears only until the sync permission has been stored; after that
        // the contacts page opens directly.
        if (!SharedPreferencesUtils.isAuthoritySyncContact(mActivity)) {
            DialogUtils.showAlertDialogChoose(
                    mActivity, getString(R.string.start_phone_list_match),
                    String.format(getString(R.string.check_who_use_kartor), getString(R.string.app_name_inside)),
                    getString(R.string.common_text_no),
                    getString(R.string.common_text_yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only BUTTON_NEGATIVE stores the permission and opens the contacts
                            // page; the other button just closes the dialog, so the prompt appears
                            // again on the next tap.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                SharedPreferencesUtils.setAuthoritySyncContact(mActivity);
                                ActivityNav.user().startMobileContact(mActivity, true, getPageInfo());
                            }
                        }
                    });
        } else {
            ActivityNav.user().startMobileContact(mActivity, true, getPageInfo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated here so a click stored in onContactAddBtn is reflected when the user
        // returns to this screen.
        setMobileDot();
    }
}
