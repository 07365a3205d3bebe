package cn.obnotra.iov.app.messages.voice.msc.recognizer;

import android.content.Context;
import android.os.Bundle;

import cn.obnotra.iov.app.messages.voice.msc.base.ISpeechControl;
import cn.obnotra.iov.app.messages.voice.msc.base.SpeechResult;
import cn.obnotra.iov.app.messages.voice.msc.util.Parameter;
import cn.obnotra.iov.app.messages.voice.msc.util.ResultUtil;
import cn.obnotra.iov.app.messages.voice.msc.util.SpeechUtil;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Speech recognition with the speech SDK's recognizer: listens while the user speaks, reports
 * the volume and audio, and hands the recognized text (or, with semantics on, the understood
 * result) to the listener.
 */
public class MscSpeechRecognizerControl implements ISpeechControl<OnSpeechRecognizerListener> {

    private final Context mContext;
    private OnSpeechRecognizerListener mListener;
    private SpeechRecognizer mRecognizer;
    private UserWordRenderer mRenderer;
    private boolean mSemantic;
    private final StringBuilder mText = new StringBuilder();
    private String mLastResult;

    public MscSpeechRecognizerControl(Context context, Bundle bundle, OnSpeechRecognizerListener listener) {
        mContext = context;
        mListener = listener;
        onCreate(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initSpeech();
    }

    @Override
    public void initSpeech() {
        mRecognizer = SpeechRecognizer.createRecognizer(mContext, new InitListener() {
            @Override
            public void onInit(int code) {
                if (mListener == null) {
                    return;
                }
                if (code == 0) {
                    mListener.initSpeechSuccess();
                } else {
                    mListener.onSpeechError(String.valueOf(code));
                }
            }
        });
    }

    @Override
    public void setSpeechListener(OnSpeechRecognizerListener listener) {
        mListener = listener;
    }

    /** Whether the result is also understood (semantics) or only recognized as text. */
    public void setSemantic(boolean semantic) {
        mSemantic = semantic;
    }

    public void setSpeechRenderer(UserWordRenderer renderer) {
        mRenderer = renderer;
    }

    /** Uploads the user words to the recognizer. */
    public void doWorkForRenderer() {
        if (mRecognizer == null || mRenderer == null || mRenderer.isEmpty()) {
            return;
        }
        mRecognizer.setParameter("engine_type", "cloud");
        mRecognizer.setParameter("text_encoding", "utf-8");
        mRecognizer.updateLexicon(mRenderer.getLexiconName(), mRenderer.getContent(), new LexiconListener() {
            @Override
            public void onLexiconUpdated(String lexiconId, SpeechError error) {
            }
        });
    }

    private Parameter buildParameter() {
        final Parameter parameter = new Parameter();
        parameter.put("engine_type", "cloud");
        parameter.put("result_type", "json");
        parameter.put("language", "zh_cn");
        parameter.put("accent", "mandarin");
        parameter.put("vad_bos", "4000");
        parameter.put("vad_eos", "1000");
        parameter.put("asr_ptt", "0");
        parameter.put("asr_sch", mSemantic ? "1" : "0");
        if (mSemantic) {
            parameter.put("nlp_version", "2.0");
        }
        return parameter;
    }

    @Override
    public void startSpeech() {
        if (mRecognizer == null) {
            if (mListener != null) {
                mListener.onSpeechFailed();
            }
            return;
        }
        new SpeechUtil<SpeechRecognizer>().buildParameters(mRecognizer, buildParameter());
        mText.setLength(0);
        mLastResult = null;
        final int code = mRecognizer.startListening(mRecognizerListener);
        if (code != 0 && mListener != null) {
            mListener.onSpeechError(String.valueOf(code));
        }
    }

    @Override
    public boolean isSpeech() {
        return mRecognizer != null && mRecognizer.isListening();
    }

    @Override
    public void cancelSpeech() {
        if (mRecognizer != null) {
            mRecognizer.cancel();
        }
        if (mListener != null) {
            mListener.onSpeechCancel();
        }
    }

    @Override
    public void stopSpeech() {
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
    }

    @Override
    public void destroySpeech() {
        if (mRecognizer != null) {
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    private final RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (mListener != null) {
                mListener.onVolumeChanged(volume, data);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            if (mListener != null) {
                mListener.onSpeechStart();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (mListener != null) {
                mListener.onSpeechComplete();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            final String json = results == null ? null : results.getResultString();
            if (json != null) {
                mLastResult = json;
                appendWords(json);
            }
            if (isLast && mListener != null) {
                if (mLastResult == null) {
                    mListener.onSpeechFailed();
                } else {
                    mListener.onSpeechSuccess(toSpeechResult(mLastResult));
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (mListener != null) {
                mListener.onSpeechError(error == null ? null : error.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /** Adds the words of a dictation result ("ws" / "cw" / "w") to the text. */
    private void appendWords(String json) {
        try {
            final JSONObject object = new JSONObject(json);
            final JSONArray words = object.optJSONArray("ws");
            if (words == null) {
                return;
            }
            for (int i = 0; i < words.length(); i++) {
                final JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    mText.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Types the result as ResultUtil expects: understood results by their service, else text. */
    private SpeechResult toSpeechResult(String json) {
        final SpeechResult result = new SpeechResult();
        result.result = json;
        result.text = mText.toString();
        try {
            final JSONObject object = new JSONObject(json);
            if (object.has("ws")) {
                result.type = ResultUtil.RESULT_TYPE_GRAMMAR;
                return result;
            }
            final String service = object.optString("service");
            final String operation = object.optString("operation");
            if (object.has("text")) {
                result.text = object.optString("text");
            }
            if ("map".equals(service)) {
                result.type = ResultUtil.RESULT_TYPE_MAP;
            } else if ("ANSWER".equals(operation)) {
                result.type = ResultUtil.RESULT_TYPE_ANSWER;
            } else if ("pm25".equals(service)) {
                result.type = ResultUtil.RESULT_TYPE_QUALITY;
            } else if ("weather".equals(service)) {
                result.type = ResultUtil.RESULT_TYPE_WEATHER;
            } else {
                result.type = ResultUtil.RESULT_TYPE_OTHER;
            }
        } catch (Exception e) {
            result.type = ResultUtil.RESULT_TYPE_OTHER;
        }
        return result;
    }
}
