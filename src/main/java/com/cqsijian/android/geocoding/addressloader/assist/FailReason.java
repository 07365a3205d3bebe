/*
 * Immutable failure category plus an optional cause; AddressLoader passes IO_ERROR with the thrown
 * error and UNKNOWN with a null cause.
 */
package com.cqsijian.android.geocoding.addressloader.assist;

/**
 * 地址加载失败的原因
 */
public class FailReason {

    public enum FailType {
        NETWORK_DENIED, IO_ERROR, UNKNOWN
    }

    private final FailType mType;
    private final Throwable mCause;

    public FailReason(FailType type, Throwable cause) {
        mType = type;
        mCause = cause;
    }

    public FailType getType() {
        return mType;
    }

    public Throwable getCause() {
        return mCause;
    }
}
