/*
 * Immutable, serializable holder for one FTP operation's settings, read through plain getters.
 */
package cn.obnotra.iov.app.util.ftp;

import java.io.Serializable;

/**
 * 一次 FTP 操作的参数：服务器、端口、用户名、密码、远程目录、远程文件名。
 */
public class FTPParam implements Serializable {

    private final String host;
    /**
     * Kept as a string; FTPConnect.getPort turns a non-numeric or non-positive value into 21.
     */
    private final String port;
    private final String username;
    private final String password;
    private final String dirpath;
    private final String filename;

    public FTPParam(String host, String port, String username, String password, String dirpath, String filename) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.dirpath = dirpath;
        this.filename = filename;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDirpath() {
        return dirpath;
    }

    public String getFilename() {
        return filename;
    }
}
