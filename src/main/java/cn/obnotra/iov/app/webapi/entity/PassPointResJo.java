package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * A pass point (or the destination) of a team route.
 */
public class PassPointResJo implements Serializable {
    public int type;
    public String address;
    public String sub_address;
    public double lat;
    public double lng;
}
