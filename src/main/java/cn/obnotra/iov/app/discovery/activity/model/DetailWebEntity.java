package cn.obnotra.iov.app.discovery.activity.model;

/**
 * The web page row of an activity's details.
 */
public class DetailWebEntity {
    public String detailUrl;
}
