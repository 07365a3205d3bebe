package cn.obnotra.iov.app.navi.mostusedaddr;

/**
 * The header row above the frequently visited addresses.
 */
public class MostVisitedHeaderEntity {
}
