/*
 * Reports the connection type through a lazily created singleton that holds the application
 * context from AppHelper. It also builds the data-usage confirmation dialog shown before offline
 * maps download over a non-WiFi connection. getInstance is synchronized, so concurrent first calls
 * create only one instance. The dialog method is static and needs no instance.
 */
package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * 网络状态。
 */
public class NetworkUtils {

    /** 没有网络 */
    private static final int NETWORK_NONE = 0;
    /** WiFi（与 ConnectivityManager.TYPE_WIFI 相同） */
    private static final int NETWORK_WIFI = ConnectivityManager.TYPE_WIFI;
    /** 移动或其他网络 */
    private static final int NETWORK_OTHER = 2;

    /**
     * Called only from the positive button, after the dialog has been dismissed.
     */
    public interface DealDialogCallback {
        void dealBtnClick();
    }

    private static NetworkUtils sInstance;

    private final Context mContext;

    private NetworkUtils(Context context) {
        mContext = context;
    }

    public static synchronized NetworkUtils getInstance() {
        if (sInstance == null) {
            // The context captured on the first call is reused for the life of the process.
            sInstance = new NetworkUtils(AppHelper.getInstance().getContext());
        }
        return sInstance;
    }

    /**
     * 当前网络：NETWORK_NONE（0）、NETWORK_WIFI（ConnectivityManager.TYPE_WIFI）或 NETWORK_OTHER。
     */
    @SuppressWarnings("deprecation")
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, and an active one that is not connected, both count as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than WiFi, such as mobile, is reported as NETWORK_OTHER.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_OTHER;
    }

    /**
     * 非 WiFi 下载离线地图前的流量提示；点确定时回调 dealBtnClick。
     */
    public static AlertDialog showBaiduDataFlowDialog(Activity activity, final DealDialogCallback callback) {
        // show() both displays the dialog and returns it, so the caller gets a dialog that is
        // already visible and can dismiss it.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(R.string.offline_map_data_flow_tip)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null callback is allowed; confirming then only closes the dialog.
                        if (callback != null) {
                            callback.dealBtnClick();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
