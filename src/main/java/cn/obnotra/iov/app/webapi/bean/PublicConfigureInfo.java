package cn.obnotra.iov.app.webapi.bean;

/**
 * The public account the app pins on its cards.
 */
public class PublicConfigureInfo {
    public String publicid;
}
