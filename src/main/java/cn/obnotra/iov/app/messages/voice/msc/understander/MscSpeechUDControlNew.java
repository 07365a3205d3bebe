/*
 * Wraps an AIUIAgent to understand typed text. The constructor calls onCreate, which calls
 * initSpeech; that builds the agent from an asset config and reports through the callback whether
 * it was created. startSpeech(String) wakes the agent unless the last reported state is 3, then
 * writes the text as UTF-8. Agent events come back through mAIUIListener: a state change updates
 * mCurrentState, errors are forwarded, and results are parsed by processResult into a typed
 * SpeechResult. cancelSpeech, stopSpeech and destroySpeech send control messages to the agent or
 * release it.
 */
package cn.obnotra.iov.app.messages.voice.msc.understander;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.messages.voice.msc.base.ISpeechControl;
import cn.obnotra.iov.app.messages.voice.msc.base.SpeechResult;
import cn.obnotra.iov.app.messages.voice.msc.result.SemanticResult;
import cn.obnotra.iov.app.messages.voice.msc.util.SpeechUtil;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.cloud.TextUnderstander;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class MscSpeechUDControlNew
        implements ISpeechControl<OnSpeechTextListener> {
    private static String TAG = "MscSpeechUDControlNew";
    /**
     * This callback receives every outcome and is called without a null check, so the constructor
     * must be given one.
     */
    private OnSpeechTextListener mCallBack;
    public Context mContext;
    private SpeechUtil<TextUnderstander> mSpeechUtil;
    /**
     * The text most recently passed to startSpeech.
     */
    private String mContent;
    // 1: idle state
    private int mCurrentState = 1;

    private AIUIAgent mAIUIAgent;
    /**
     * Only the result, error and state-change events act; the other event types just log.
     */
    private AIUIListener mAIUIListener = event -> {

        switch (event.eventType) {
            // wakeup
            case 4: {
                Log.i("mAIUIListener", "进入识别状态");
            }
            break;

            // result
            case 1: {
                Log.i("mAIUIListener", "EVENT_RESULT" + event.info);
                processResult(event);
            }
            break;

            // error
            case 2: {
                Log.i("mAIUIListener", "EVENT_ERROR");
                mCallBack.onSpeechError(event.info);
            }
            break;

            // vad
            case 6: {
                Log.i("mAIUIListener", "EVENT_VAD");
            }
            break;

            // state change
            case 3: {
                // The new state comes in arg1; startSpeech compares it with 3 to decide whether to
                // send a wakeup first.
                mCurrentState = event.arg1;
            }
            break;

            // command return
            case 8: {
                Log.i("mAIUIListener", "EVENT_CMD_RETURN");
            }
            break;
            // connected to server
            case 13: {
                Log.i("mAIUIListener", "已连接服务器");
            }
            break;
            // disconnected from server
            case 14: {
                Log.i("mAIUIListener", "与服务器断连");
            }
            break;
            // sleep
            case 5: {
                Log.i("mAIUIListener", "EVENT_SLEEP");
            }
            break;

            default:
                break;
        }

    };


    /**
     * The callback is stored before onCreate, because initialization reports its result through
     * it.
     */
    public MscSpeechUDControlNew(Context context, @NonNull Bundle bundle,
                                 OnSpeechTextListener back) {
        mContext = context;
        mCallBack = back;
        onCreate(bundle);
    }

    private void processResult(AIUIEvent event) {
        // Completion is reported before parsing, so every result event produces onSpeechComplete,
        // followed by success, failure, or nothing when the first content entry has no cnt_id.
        mCallBack.onSpeechComplete();
        try {
            JSONObject jo1 = new JSONObject(event.info);
            JSONArray data = jo1.getJSONArray("data");
            // The path read is data[0].params and data[0].content[0]; a missing key throws a JSON
            // exception, which the catch below turns into onSpeechFailed.
            JSONObject data1 = data.getJSONObject(0);
            JSONObject params = data1.getJSONObject("params");
            String sub = params.optString("sub");
            JSONArray content = data1.getJSONArray("content");
            JSONObject cnt = content.getJSONObject(0);
            if (cnt.has("cnt_id")) {
                String cnt_id = cnt.getString("cnt_id");
                JSONObject cntJoEOut = new JSONObject();
                // The payload bytes are stored in the event Bundle under the cnt_id value. A
                // missing key gives a null array, and the String constructor then throws, which
                // also ends in failure.
                byte[] buffer = event.data.getByteArray(cnt_id);
                String sugresult = new String(buffer, "utf-8");

                JSONObject infoJson = new JSONObject(sugresult);
                String intent = infoJson.optString("intent");
                if (MyTextUtils.isBlank(intent)) {
                    mCallBack.onSpeechFailed();
                    return;
                }

                SpeechResult result = new SpeechResult();
                // The raw intent JSON goes out as the result, and it is also parsed into a bean
                // only to pick the type.
                result.result = intent;
                SemanticResult semanticResult = MyJsonUtils.jsonToBean(intent, SemanticResult.class);
                if (semanticResult == null) {
                    mCallBack.onSpeechFailed();
                    return;
                }

                // The order of the checks decides ties: service "weather" with operation "ANSWER"
                // gives result_type_answer, not the weather type, while "map" wins over
                // everything.
                if ("map".equals(semanticResult.service)) {
                    result.type = "result_type_map";
                } else if ("ANSWER".equals(semanticResult.operation)) {
                    result.type = "result_type_answer";
                } else if ("pm25".equals(semanticResult.service)) {
                    result.type = "result_type_air_quality";
                } else if ("weather".equals(semanticResult.service)) {
                    result.type = "result_type_weather_aiui";
                } else {
                    result.type = "result_type_other";
                }
                mCallBack.onSpeechSuccess(result);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            mCallBack.onSpeechFailed();
        }

    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        initSpeech();
    }

    @Override
    public void initSpeech() {
        mSpeechUtil = new SpeechUtil<>();
        // The config text and the event listener are given to the agent. If it cannot be created,
        // the callback gets an error made from a localized message plus a fixed suffix.
        mAIUIAgent = AIUIAgent.createAgent(mContext, getAIUIParams(), mAIUIListener);
        if (mAIUIAgent == null) {
            mCallBack.onSpeechError(mContext.getString(R.string.setting_xunfei_init_fail) +
                    "创建AIUIAgent失败！");
        }
        else {
            mCallBack.initSpeechSuccess();
        }
    }

    @Override
    public void setSpeechListener(OnSpeechTextListener listener) {
    }

    @Override
    public void startSpeech() {

    }

    public void startSpeech(String content) {
        mContent = content;
        try {
            // A null agent, either never created or already destroyed, is reported as a failure
            // instead of sending anything.
            if (mAIUIAgent != null) {
                // 3: working state
                if (mCurrentState != 3) {
                    // 唤醒
                    AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
                    mAIUIAgent.sendMessage(wakeupMsg);
                }
                byte[] textData = content.getBytes("utf-8");
                // write the text data
                AIUIMessage writeMsg = new AIUIMessage(2, 0, 0,
                        "data_type=text,tag=text-tag", textData);
                mAIUIAgent.sendMessage(writeMsg);
            }
            else {
                mCallBack.onSpeechFailed();
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mCallBack.onSpeechFailed();
        }

    }

    @Override
    public boolean isSpeech() {
        return false;
    }

    @Override
    public void cancelSpeech() {
        // reset
        AIUIMessage msg = new AIUIMessage(4, 0, 0, "", null);
        // Like stopSpeech, this does nothing once destroySpeech has cleared the agent.
        if (mAIUIAgent != null) {
            mAIUIAgent.sendMessage(msg);
        }
    }

    @Override
    public void stopSpeech() {
        // stop
        AIUIMessage msg = new AIUIMessage(6, 0, 0, "", null);
        if (mAIUIAgent != null) {
            mAIUIAgent.sendMessage(msg);
        }
    }

    @Override
    public void destroySpeech() {
        if (mAIUIAgent != null) {
            mAIUIAgent.destroy();
            // Clearing the field makes later startSpeech calls report failure and cancel or stop
            // calls do nothing.
            mAIUIAgent = null;
        }
    }

    private String getAIUIParams() {
        // If the asset cannot be read, the IOException is printed and this initial value is
        // returned to createAgent.
        String params = "";
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            // The bytes are decoded with the platform default charset.
            params = new String(buffer);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
}
