package cn.obnotra.iov.app.webapi.tcpchannel;

import cn.obnotra.iov.app.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One long-lived TCP connection to a host and port taken from the config when it (re)starts.
 * The connection runs on its own thread; every change of state is reported to onStatusChanged.
 */
abstract class TcpChannel {

    private static final int CONNECT_TIMEOUT_MS = 15000;

    private final String mTag;
    private final int mDisconnected;
    private final int mConnecting;
    private final int mConnected;
    private volatile int mStatus;
    private Thread mThread;
    private Socket mSocket;

    /** The status values of the channel; it starts disconnected. */
    TcpChannel(String tag, int disconnected, int connecting, int connected) {
        mTag = tag;
        mDisconnected = disconnected;
        mConnecting = connecting;
        mConnected = connected;
        mStatus = disconnected;
    }

    abstract String getHost();

    abstract int getPort();

    /**
     * Called with every new status.
     */
    void onStatusChanged(int status) {
    }

    /**
     * Called on the channel thread for every block of bytes the server sends.
     */
    void onReceived(byte[] data, int length) {
    }

    public int getStatus() {
        return mStatus;
    }

    private void setStatus(int status) {
        if (mStatus != status) {
            mStatus = status;
            onStatusChanged(status);
        }
    }

    /**
     * Drops the current connection, if any, and connects again to the configured address.
     */
    public synchronized void restart() {
        stop();
        final String host = getHost();
        final int port = getPort();
        if (host == null || host.length() == 0 || port <= 0) {
            Log.w(mTag, "no address configured");
            setStatus(mDisconnected);
            return;
        }
        setStatus(mConnecting);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(host, port);
            }
        }, mTag);
        mThread.setDaemon(true);
        mThread.start();
    }

    /**
     * Closes the connection.
     */
    public synchronized void stop() {
        Thread thread = mThread;
        mThread = null;
        closeSocket();
        if (thread != null) {
            thread.interrupt();
        }
        setStatus(mDisconnected);
    }

    private void runConnection(String host, int port) {
        Socket socket = new Socket();
        synchronized (this) {
            if (mThread != Thread.currentThread()) {
                return;
            }
            mSocket = socket;
        }
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            setStatus(mConnected);
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                onReceived(buffer, n);
            }
        } catch (IOException e) {
            Log.w(mTag, "connection to " + host + ":" + port + " ended: " + e.getMessage());
        } finally {
            boolean current;
            synchronized (this) {
                current = mSocket == socket;
                if (current) {
                    mSocket = null;
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (current) {
                setStatus(mDisconnected);
            }
        }
    }

    private synchronized void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }
}
