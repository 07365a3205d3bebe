/*
 * Sets up a dialog with no title whose window sits at the bottom edge, spans the full width and
 * has a transparent background, so the caller's content view supplies everything that is visible.
 */
package cn.obnotra.iov.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出、铺满宽度的对话框，内容由调用方 setContentView 给出。点外面可关闭。
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        super(context);
        // The feature request has to come before any content is set, which is why it runs in the
        // constructor ahead of the caller's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width is changed; the height keeps whatever the window's attributes already
            // held.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }
}
