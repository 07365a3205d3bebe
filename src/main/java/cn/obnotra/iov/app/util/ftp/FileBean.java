package cn.obnotra.iov.app.util.ftp;

/**
 * FTP 目录里的一个文件（交给网页的 JSON）。
 */
public class FileBean {
    public String name;
    /** 完整的远程路径 */
    public String path;
    /** 字节数 */
    public long size;
    /** 修改时间（毫秒） */
    public long time;
    public boolean isDir;
}
