// Stand-in for the Umeng push alias tracker (com.umeng.message); only its callback type is used.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
