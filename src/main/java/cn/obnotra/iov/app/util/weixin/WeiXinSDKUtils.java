/*
 * Builds a WeChat pay request from the pay_data of the order, registers the SDK under that appid
 * and hands the request over. Every request field is read from pay_data, so a null pay_data fails
 * before any SDK call.
 */
package cn.obnotra.iov.app.util.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webview.data.WeiXinAppPayData;

/**
 * 微信 App 支付：用订单里的 appid 注册并把支付请求交给微信；微信没装或请求发不出去时提示未支付。
 */
public class WeiXinSDKUtils {

    public static void requestAppPay(Context context, WeiXinAppPayData data) {
        WeiXinAppPayData.PayData payData = data.pay_data;
        IWXAPI api = WXAPIFactory.createWXAPI(context, payData.appid);
        api.registerApp(payData.appid);
        PayReq req = new PayReq();
        req.appId = payData.appid;
        req.partnerId = payData.partnerid;
        req.prepayId = payData.prepayid;
        req.packageValue = payData.packageValue;
        req.nonceStr = payData.noncestr;
        req.timeStamp = payData.timestamp;
        req.sign = payData.sign;
        // The || short-circuits, so sendReq is never tried when WeChat is missing, and both cases
        // end in the same toast. A true result only means the request left the app; nothing here
        // waits for the payment outcome.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtils.showFailure(context, context.getString(R.string.pay_not_completed));
        }
    }
}
