/*
 * Serializable data holder for one activity in a discovery listing: ids and types, title, picture,
 * address, three long time fields, counters, and a friends list of PhotoResJo entries.
 */
package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

import java.util.List;

/**
 * One activity as the discovery server lists it.
 */
public class ActivityResJo implements Serializable {
    public long actid;
    public int acttype;
    public int type;
    public String title;
    public String pic;
    public String addr;
    public long stime;
    public long etime;
    public long ptime;
    public int applycnt;
    public int applyended; // 2：活动结束， 1：申请结束
    public int iszan;
    public int vnum;
    public int znum;
    public int rnum;
    public String match;
    public List<PhotoResJo> friends;
}
