// Stand-in for the GDT ad SDK's error (com.qq.e.comm.util): a code and a message.
package com.qq.e.comm.util;

public class AdError {

    /** No ad service is in this build, so no ad is ever filled. */
    public static final int NO_AD = 5004;

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
