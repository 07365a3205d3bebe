package cn.obnotra.iov.app.webapi.callback;

import android.content.ContentValues;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback of GetGroupInfoAndMemberTask: the received circle and its members replace the locally
 * stored ones, so the plain callback refreshes the local circle.
 */
public class GetGroupInfoAndMemberTaskCallback extends AppServerTaskCallback<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> {

    @Override
    public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryParams, Void body, GetGroupInfoAndMemberTask.ResJO resJO) {
        GetGroupInfoAndMemberTask.ResJO.Result result = resJO.result;
        if (result == null) {
            return;
        }
        List<ContentValues> members = new ArrayList<>();
        if (result.members != null) {
            for (GetGroupInfoAndMemberTask.ResJO.Member member : result.members) {
                if (member != null) {
                    members.add(member.toContentValues(result.gid));
                }
            }
        }
        if (!AppHelper.getInstance().getGroupData().saveGroupInfoAndMembers(queryParams.userId, result.toContentValues(), members)) {
            Log.e("GetGroupInfoAndMemberTaskCallback", "", new RuntimeException(":保存车友圈信息失败"));
        }
    }
}
