/*
 * Starts an Alipay app payment for an order string and toasts the outcome. PayTask.payV2 blocks
 * until the payment flow returns, so it runs on a new thread named "ALiPay", and the result is
 * posted back to the activity with runOnUiThread.
 */
package cn.obnotra.iov.app.util.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.ToastUtils;

/**
 * 支付宝 App 支付：把订单串交给支付宝 SDK（在后台线程），结束后提示结果。
 * 结果码 "9000" 为支付成功，其余（含用户取消）都按未支付提示。
 */
public class ALiSDKUtils {

    private static final String RESULT_STATUS = "resultStatus";
    private static final String STATUS_SUCCESS = "9000";

    public static void requestAppPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // A null result map is treated the same as any status other than the success code.
                final boolean success = result != null && STATUS_SUCCESS.equals(result.get(RESULT_STATUS));
                // Toasts are shown from the UI thread, hence the hop back through the activity
                // after the blocking call.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            ToastUtils.showSuccess(activity, activity.getString(R.string.pay_success));
                        } else {
                            ToastUtils.showFailure(activity, activity.getString(R.string.pay_not_completed));
                        }
                    }
                });
            }
        }, "ALiPay").start();
    }
}
