/*
 * Receives the finished operation's name and its result, which FTPConnect sets to false or null on
 * failure.
 */
package cn.obnotra.iov.app.util.ftp;

/**
 * FTP 操作的结果回调（在主线程）。actionName 为操作名。
 */
public interface ResultCallBack<T> {
    void callBack(String actionName, T data);
}
