/*
 * Holds a public account's merchant id and name.
 */
package cn.obnotra.iov.app.webapi.bean;

public class PublicItem {
    public String merchantid;
    public String publicname;
}
