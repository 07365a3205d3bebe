// Stand-in for the AIUI listener (com.iflytek.aiui).
package com.iflytek.aiui;

public interface AIUIListener {

    void onEvent(AIUIEvent event);
}
