// Stand-in for the speech SDK's init callback (com.iflytek.cloud).
package com.iflytek.cloud;

public interface InitListener {

    /** code 0 means the engine is ready. */
    void onInit(int code);
}
