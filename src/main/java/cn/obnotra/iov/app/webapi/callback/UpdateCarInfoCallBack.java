package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportTipData;

/**
 * Outcome of a car edit followed by the report tip request (CarWebService.updateAndRequestTip):
 * onSuccess with the new tips (null when no tip was asked for), editSuccessButTipFailure when the
 * edit was saved but the tips could not be fetched, onFailure when the server refused the edit,
 * onError when no usable reply came.
 */
public abstract class UpdateCarInfoCallBack {

    public void onSuccess(ReportTipData data) {
    }

    public void editSuccessButTipFailure(AppServerResJO resJO) {
    }

    public void onFailure(AppServerResJO resJO) {
    }

    public void onError() {
    }

    public boolean acceptResp() {
        return true;
    }
}
