package cn.obnotra.iov.statistics;

/**
 * 页面统计：页面给出统计信息，并说明是否参与统计
 */
public interface PageStatsInterface {
    /**
     * 页面的统计信息（第一项为页面编号，其余为参数）
     */
    String[] getStatsPageInfo();

    /**
     * 是否统计此页面
     */
    boolean isStatsPage();
}
