package cn.obnotra.iov.app.sys;

import android.content.Context;

import cn.obnotra.iov.app.webapi.tcpchannel.MessengerChannelManager;

/**
 * Entry points of the app to the messenger (chat) TCP channel: start it, keep it connected, and
 * tell it whether the app is in the foreground (heart beat state 2) or in the background (3).
 */
public final class MessengerChannelFacade {
    /** Heart beat state: app came to the foreground. */
    public static final int HEART_BEAT_FOREGROUND = 2;
    /** Heart beat state: app went to the background. */
    public static final int HEART_BEAT_BACKGROUND = 3;

    private static volatile Context sAppContext;
    private static volatile int sHeartBeatState = HEART_BEAT_FOREGROUND;

    private MessengerChannelFacade() {
    }

    /** Called once in every process when it starts. */
    public static void onProcessStart(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /** (Re)starts the channel: a connection held so far is dropped and made again. */
    public static void startService(Context context) {
        MessengerChannelManager.getInstance(context.getApplicationContext()).restart();
    }

    /** Connects the channel again when it is not connected or connecting. */
    public static void keepService(Context context) {
        MessengerChannelManager manager = MessengerChannelManager.getInstance(context.getApplicationContext());
        if (manager.getStatus() == MessengerChannelManager.STATUS_DISCONNECTED) {
            manager.restart();
        }
    }

    /**
     * Records the app state the channel reports with its heart beat and makes sure the channel is
     * up to send it.
     */
    public static void sendHeartBeat(Context context, int state) {
        sHeartBeatState = state;
        keepService(context);
    }

    /** The state the last heart beat reported (HEART_BEAT_FOREGROUND or HEART_BEAT_BACKGROUND). */
    public static int getHeartBeatState() {
        return sHeartBeatState;
    }
}
