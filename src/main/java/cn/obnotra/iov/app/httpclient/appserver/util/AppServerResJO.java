package cn.obnotra.iov.app.httpclient.appserver.util;

/**
 * Common envelope of every app-server reply: code 0 means the server accepted the request, any
 * other code is the server's own failure code, with msg as its text.
 */
public class AppServerResJO {

    public static final int CODE_SUCCESS = 0;

    public int code = -1;
    public String msg;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getError() {
        return code;
    }

    public void setError(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
