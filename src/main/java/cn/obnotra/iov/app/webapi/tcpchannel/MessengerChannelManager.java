/*
 * Gives the app one messenger TCP channel built on TcpChannel. The channel is used as a signal:
 * when the connection reaches STATUS_CONNECTED, and on every read from the server, the current
 * user's new messages are requested from the message controller. The bytes themselves are not
 * read.
 */
package cn.obnotra.iov.app.webapi.tcpchannel;

import android.content.Context;

import cn.obnotra.iov.app.config.CmdChannelConfigs;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * The messenger channel: a TCP connection to CmdChannelConfigs.messengerHost:messengerPort. Once it
 * is connected, and whenever the server sends on it, the user's new messages are fetched.
 */
public class MessengerChannelManager extends TcpChannel {

    public static final int STATUS_DISCONNECTED = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int STATUS_CONNECTED = 3;

    private static MessengerChannelManager sInstance;

    private MessengerChannelManager() {
        super("MessengerChannelManager", STATUS_DISCONNECTED, STATUS_CONNECTING, STATUS_CONNECTED);
    }

    /**
     * Lazily creates the single instance under the class lock; the context is not used to build
     * it.
     */
    public static synchronized MessengerChannelManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessengerChannelManager();
        }
        return sInstance;
    }

    @Override
    String getHost() {
        return CmdChannelConfigs.messengerHost;
    }

    @Override
    int getPort() {
        return CmdChannelConfigs.messengerPort;
    }

    @Override
    void onStatusChanged(int status) {
        // TcpChannel calls this only when the status actually changes, so messages are pulled once
        // for each successful connect.
        if (status == STATUS_CONNECTED) {
            pullNewMessages();
        }
    }

    @Override
    void onReceived(byte[] data, int length) {
        // Runs on the channel thread once per read, so data the server sends that arrives across
        // two reads triggers two pulls.
        pullNewMessages();
    }

    private static void pullNewMessages() {
        AppHelper appHelper = AppHelper.getInstance();
        // Uses whatever user id AppHelper holds at the moment of the pull.
        appHelper.getMessageController().pullNewMessages(appHelper.getUserId());
    }
}
