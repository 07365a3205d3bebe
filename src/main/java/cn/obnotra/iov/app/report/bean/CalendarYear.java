/*
 * Holds one year of the year view: its months, the total cost, whether every month has data, and
 * an optional banner. Callers fill the months through the list that getMonthArrayList returns.
 * isShowBanner decides from the banner alone.
 */
package cn.obnotra.iov.app.report.bean;

import java.util.ArrayList;

/**
 * A year of the year view: its months, what the car cost in it, and the banner shown with it.
 */
public class CalendarYear {
    public int mYear;
    /**
     * Final and never replaced, so callers add months to the returned list itself.
     */
    private final ArrayList<CalendarMonth> monthArrayList = new ArrayList<>();
    private double totalMoney;
    private boolean isEveryMonthHaveData;
    private Banner banner;

    public ArrayList<CalendarMonth> getMonthArrayList() {
        return monthArrayList;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public boolean getIsEveryMonthHaveData() {
        return isEveryMonthHaveData;
    }

    public void setIsEveryMonthHaveData(boolean isEveryMonthHaveData) {
        this.isEveryMonthHaveData = isEveryMonthHaveData;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public boolean isShowBanner() {
        // A banner counts only with a non-empty picture address; a banner with only uri set is not
        // shown.
        return banner != null && banner.picuri != null && !banner.picuri.isEmpty();
    }

    public static class Banner {
        public String picuri;
        public String uri;
    }
}
