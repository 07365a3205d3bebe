package cn.obnotra.iov.app.share.data;

import android.content.Context;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Something the user shares: its title, text, link and picture, and how it goes to each place
 * (a chat of the app, SMS, WeChat, QQ, Qzone, Weibo, clipboard). Subclasses set the parts and
 * change the ways that differ.
 */
public abstract class BaseSendMessage implements Serializable {

    protected String mTitle;
    protected String mContent;
    protected String mUrl;
    protected String mImageUrl;
    protected ShareUtils.ShareType mShareType;

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public ShareUtils.ShareType getShareType() {
        return mShareType;
    }

    /** Text of the share: the content, else the title, followed by the link. */
    protected String getShareText() {
        final String text = TextUtils.isEmpty(mContent) ? mTitle : mContent;
        if (TextUtils.isEmpty(mUrl)) {
            return text == null ? "" : text;
        }
        return TextUtils.isEmpty(text) ? mUrl : text + " " + mUrl;
    }

    /**
     * Sends the share as a message of the chat. Returns whether a message was handed on for
     * sending.
     */
    public boolean shareByMessage(Context context, String groupId, String groupType) {
        final AppHelper appHelper = AppHelper.getInstance();
        final String text = getShareText();
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(text)) {
            return false;
        }
        final Message message = new OutgoingMessageFactory(appHelper.getUserId(), groupId, groupType)
                .createTextMessage(text);
        appHelper.getMessageController().sendMessage(appHelper.getUserId(), message);
        return true;
    }

    public void shareBySMS(Context context) {
        ShareUtils.shareBySMS(context, getShareText());
    }

    public void shareByWeiXin(Context context, boolean isShareWechatCircle) {
        ShareUtils.shareToWeiXin(context, mTitle, mContent, mUrl, isShareWechatCircle, mShareType);
    }

    public void shareByQQ(Context context) {
        ShareUtils.shareByQQ(context, mTitle, mContent, mUrl, ShareUtils.isSaveSuc(context, mShareType));
    }

    public void shareByQzone(Context context) {
        final ArrayList<String> images = new ArrayList<>();
        final String path = ShareUtils.isSaveSuc(context, mShareType);
        if (path != null) {
            images.add(path);
        }
        ShareUtils.shareByQzone(context, mTitle, mContent, mUrl, images);
    }

    public void shareByWeibo(Context context) {
        ShareUtils.shareToWeibo(context, mUrl, TextUtils.isEmpty(mContent) ? mTitle : mContent, mShareType);
    }

    public void shareByCopy(Context context) {
        ShareUtils.copyToClipboard(context, TextUtils.isEmpty(mUrl) ? getShareText() : mUrl);
    }
}
