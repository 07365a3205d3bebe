package cn.obnotra.iov.app.webapi.callback;

import android.content.ContentValues;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback of GetMyCarListTask: the received car list replaces the locally stored cars of the
 * user, so the plain callback refreshes the local car list.
 */
public class GetMyCarListTaskCallback extends AppServerTaskCallback<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> {

    @Override
    public void onSuccess(GetMyCarListTask.QueryParams queryParams, Void body, GetMyCarListTask.ResJO resJO) {
        List<ContentValues> cars = new ArrayList<>();
        if (resJO.result != null) {
            for (GetMyCarListTask.ResJO.ResultItem item : resJO.result) {
                if (item != null) {
                    cars.add(item.toContentValues(queryParams.userId));
                }
            }
        }
        if (!AppHelper.getInstance().getCarData().saveMyCarList(queryParams.userId, cars)) {
            Log.e("GetMyCarListTaskCallback", "", new RuntimeException(":保存我的车辆列表失败"));
        }
    }
}
