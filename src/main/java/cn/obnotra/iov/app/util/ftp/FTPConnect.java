/*
 * Drives one commons-net FTPClient configured from an FTPParam. A session calls connect, config
 * and login in that order, and each later step does nothing if the client is not connected.
 * isConnected is true only when the socket is up and login succeeded. copyFileToMobile and
 * getFilesFrom each run a whole session on a new thread: open, transfer or list, then disconnect.
 * They post the result to the main thread through a ResultCallBack. The client and the login flag
 * belong to the instance, so one instance serves one session at a time.
 */
package cn.obnotra.iov.app.util.ftp;

import android.os.Handler;
import android.os.Looper;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.obnotra.iov.app.util.Log;

/**
 * 一个 FTP 连接（commons-net）。connect / config / login / retrieveFile / disconnect 是同步的，须在后台线程调用；
 * copyFileToMobile 和 getFilesFrom 自己在后台线程里连接、操作、断开，结果在主线程交给回调。
 */
public class FTPConnect {

    private static final String TAG = "FTPConnect";
    private static final int DEFAULT_PORT = 21;
    /**
     * Used for the connect, socket read and data channel timeouts: 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Action names passed to the callback, so a shared callback can tell which operation finished.
     */
    private static final String ACTION_COPY_FILE = "copyFileToMobile";
    private static final String ACTION_LIST_FILES = "getFilesFrom";

    private final FTPParam mParam;
    private final FTPClient mClient = new FTPClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by a successful login and cleared by disconnect; disconnect reads it to decide
     * whether to send logout.
     */
    private boolean mLoggedIn;

    public FTPConnect(FTPParam param) {
        mParam = param;
    }

    /**
     * The port arrives as text. A non-number (including null), zero or a negative value falls back
     * to 21. For example, "abc" or "-5" gives 21, while "2121" gives 2121.
     */
    private int getPort() {
        try {
            int port = Integer.parseInt(mParam.getPort());
            return port > 0 ? port : DEFAULT_PORT;
        } catch (NumberFormatException e) {
            return DEFAULT_PORT;
        }
    }

    public void connect() {
        try {
            mClient.setConnectTimeout(TIMEOUT_MS);
            // UTF-8 on the control channel carries file and directory names with non-ASCII
            // characters.
            mClient.setControlEncoding("UTF-8");
            mClient.connect(mParam.getHost(), getPort());
            // A greeting that is not a 2xx reply drops the connection, so config and login then
            // find an unconnected client and return early.
            if (!FTPReply.isPositiveCompletion(mClient.getReplyCode())) {
                mClient.disconnect();
            }
        } catch (IOException e) {
            // Failures are only logged; callers see them through isConnected returning false.
            Log.e(TAG, "connect failed", e);
        }
    }

    /** 二进制传输、被动模式、读写超时 */
    public void config() {
        if (!mClient.isConnected()) {
            return;
        }
        try {
            mClient.setSoTimeout(TIMEOUT_MS);
            mClient.setDataTimeout(TIMEOUT_MS);
            // Passive mode makes the client open the data connection to the server for listings
            // and transfers.
            mClient.enterLocalPassiveMode();
            mClient.setFileType(FTP.BINARY_FILE_TYPE);
        } catch (IOException e) {
            Log.e(TAG, "config failed", e);
        }
    }

    public void login() {
        if (!mClient.isConnected()) {
            return;
        }
        try {
            mLoggedIn = mClient.login(mParam.getUsername(), mParam.getPassword());
            if (mLoggedIn) {
                // 登录后再设一次，部分服务器登录会重置传输类型
                mClient.setFileType(FTP.BINARY_FILE_TYPE);
            }
        } catch (IOException e) {
            Log.e(TAG, "login failed", e);
            mLoggedIn = false;
        }
    }

    /** 已连接并已登录 */
    public boolean isConnected() {
        return mClient.isConnected() && mLoggedIn;
    }

    /**
     * 把远程文件写到 out。成功返回 true。
     */
    public boolean retrieveFile(String remotePath, OutputStream out) throws IOException {
        // The caller owns out and must close it, as copyFileToMobile does; IOExceptions propagate
        // to the caller.
        return mClient.retrieveFile(remotePath, out);
    }

    public void disconnect() {
        try {
            // Logout is sent only after a successful login. Each step has its own try, so a failed
            // logout still closes the socket.
            if (mLoggedIn) {
                mClient.logout();
            }
        } catch (IOException e) {
            Log.e(TAG, "logout failed", e);
        }
        try {
            if (mClient.isConnected()) {
                mClient.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, "disconnect failed", e);
        }
        // Reset even when logout or disconnect threw, so a later isConnected reports false.
        mLoggedIn = false;
    }

    /**
     * Sets up a full session and reports whether it is usable. On false, the caller still calls
     * disconnect to close whatever was opened.
     */
    private boolean open() {
        connect();
        config();
        login();
        return isConnected();
    }

    /**
     * 把远程文件复制到本机 localPath；回调给出是否成功。
     */
    public void copyFileToMobile(final String remotePath, final String localPath, final ResultCallBack<Boolean> callBack) {
        // Runs on its own thread because every FTP call here blocks on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                if (open()) {
                    File localFile = new File(localPath);
                    File parent = localFile.getParentFile();
                    // Creates missing local directories first; otherwise opening the
                    // FileOutputStream would fail.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(localFile);
                        success = retrieveFile(remotePath, out);
                    } catch (IOException e) {
                        Log.e(TAG, "copy file failed", e);
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // A failed or partial transfer leaves no half-written local file behind.
                    if (!success) {
                        localFile.delete();
                    }
                }
                // Runs whether or not open succeeded. When open failed, success is still false and
                // the callback gets false.
                disconnect();
                post(callBack, ACTION_COPY_FILE, success);
            }
        }, TAG).start();
    }

    /**
     * 列出远程目录 dirPath 里的文件；失败时给 null。
     */
    public void getFilesFrom(final String dirPath, final ResultCallBack<List<FileBean>> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // null signals failure (open failed or listing threw). An empty list means the
                // listing worked but had no usable entries.
                List<FileBean> result = null;
                if (open()) {
                    try {
                        FTPFile[] files = mClient.listFiles(dirPath);
                        result = new ArrayList<>();
                        if (files != null) {
                            for (FTPFile file : files) {
                                // Drops null entries and the . and .. entries some servers
                                // include, so only real children are returned.
                                if (file == null || ".".equals(file.getName()) || "..".equals(file.getName())) {
                                    continue;
                                }
                                FileBean bean = new FileBean();
                                bean.name = file.getName();
                                // Joins directory and name with exactly one slash: both /data and
                                // /data/ with a.txt give /data/a.txt.
                                bean.path = (dirPath.endsWith("/") ? dirPath : dirPath + "/") + file.getName();
                                bean.size = file.getSize();
                                // An entry whose timestamp could not be parsed gets time 0.
                                bean.time = file.getTimestamp() == null ? 0 : file.getTimestamp().getTimeInMillis();
                                bean.isDir = file.isDirectory();
                                result.add(bean);
                            }
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "list files failed", e);
                        // A listing error discards any partial list, so the callback sees null
                        // rather than a short list.
                        result = null;
                    }
                }
                disconnect();
                post(callBack, ACTION_LIST_FILES, result);
            }
        }, TAG).start();
    }

    /**
     * Hands the result to the main thread. With a null callback, nothing is posted.
     */
    private <T> void post(final ResultCallBack<T> callBack, final String action, final T data) {
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(action, data);
            }
        });
    }
}
