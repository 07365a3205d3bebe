package cn.obnotra.iov.app.navi;

import android.app.Activity;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.task.AddNaviAddrTask;
import cn.obnotra.iov.app.webapi.task.DelNaviAddrTask;

/**
 * Stores and removes the navigation addresses of a car on the server (home, company, common),
 * with a blocking dialog while the request runs.
 */
public final class NaviUtils {

    /** Told how an add or delete ended. */
    public interface OnOperateCompletedListener {
        void onCompleted();

        void onFailed();
    }

    private NaviUtils() {
    }

    /**
     * @param type      kind of address (0 home, 1 company, 2 common)
     * @param recommend 1 when the address is taken from the recommended ones
     */
    public static void addNaviAddr(final Activity activity, int type, int recommend, String cid,
            NaviAddrInfo info, final OnOperateCompletedListener listener) {
        CarWebService.getInstance().addNaviAddr(true, cid, type, recommend, info,
                new OperateCallback<AddNaviAddrTask.QueryParams, AddNaviAddrTask.BodyJO>(activity, listener));
    }

    public static void delNaviAddr(final Activity activity, long id, int type, String cid,
            final OnOperateCompletedListener listener) {
        CarWebService.getInstance().delNaviAddr(true, cid, id, type,
                new OperateCallback<DelNaviAddrTask.QueryParams, DelNaviAddrTask.BodyJO>(activity, listener));
    }

    /** Shows a blocking dialog from its making until the request ends, then tells the listener. */
    private static class OperateCallback<Q, B> extends AppServerTaskCallback<Q, B, AppServerResJO> {
        private final Activity activity;
        private final OnOperateCompletedListener listener;
        private final BlockDialog dialog;

        OperateCallback(Activity activity, OnOperateCompletedListener listener) {
            this.activity = activity;
            this.listener = listener;
            dialog = new BlockDialog(activity);
            dialog.show();
        }

        @Override
        public void onSuccess(Q queryParams, B body, AppServerResJO resJO) {
            dialog.dismiss();
            if (listener != null) {
                listener.onCompleted();
            }
        }

        @Override
        public void onFailure(Q queryParams, B body, AppServerResJO resJO) {
            dialog.dismiss();
            ToastUtils.showFailure(activity, resJO);
            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onError(Throwable error) {
            dialog.dismiss();
            ToastUtils.showError(activity);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }
}
