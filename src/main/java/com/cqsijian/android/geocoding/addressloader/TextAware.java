/*
 * Target that AddressLoader writes a loaded address into; displayAddress uses it to wrap a
 * TextView.
 */
package com.cqsijian.android.geocoding.addressloader;

/**
 * 显示地址的目标
 */
public interface TextAware {
    void setText(CharSequence text);
}
