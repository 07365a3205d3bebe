/*
 * Posts two CarNearPromptForSmall.Party values, self and target, to the group server's idle-prompt
 * address, with user and session as query keys, and reads back a single string result.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.sys.data.CarNearPromptForSmall;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to GroupAppServerUrl.GET_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT. The reply is parsed into ResJO.
 */
public class TeamNearPromptShareTask extends AppServerRequest<TeamNearPromptShareTask.QueryParams, TeamNearPromptShareTask.BodyJO, TeamNearPromptShareTask.ResJO> {

    public TeamNearPromptShareTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.GET_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * self and target are sent exactly as the caller set them; the task adds nothing and fills
         * neither in.
         */
        public CarNearPromptForSmall.Party self;
        public CarNearPromptForSmall.Party target;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Here result is a plain string, not an object as in the other share tasks; it is null if
         * the reply has no result key.
         */
        public String result;
    }
}
