package cn.obnotra.iov.app.event;

import android.content.Context;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.share.data.ForwardMessage;
import cn.obnotra.iov.app.sys.ActivityNav;

/**
 * Forwards the message: opens the screen to pick the chat to send it to.
 */
public class TranspondClickEvent extends ClickEvent {

    @Override
    public int getTitle() {
        return R.string.transpond;
    }

    @Override
    public void click(Context context, Message msg) {
        ActivityNav.common().startSelectSharingPlatfrom(context, new ForwardMessage(msg), false,
                context instanceof BaseActivity ? ((BaseActivity) context).getPageInfo() : null);
    }
}
