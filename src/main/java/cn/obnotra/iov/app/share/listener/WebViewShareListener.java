package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.BaseSendMessage;

/**
 * Shares a web page (link or news card) to the place picked in the share dialog.
 */
public class WebViewShareListener extends BaseShareListener {

    public WebViewShareListener(Activity activity, BaseSendMessage message) {
        super(activity, message);
    }
}
