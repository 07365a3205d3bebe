// Stand-in for the speech SDK's user word upload listener (com.iflytek.cloud).
package com.iflytek.cloud;

public interface LexiconListener {

    void onLexiconUpdated(String lexiconId, SpeechError error);
}
