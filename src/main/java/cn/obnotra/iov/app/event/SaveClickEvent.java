package cn.obnotra.iov.app.event;

import android.content.Context;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.util.MessageUtils;

/**
 * Saves the image of an image message to the pictures folder.
 */
public class SaveClickEvent extends ClickEvent {

    @Override
    public int getTitle() {
        return R.string.save_image;
    }

    @Override
    public void click(Context context, Message msg) {
        MessageUtils.saveImageMessageImageToLocal(msg, true);
    }
}
