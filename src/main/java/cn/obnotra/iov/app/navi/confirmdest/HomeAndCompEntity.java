package cn.obnotra.iov.app.navi.confirmdest;

import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;

/**
 * The row with the home and company addresses of a car and the driving time to each.
 */
public class HomeAndCompEntity {

    public NaviAddrInfo homeInfo;
    public NaviAddrInfo compInfo;
    public String toHomeTime;
    public String toCompTime;
    public String cid;

    public HomeAndCompEntity(NaviAddrInfo homeInfo, NaviAddrInfo compInfo, String toHomeTime,
            String toCompTime, String cid) {
        this.homeInfo = homeInfo;
        this.compInfo = compInfo;
        this.toHomeTime = toHomeTime;
        this.toCompTime = toCompTime;
        this.cid = cid;
    }
}
