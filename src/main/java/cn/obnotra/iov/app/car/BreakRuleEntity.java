/*
 * Holds one violation record, with every field but the handled state kept as a string. It supplies
 * two orderings for lists of them. DateDescComparator sorts by the date parsed to milliseconds,
 * and TypeSegmentor groups records by type into unhandled and handled segments for ListSortUtils.
 */
package cn.obnotra.iov.app.car;

import cn.obnotra.iov.app.util.ListSortUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One traffic violation as the screens show it: when, where, what, points, fine and whether it is
 * handled. The date is kept as epoch milliseconds written out as a decimal string.
 */
public class BreakRuleEntity implements Serializable {

    /** 未处理 */
    public static final int TYPE_UNHANDLED = 0;
    /** 已处理 */
    public static final int TYPE_HANDLED = 1;

    private String id;
    private String date;
    private String address;
    private String content;
    private String score;
    private String money;
    /**
     * Expected to be TYPE_UNHANDLED or TYPE_HANDLED; the default 0 equals TYPE_UNHANDLED.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null, empty or non-numeric date gives 0 instead of throwing: "1500" parses to 1500, while
     * "abc" or null gives 0.
     */
    public long getDateMillis() {
        try {
            return Long.parseLong(date);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Newest first.
     */
    public static class DateDescComparator implements Comparator<BreakRuleEntity> {
        @Override
        public int compare(BreakRuleEntity o1, BreakRuleEntity o2) {
            long d1 = o1.getDateMillis();
            long d2 = o2.getDateMillis();
            // Returns 1 when o1 is older, so larger millis sort first. It compares with < rather
            // than subtracting, so two far-apart longs cannot overflow. Unparsable dates count as
            // 0 and sort after every positive date.
            return d1 < d2 ? 1 : (d1 == d2 ? 0 : -1);
        }
    }

    /**
     * Unhandled violations first, then the handled ones.
     */
    public static class TypeSegmentor implements ListSortUtils.Segmentor<BreakRuleEntity, Integer> {
        @Override
        public Integer[] getSegmentKeyValues() {
            // Lists only the two known types; a record of any other type matches neither key.
            return new Integer[]{TYPE_UNHANDLED, TYPE_HANDLED};
        }

        @Override
        public Integer getSegmentKeyValue(BreakRuleEntity element) {
            // Boxes the int type so it can be matched against the Integer keys above.
            return element.getType();
        }
    }
}
