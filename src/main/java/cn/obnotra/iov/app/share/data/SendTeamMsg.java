/*
 * Opens the team share screen for each external share channel instead of sharing content directly.
 * Every channel method calls ActivityNav.car().startTeamShareByTime with the stored car id, a null
 * third argument, true, the CIRCLE_TEAM share type, a numeric channel code from the constants
 * below and the stored page info. Sharing by message does nothing and reports false.
 */
package cn.obnotra.iov.app.share.data;

import android.content.Context;

import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * 车队--环形图
 */
@SuppressWarnings("WeakerAccess")
public class SendTeamMsg extends BaseSendMessage {
    /**
     * Channel codes passed as the sixth argument of startTeamShareByTime so the opened screen
     * knows which channel was chosen.
     */
    public static final int WEIXIN_SHARE = 1;
    public static final int FRIEND_CIRCLE_SHARE = 2;
    public static final int SMS_SHARE = 3;
    public static final int QQ_SHARE = 4;
    public static final int QZONE_SHARE = 5;
    public static final int WEIBO_SHARE = 6;
    public static final int KARTOR_SHARE = 7;

    public static final int FROM_CAR_DYNAMIC_ACTIVITY = 1;
    public static final int FROM_MAIN_TEAM = 2;

    public String mCarId;
    public ShareUtils.ShareType mExtenalShareType;
    private PageInfo mPageInfo;

    /**
     * The car id and page info stored here are reused unchanged by every share method, so they
     * must be set before any share call.
     */
    public SendTeamMsg(String carId, ShareUtils.ShareType type, PageInfo pageInfo) {
        mCarId = carId;
        mExtenalShareType = type;
        mPageInfo = pageInfo;
    }

    @Override
    public boolean shareByMessage(Context context, String GroupIQ, String groupType) {
        // Returns false without starting any screen.
        return false;
    }

    @Override
    public void shareBySMS(Context context) {
        ActivityNav.car().startTeamShareByTime(context, mCarId, null, true, ShareUtils.ShareType.CIRCLE_TEAM, SMS_SHARE, mPageInfo);
    }


    @Override
    public void shareByWeiXin(Context context, boolean isShareWechatCircle) {
        // A Moments share yields code 2 (FRIEND_CIRCLE_SHARE); otherwise code 1 (WEIXIN_SHARE).
        int shareType = isShareWechatCircle ? FRIEND_CIRCLE_SHARE : WEIXIN_SHARE;
        ActivityNav.car().startTeamShareByTime(context, mCarId, null, true, ShareUtils.ShareType.CIRCLE_TEAM, shareType, mPageInfo);
    }

    @Override
    public void shareByQQ(Context context) {
        ActivityNav.car().startTeamShareByTime(context, mCarId, null, true, ShareUtils.ShareType.CIRCLE_TEAM, QQ_SHARE, mPageInfo);
    }

    @Override
    public void shareByQzone(Context context) {
        ActivityNav.car().startTeamShareByTime(context, mCarId, null, true, ShareUtils.ShareType.CIRCLE_TEAM, QZONE_SHARE, mPageInfo);
    }

    @Override
    public void shareByWeibo(Context context) {
        ActivityNav.car().startTeamShareByTime(context, mCarId, null, true, ShareUtils.ShareType.CIRCLE_TEAM, WEIBO_SHARE, mPageInfo);
    }

    @Override
    public void shareByCopy(Context context) {
        ActivityNav.car().startTeamShareByTime(context, mCarId, null, true, ShareUtils.ShareType.CIRCLE_TEAM, SMS_SHARE, mPageInfo);
    }

}
