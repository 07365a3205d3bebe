package cn.obnotra.iov.app.applicationopen.model;

/**
 * The address of an app for one car.
 */
public class AppUrlData {
    public String cid;
    public String url;
}
