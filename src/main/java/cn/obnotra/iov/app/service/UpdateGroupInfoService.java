package cn.obnotra.iov.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;

/**
 * 更新会话列表里需要同步的群的信息和成员：对每个群 id 请求一次群信息和成员，
 * 结果由 GetGroupInfoAndMemberTaskCallback 处理（保存）。用户已切换时不再请求。
 */
public class UpdateGroupInfoService extends IntentService {

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_GROUP_IDS = "group_ids";

    public UpdateGroupInfoService() {
        super("UpdateGroupInfoService");
    }

    public static void putGroupIds(Context context, String userId, Collection<String> groupIds) {
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, UpdateGroupInfoService.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putStringArrayListExtra(EXTRA_GROUP_IDS, new ArrayList<>(groupIds));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String userId = intent.getStringExtra(EXTRA_USER_ID);
        ArrayList<String> groupIds = intent.getStringArrayListExtra(EXTRA_GROUP_IDS);
        if (userId == null || groupIds == null || !userId.equals(AppHelper.getInstance().getUserId())) {
            return;
        }
        for (String groupId : groupIds) {
            if (groupId != null && groupId.length() > 0) {
                GroupWebService.getInstance().getGroupInfoAndMember(false, groupId, new GetGroupInfoAndMemberTaskCallback());
            }
        }
    }
}
