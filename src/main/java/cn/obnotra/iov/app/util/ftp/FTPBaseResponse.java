package cn.obnotra.iov.app.util.ftp;

/**
 * 交给网页的 FTP 操作结果：result 为 1 成功，0 失败。
 */
public class FTPBaseResponse {
    public int result;
}
