/*
 * Gives the app one command TCP channel built on TcpChannel. Host and port are read from
 * CmdChannelConfigs each time TcpChannel.restart runs. Every status change is posted on the global
 * event bus as a CmdChannelStatusChangeEvent.
 */
package cn.obnotra.iov.app.webapi.tcpchannel;

import android.content.Context;

import cn.obnotra.iov.app.config.CmdChannelConfigs;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CmdChannelStatusChangeEvent;

/**
 * The command channel: a TCP connection to CmdChannelConfigs.cmdHost:cmdPort. Its status
 * (STATUS_*) is posted as CmdChannelStatusChangeEvent whenever it changes.
 */
public class CmdChannelManager extends TcpChannel {

    public static final int STATUS_DISCONNECTED = 1;
    public static final int STATUS_CONNECTING = 2;
    /**
     * 21 rather than 3; the event carries these raw values, so listeners must compare them against
     * these constants.
     */
    public static final int STATUS_CONNECTED = 21;

    private static CmdChannelManager sInstance;

    private CmdChannelManager() {
        super("CmdChannelManager", STATUS_DISCONNECTED, STATUS_CONNECTING, STATUS_CONNECTED);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance; the context
     * argument is not stored.
     */
    public static synchronized CmdChannelManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CmdChannelManager();
        }
        return sInstance;
    }

    @Override
    String getHost() {
        return CmdChannelConfigs.cmdHost;
    }

    @Override
    int getPort() {
        return CmdChannelConfigs.cmdPort;
    }

    @Override
    void onStatusChanged(int status) {
        // Reached from TcpChannel.setStatus, which runs on the thread that called restart or stop,
        // or on the channel's own thread. The event can therefore be posted from a background
        // thread.
        EventBusManager.global().post(new CmdChannelStatusChangeEvent(status));
    }
}
