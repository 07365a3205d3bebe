/*
 * Builds and shows standard AlertDialogs for the result of signing up to an activity. Each method
 * shows the dialog at once and returns it, so the caller can dismiss it.
 */
package cn.obnotra.iov.app.util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.MyTextUtils;

/**
 * 活动报名结果的对话框。
 */
public class ActivityDialogUtils {

    /**
     * 报名成功：显示活动名称和时间。showGroup 为 true 时多一个“进入群聊”按钮（BUTTON_POSITIVE），
     * 另一个按钮（BUTTON_NEGATIVE）只是知道了。按钮点击都交给 listener。
     */
    public static AlertDialog showApplySuccessDialog(Activity activity, String activityName, String activityTime,
                                                     boolean showGroup, DialogInterface.OnClickListener listener) {
        // The message is the name, the time, or both. A newline goes between them only when both
        // are present, e.g. name only gives one line and both give two.
        StringBuilder msg = new StringBuilder();
        if (MyTextUtils.isNotEmpty(activityName)) {
            msg.append(activityName);
        }
        if (MyTextUtils.isNotEmpty(activityTime)) {
            if (msg.length() > 0) {
                msg.append('\n');
            }
            msg.append(activityTime);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.sign_up_success)
                .setMessage(msg.toString())
                .setNegativeButton(R.string.know, listener);
        // One listener serves both buttons and tells them apart by its which argument; without
        // showGroup, only the negative button exists.
        if (showGroup) {
            builder.setPositiveButton(R.string.activity_dialog_enter_group_now, listener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 报名失败：显示失败原因，一个按钮。
     */
    public static AlertDialog showApplyFailedDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // The failure message is shown as given, and its only button also goes to listener.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(message)
                .setPositiveButton(R.string.know, listener)
                .create();
        dialog.show();
        return dialog;
    }
}
