/*
 * Adds the listed entries to the base success flag.
 */
package cn.obnotra.iov.app.util.ftp;

import java.util.List;

/**
 * 列目录的结果：成功时带文件列表。
 */
public class FTPListFilesResponse extends FTPBaseResponse {
    public List<FileBean> list;
}
