package cn.obnotra.iov.app.navi.confirmdest;

/**
 * The header row above the most used addresses of a car; its edit button opens them.
 */
public class MostUsedHeaderEntity {

    public final String mCid;

    public MostUsedHeaderEntity(String cid) {
        mCid = cid;
    }
}
