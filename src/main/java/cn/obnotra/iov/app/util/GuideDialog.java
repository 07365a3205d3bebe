/*
 * Sets up a dialog with no title whose window fills the screen with a transparent background,
 * ready to hold a guide view supplied by the caller.
 */
package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 铺满全屏的透明引导对话框，内容（引导图）由调用方 setContentView 给出，调用方决定何时关闭。
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // Back closes the dialog, while touches outside do nothing; because the window fills the
        // screen, taps land on the content view.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
