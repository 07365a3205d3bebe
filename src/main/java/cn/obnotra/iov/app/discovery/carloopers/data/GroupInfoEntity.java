package cn.obnotra.iov.app.discovery.carloopers.data;

/**
 * A group of the discovery group lists and searches: id, picture, name, group number, description,
 * member count and member limit.
 */
public class GroupInfoEntity {
    public String gid;
    public String gpic;
    public String gname;
    public String gnumber;
    public String gdes;
    public int members;
    public int total;
}
