package cn.obnotra.iov.app.discovery.group.bean;

import cn.obnotra.iov.app.discovery.handpicked.BaseEntity;

/**
 * A group as the discovery lists show it: id, picture, member count and limit, description,
 * name and group number.
 */
public class GroupInfo extends BaseEntity {
    public String gid;
    public String gpic;
    public int members;
    public int total;
    public String gdes;
    public String gname;
    public String gnumber;
}
