package cn.obnotra.iov.app.discovery.life.entity;

/**
 * The filter row of the life feed: the text of the current filter.
 */
public class FilterEntity {

    private String filter;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
