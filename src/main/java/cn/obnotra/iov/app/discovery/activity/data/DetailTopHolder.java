/*
 * Shows the header of an activity detail list: title, organizer, time, address with distance,
 * cost, a status badge and up to three action buttons, plus report and map links. bindData fills
 * the views from an ActivityEntity and keeps it in mData for the click handlers. It ends with
 * changeActivityState, which turns the actst, applyended and applied flags into one of three
 * button states. The third button's tag records that state, and operation3 reads it to either
 * start a registration eligibility check or open the share dialog. The other handlers read mData
 * directly, so they rely on bindData having run first.
 */
package cn.obnotra.iov.app.discovery.activity.data;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.discovery.activity.ActivityDetailsActivity;
import cn.obnotra.iov.app.discovery.activity.callback.ApplyCheckCallBack;
import cn.obnotra.iov.app.discovery.activity.callback.JoinGroupCallBack;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.share.data.ActivityShareMessage;
import cn.obnotra.iov.app.share.listener.ActivityShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class DetailTopHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_activity_name)
    TextView mActivityNameTv;
    @BindView(R.id.tv_activity_organizer)
    TextView mActivitySponsorTv;
    @BindView(R.id.tv_activity_time)
    TextView mActivityTimeTv;
    @BindView(R.id.iv_address_icon)
    ImageView mActivityAddrIv;
    @BindView(R.id.tv_activity_addr)
    TextView mActivityAddrTv;
    @BindView(R.id.tv_activity_status)
    TextView mActivityStatusTv;
    @BindView(R.id.tv_look_map)
    TextView mLookMapTv;
    @BindView(R.id.oper_btn3)
    Button mOperBtn3;
    @BindView(R.id.oper_btn2)
    Button mOperBtn2;
    @BindView(R.id.oper_btn1)
    Button mOperBtn1;
    @BindView(R.id.iv_activity_or_apply_over)
    ImageView mOverIv;
    @BindView(R.id.operation_layout)
    LinearLayout mOperationLayout;

    ActivityEntity mData;

    /**
     * report and lookMap cast this to ActivityDetailsActivity for its page info, so those clicks
     * need the holder to be created with that activity type.
     */
    private Activity mActivity;

    // 分享信息
    private ActivityShareMessage message;

    /**
     * 30dp converted to pixels for the current screen density, such as 90 px at density 3.0; used
     * as the operation row's top margin when a price is shown.
     */
    private int mTopMargin;

    public DetailTopHolder(Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mActivity = activity;
        // Tag 0 makes operation3 do nothing until setActivityStatusFont sets 1 or 2.
        mOperBtn3.setTag(0);
        mTopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mActivity.getResources().getDisplayMetrics());
    }

    public void bindData(ActivityEntity data) {
        if (data == null) {
            return;
        }
        mData = data;
        mActivityNameTv.setText(mData.title);

        // The label takes the first non-empty value of nickname, then remark; failing both it uses
        // the mobile value as it is, even if empty.
        String organizer;
        if (!TextUtils.isEmpty(mData.organizer.nickname)) {
            organizer = mData.organizer.nickname;
        } else if (!TextUtils.isEmpty(mData.organizer.remark)) {
            organizer = mData.organizer.remark;
        } else {
            organizer = mData.organizer.mobile;
        }
        mActivitySponsorTv.setText(organizer + "(组织人)");
        mActivityTimeTv.setText(MyDateUtils.toActivityTime(mData.stime, mData.etime));

        //地址
        if (!MyTextUtils.isBlank(data.addr)) {
            ViewUtils.visible(mActivityAddrIv, mActivityAddrTv, mLookMapTv);
            // setFlags replaces all paint flags instead of adding one, so anti-aliasing has to be
            // turned on again on the next line.
            mLookMapTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mLookMapTv.getPaint().setAntiAlias(true);
            double distance = KartorMapUtils.getDistance(mActivity, mData.lat, mData.lng);
            String s = data.addr;
            // A negative distance adds no suffix. Under 500 adds "<500m". From 500 up to 1000 adds
            // whole metres, so 742.6 gives 742m. From 1000 it adds kilometres with one decimal, so
            // 2360 gives 2.4km.
            if (distance >= 0 && distance < 500) {
                mActivityAddrTv.setText(TextUtils.concat(s, " (<500m)").toString());

            } else if (distance >= 500 && distance < 1000) {
                mActivityAddrTv.setText(TextUtils.concat(s, " (" + (int) distance + "m)").toString());
            } else if (distance >= 1000) {
                mActivityAddrTv.setText(TextUtils.concat(s, " (" + String.format("%.1f", (distance / 1000.0)) + "km)").toString());
            } else {
                mActivityAddrTv.setText(s);
            }
        } else {
            ViewUtils.gone(mActivityAddrIv);
            ViewUtils.gone(mActivityAddrTv);
            // The map link becomes invisible, not gone, so it still takes its space while the
            // address icon and text collapse.
            ViewUtils.invisible(mLookMapTv);
        }

        String cost_min = String.format("%.2f", mData.lcost);
        String cost_max = String.format("%.2f", mData.ucost);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mOperationLayout.getLayoutParams();
        // Both bounds 0 shows the free text with no margin. Equal bounds show one price, so 50
        // gives the currency sign, 50.00 and the per-person suffix. Different bounds show a range
        // such as 30.00-50.00. Any price moves the operation row down by mTopMargin.
        if (mData.lcost == 0 && mData.ucost == 0) {
            mActivityStatusTv.setText(mActivity.getString(R.string.common_text_free));
            params.topMargin = 0;
        } else if (mData.lcost == mData.ucost) {
            mActivityStatusTv.setText("\uFFE5" + cost_max + mActivity.getString(R.string.common_text_yuan_people));
            params.topMargin = mTopMargin;
        } else {
            mActivityStatusTv.setText("\uFFE5" + cost_min + "-" + cost_max + mActivity.getString(R.string.common_text_yuan_people));
            params.topMargin = mTopMargin;
        }
        mOperationLayout.setLayoutParams(params);
        // Hidden first so a rebind that matches neither case clears the badge; actst 3 takes
        // priority over applyended 1.
        ViewUtils.gone(mOverIv);
        if (mData.actst == 3) {
            ViewUtils.visible(mOverIv);
            mOverIv.setImageResource(R.drawable.ic_activity_is_over_small);
        } else if (mData.applyended == 1) {
            ViewUtils.visible(mOverIv);
            mOverIv.setImageResource(R.drawable.ic_apply_is_over_small);
        }

        changeActivityState();
    }

    /**
     * Maps the flags to a button state. actst 3 or applyended 1 gives 3. Otherwise applied 0 gives
     * 1 and any other applied value gives 2, so actst 1, applyended 0, applied 1 gives 2.
     */
    private void changeActivityState() {
        if (mData.actst == 3) {
            setActivityStatusFont(3);
        } else if (mData.applyended == 1) {
            setActivityStatusFont(3);
        } else {
            if (mData.applied == 0) {
                setActivityStatusFont(1);
            } else {
                setActivityStatusFont(2);
            }
        }
    }

    /**
     * 更改活动状态不同的按钮状态
     */
    private void setActivityStatusFont(int status) {
        // Both buttons start hidden so each state turns on only what it needs; the pay button
        // appears only in state 2 when onlinepaid is 1.
        ViewUtils.gone(mOperBtn3, mOperBtn2);
        switch (status) {
            case 1://等待报名
                ViewUtils.visible(mOperBtn3);
                mOperBtn3.setTag(1);
                mOperBtn3.setText(R.string.apply_activity);
                break;
            case 2: //已报名
                ViewUtils.visible(mOperBtn3);
                mOperBtn3.setTag(2);
                mOperBtn3.setText(R.string.call_friend);
                if (mData.onlinepaid == 1) {// 等待支付
                    ViewUtils.visible(mOperBtn2);
                    mOperBtn2.setText(R.string.payment_immediately);
                }
                break;
            case 3: //活动已结束
                ViewUtils.gone(mOperBtn3, mOperBtn2);
                break;
        }
        // The first button depends only on whether a group id exists, not on the status.
        if (MyTextUtils.isBlank(mData.gid)) {
            ViewUtils.gone(mOperBtn1);
        } else {
            ViewUtils.visible(mOperBtn1);
        }
    }

    @OnClick(R.id.iv_report)
    void report() {
        KartorStatsCommonAgent.onEvent(mActivity, "051811");
        ActivityNavDiscovery.getInstance().startDiscoveryInformActivity(mActivity, "1", String.valueOf(mData.actid), ((ActivityDetailsActivity) mActivity).getPageInfo());
    }

    /**
     * @desc 查看地图
     */
    @OnClick(R.id.tv_look_map)
    void lookMap() {
        // The map link is visible only when the activity has an address, so this uses the same
        // activity's coordinates under a fixed location title.
        ActivityNav.chat().startMapLocation(mActivity,
                mActivity.getResources().getString(R.string.activity_location), mData.lat, mData.lng, 20, ((ActivityDetailsActivity) mActivity).getPageInfo());
    }

    // 参与讨论
    @OnClick(R.id.oper_btn1)
    void operation1() {
        // This ad event is logged before the group check, so it fires even when gid is blank.
        KartorStatsCommonAgent.onADEvent(mActivity, "ad3032", String.valueOf(mData.gid));
        if (MyTextUtils.isNotBlank(mData.gid)) {
            StatisticsUtils.onEvent(mActivity, "find_activity_see");
            KartorStatsCommonAgent.onEvent(mActivity, "051011");
            // ismem 0 sends a join request handled by JoinGroupCallBack, 1 opens the group chat
            // directly, and any other value shows a failure toast.
            if (mData.ismem == 0) {
                GroupWebService.getInstance().joinGroup(mData.gid, new JoinGroupCallBack(mActivity, mData.gid));
            } else if (mData.ismem == 1) {
                ActivityNav.chat().startCircleChat(mActivity, mData.gid, "6", null);
            } else {
                ToastUtils.showFailure(mActivity, mActivity.getString(R.string.group_join_alias_error));
            }
        } else {
            ToastUtils.showFailure(mActivity, mActivity.getString(R.string.group_info_get_fail));
        }
    }

    // 立即支付
    @OnClick(R.id.oper_btn2)
    void operation2() {
        // merchandiseid is passed to openUrl as the target; a blank value only shows a failure
        // toast.
        if (MyTextUtils.isNotBlank(mData.merchandiseid)) {
            KartorStatsCommonAgent.onEvent(mActivity, "051311");
            KartorDataUtils.openUrl(mActivity, mData.merchandiseid, "jump_mode_normal");
        } else {
            ToastUtils.showFailure(mActivity, mActivity.getString(R.string.common_text_get_fail_try));
        }
    }

    // 报名或分享
    @OnClick(R.id.oper_btn3)
    void operation3() {
        // 1 starts the registration check, 2 opens sharing, and any other value does nothing.
        int operType = (int) mOperBtn3.getTag();
        if (operType == 1) { // 报名
            getApplyQualification();
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3031", String.valueOf(mData.actid));
        } else if (operType == 2) { // 分享
            StatisticsUtils.onEvent(mActivity, "find_activity_share");
            KartorStatsCommonAgent.onEvent(mActivity, "051111");

            // An acttype other than 1, 2 or 3 leaves the share type null.
            ActivityShareMessage.ActivityTypeEnum activityType = null;
            if (mData.acttype == 1) {
                activityType = ActivityShareMessage.ActivityTypeEnum.OFFLINE_ACTIVITY_INTRO;
            } else if (mData.acttype == 2) {
                activityType = ActivityShareMessage.ActivityTypeEnum.CUSTOM_ACTIVITY_INTRO;
            } else if (mData.acttype == 3) {
                activityType = ActivityShareMessage.ActivityTypeEnum.ONLINE_ACTIVITY_INTRO;
            }
            // The message is rebuilt from the current mData on each share click and kept in the
            // field.
            message = new ActivityShareMessage(String.valueOf(mData.actid),
                    mData.title, mData.pic, mData.addr,
                    mData.stime, mData.etime, activityType, String.valueOf(mData.actid));

            ActivityShareListener listener = new ActivityShareListener(mActivity, message);
            ShareUtils.showSharePlatformDialog(mActivity, 200, listener, null, null);
        }
    }

    /**
     * Registration first asks the server whether this user may apply; ApplyCheckCallBack gets the
     * activity id and type along with the result.
     */
    private void getApplyQualification() {
        StatisticsUtils.onEvent(mActivity, "find_activity_enroll");
        DiscoveryWebService.getInstance().getActivityApplicable(true, mData.actid,
                new ApplyCheckCallBack(mActivity, mData.actid, mData.acttype, 16));
    }
}
