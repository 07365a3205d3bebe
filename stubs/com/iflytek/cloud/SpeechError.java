// Stand-in for the speech SDK's error (com.iflytek.cloud): a code and a description.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** No speech engine is present in this build, so nothing was recognized. */
    public static final int ERROR_NO_ENGINE = 21001;

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mDescription;
    }
}
