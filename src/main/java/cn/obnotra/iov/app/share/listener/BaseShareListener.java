package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Carries out the place picked in the share dialog for one shared message: inside the app it
 * opens the chat picker; elsewhere it hands the message to that app.
 */
public class BaseShareListener {

    protected final Activity mActivity;
    protected final BaseSendMessage mMessage;
    /** Text that goes with the share into a chat of the app, when the dialog was given one. */
    protected String mChatContent;

    public BaseShareListener(Activity activity, BaseSendMessage message) {
        mActivity = activity;
        mMessage = message;
    }

    public void setChatContent(String chatContent) {
        mChatContent = chatContent;
    }

    protected PageInfo getPageInfo() {
        return mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null;
    }

    public void shareToKartor() {
        if (mActivity == null || mMessage == null) {
            return;
        }
        ActivityNav.common().startSelectSharingPlatfrom(mActivity, mMessage, false, getPageInfo());
    }

    public void shareToWeiXin() {
        if (mActivity != null && mMessage != null) {
            mMessage.shareByWeiXin(mActivity, false);
        }
    }

    public void shareToFriendCircle() {
        if (mActivity != null && mMessage != null) {
            mMessage.shareByWeiXin(mActivity, true);
        }
    }

    public void shareToQQ() {
        if (mActivity != null && mMessage != null) {
            mMessage.shareByQQ(mActivity);
        }
    }

    public void shareToQzone() {
        if (mActivity != null && mMessage != null) {
            mMessage.shareByQzone(mActivity);
        }
    }

    public void shareToWeibo() {
        if (mActivity != null && mMessage != null) {
            mMessage.shareByWeibo(mActivity);
        }
    }

    public void shareToSMS() {
        if (mActivity != null && mMessage != null) {
            mMessage.shareBySMS(mActivity);
        }
    }

    public void shareToCopy() {
        if (mActivity != null && mMessage != null) {
            mMessage.shareByCopy(mActivity);
        }
    }
}
