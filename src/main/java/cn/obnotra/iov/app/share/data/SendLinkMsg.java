/*
 * Fills the title, link and share type of a plain link share; nothing else is kept.
 */
package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.share.util.ShareUtils;

/**
 * A web link with its title.
 */
public class SendLinkMsg extends BaseSendMessage {

    public SendLinkMsg(String title, String url, ShareUtils.ShareType shareType) {
        mTitle = title;
        mUrl = url;
        mShareType = shareType;
    }

}
