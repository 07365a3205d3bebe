package cn.obnotra.iov.app.navi.mostusedaddr;

import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;

/**
 * A row of the most used addresses of a car: a favourite (stored) or a frequently visited one.
 */
public class MostUsedAddrEntity {

    public final NaviAddrInfo addrInfo;
    public final boolean isFavor;
    public final String cid;

    public MostUsedAddrEntity(NaviAddrInfo addrInfo, boolean isFavor, String cid) {
        this.addrInfo = addrInfo;
        this.isFavor = isFavor;
        this.cid = cid;
    }
}
