/*
 * Shows short toasts for plain messages and for server or network failures. Every entry point
 * funnels into show, which drops the call when the context is null or when MyTextUtils.isEmpty
 * rejects the message, so callers may pass either without checking first.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.widget.Toast;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;

/**
 * 提示工具
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context == null || MyTextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast does not keep a reference to a passed
        // Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 成功提示
     */
    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }

    /**
     * 失败提示
     */
    public static void showFailure(Context context, String msg) {
        show(context, msg);
    }

    /**
     * 服务器返回失败：显示服务器给出的提示，没有时显示通用的网络错误
     */
    public static void showFailure(Context context, AppServerResJO resJO) {
        if (context == null) {
            return;
        }
        // A null response and a response whose message is blank both end up showing the common
        // network error text.
        String msg = resJO == null ? null : resJO.getMsg();
        if (MyTextUtils.isBlank(msg)) {
            msg = context.getString(R.string.common_text_net_error);
        }
        show(context, msg);
    }

    /**
     * 网络错误
     */
    public static void showError(Context context) {
        if (context == null) {
            return;
        }
        // The context is checked here too because getString needs it before show is reached.
        show(context, context.getString(R.string.common_text_net_error));
    }

    /**
     * 客户端数据错误
     */
    public static void showClientError(Context context) {
        if (context == null) {
            return;
        }
        show(context, context.getString(R.string.common_text_data_param_error));
    }

    /**
     * @param isSuccess true 为成功提示，false 为失败提示
     */
    public static void showToast(Context context, String msg, boolean isSuccess) {
        if (isSuccess) {
            showSuccess(context, msg);
        } else {
            showFailure(context, msg);
        }
    }
}
