// Stand-in for the AIUI agent (com.iflytek.aiui). No understanding service is in this build: the
// agent wakes (reporting the working state), and answers text written to it with an error event;
// it invents no result. Events reach the listener on the main thread.
package com.iflytek.aiui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AIUIAgent {

    private static final int STATE_READY = 2;
    private static final int STATE_WORKING = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AIUIListener mListener;

    private AIUIAgent(AIUIListener listener) {
        mListener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        return new AIUIAgent(listener);
    }

    public void sendMessage(AIUIMessage message) {
        switch (message.msgType) {
            case AIUIMessage.CMD_WAKEUP:
                post(new AIUIEvent(AIUIEvent.EVENT_WAKEUP, 0, 0, "", null));
                post(new AIUIEvent(AIUIEvent.EVENT_STATE, STATE_WORKING, 0, "", null));
                break;
            case AIUIMessage.CMD_WRITE:
                post(new AIUIEvent(AIUIEvent.EVENT_ERROR, 0, 0, "no understanding service", null));
                break;
            case AIUIMessage.CMD_RESET:
            case AIUIMessage.CMD_STOP:
                post(new AIUIEvent(AIUIEvent.EVENT_STATE, STATE_READY, 0, "", null));
                break;
            default:
                post(new AIUIEvent(AIUIEvent.EVENT_CMD_RETURN, message.msgType, 0, "", null));
                break;
        }
    }

    private void post(final AIUIEvent event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AIUIListener listener = mListener;
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
