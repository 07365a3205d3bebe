// Stand-in for the Huawei push receiver base (com.huawei.android.pushagent.api): a
// BroadcastReceiver whose callbacks the app's receiver overrides. The push service that would send
// its intents is not in this build; an intent carrying "device_token" (a string) goes to onToken,
// one carrying "pushMsg" (bytes) goes to onPushMsg.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String token = intent.getStringExtra("device_token");
        if (token != null) {
            onToken(context, token, extras);
        }
        byte[] msg = intent.getByteArrayExtra("pushMsg");
        if (msg != null) {
            onPushMsg(context, msg, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
