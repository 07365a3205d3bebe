package cn.obnotra.iov.app.navi.confirmdest;

/**
 * The header row above the recent searches.
 */
public class RecentSearchHeaderEntity {
}
