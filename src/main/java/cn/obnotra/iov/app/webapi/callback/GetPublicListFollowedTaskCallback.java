package cn.obnotra.iov.app.webapi.callback;

import android.content.ContentValues;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.GetPublicListFollowedTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback of GetPublicListFollowedTask: the received list replaces the locally stored followed
 * public accounts of the user.
 */
public class GetPublicListFollowedTaskCallback extends AppServerTaskCallback<GetPublicListFollowedTask.QueryParams, Void, GetPublicListFollowedTask.ResJO> {

    @Override
    public void onSuccess(GetPublicListFollowedTask.QueryParams queryParams, Void body, GetPublicListFollowedTask.ResJO resJO) {
        List<ContentValues> publics = new ArrayList<>();
        if (resJO.result != null) {
            for (GetPublicListFollowedTask.ResJO.Item item : resJO.result) {
                if (item != null) {
                    publics.add(item.toContentValues());
                }
            }
        }
        if (!AppHelper.getInstance().getPublicData().savePublicListFollowed(queryParams.userId, publics)) {
            Log.e("GetPublicListFollowedTaskCallback", "", new RuntimeException(":保存关注的公众号失败"));
        }
    }
}
