/*
 * Asks for the cars of one circle. Execute in AppServerTask posts the ReqBodyJO built by getBody
 * to the circle car list URL and parses the reply as ResJO. Unlike the CircleTask-based tasks, a
 * success delivers the whole reply, because getResult returns it unchanged.
 */
package cn.obnotra.iov.app.appserver.task;

import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTask;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;

/**
 * Lists the cars of a circle.
 */
public class GetCircleCarListTask extends AppServerTask<GetCircleCarListTask.TaskParams, GetCircleCarListTask.ResJO, GetCircleCarListTask.ResJO> {

    public GetCircleCarListTask(boolean isCache, AppServerTaskCallback<ResJO, ResJO> callback) {
        super(isCache, callback);
    }

    @Override
    protected String getUrl() {
        return ChatAppServerUrl.GET_CIRCLE_CAR_LIST;
    }

    @Override
    protected Object getBody(TaskParams params) {
        ReqBodyJO body = new ReqBodyJO();
        body.gid = params.gid;
        return body;
    }

    @Override
    protected Class<ResJO> getResClass() {
        return ResJO.class;
    }

    @Override
    protected ResJO getResult(ResJO resJO) {
        // Both type arguments S and R are ResJO, so onSuccess and onFailure receive the same reply
        // class.
        return resJO;
    }

    public static class TaskParams extends CircleTask.Params {
    }

    public static class ReqBodyJO {
        public String gid;
    }

    public static class ResJO extends AppServerResJO {
    }
}
