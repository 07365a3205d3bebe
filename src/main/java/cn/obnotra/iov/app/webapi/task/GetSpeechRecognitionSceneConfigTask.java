/*
 * Loads the speech recognition scene config for the user and keeps the returned scenes in two
 * places: saved preferences through SharedPreferencesUtils and the static ResultUtil.scenes. The
 * class is also its own ResponsePostProcessor. Its process method takes the parsed ResJO and uses
 * the application context captured in the constructor.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.Context;
import cn.obnotra.iov.app.messages.voice.msc.result.Scenes;
import cn.obnotra.iov.app.messages.voice.msc.util.ResultUtil;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import java.util.ArrayList;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;
import java.util.Map;

/**
 * GET to CommonDataServerUrl.GET_SPEECH_SCENE_CONFIG. The reply is parsed into ResJO.
 */
public class GetSpeechRecognitionSceneConfigTask extends AppServerRequest<GetSpeechRecognitionSceneConfigTask.QueryParams, Void, GetSpeechRecognitionSceneConfigTask.ResJO>
        implements ResponsePostProcessor<GetSpeechRecognitionSceneConfigTask.QueryParams, Void, GetSpeechRecognitionSceneConfigTask.ResJO> {

    private final Context mContext;

    public GetSpeechRecognitionSceneConfigTask(Context context, QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_SPEECH_SCENE_CONFIG, params, true, ResJO.class, callback);
        // The application context is kept in place of the one passed in, so a short-lived Activity
        // handed to the constructor is not held for the life of the request.
        mContext = context.getApplicationContext();
    }

    /**
     * Stores the scenes the car chat's voice input recognizes, and matches them from now on.
     */
    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // A null result skips both writes and leaves the earlier scenes in place. An empty but
        // non-null list still overwrites both with nothing.
        if (response.result != null) {
            SharedPreferencesUtils.saveCarChatVoiceScene(mContext, response.result);
            // This is set after the save, so once process returns the static field and the stored
            // copy hold the same list.
            ResultUtil.scenes = response.result;
        }
        // Returns the same response object, unchanged.
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<Scenes> result;
    }
}
