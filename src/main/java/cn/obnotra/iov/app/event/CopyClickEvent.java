/*
 * Copies a message's text to the clipboard from the long-click menu, or shows a failure toast when
 * the body does not parse as text or no clipboard service is available.
 */
package cn.obnotra.iov.app.event;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.util.ToastUtils;

/**
 * Copies the text of a text message to the clipboard.
 */
public class CopyClickEvent extends ClickEvent {

    @Override
    public int getTitle() {
        return R.string.copy;
    }

    @Override
    public void click(Context context, Message msg) {
        MessageBody.Text text = MessageBody.parseTextMsgBody(msg.msgBody);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Either failure takes the same path: one failure toast and no change to the clipboard.
        if (text == null || clipboard == null) {
            ToastUtils.show(context, context.getString(R.string.copy_failure));
            return;
        }
        // The clip gets a null label; only the parsed text goes on the clipboard, not the raw
        // message body.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text.txt));
        ToastUtils.show(context, context.getString(R.string.already_copy));
    }
}
