// Stand-in for the speech SDK's understanding result (com.iflytek.cloud): the result text.
package com.iflytek.cloud;

public class UnderstanderResult {

    private final String mResult;

    public UnderstanderResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
