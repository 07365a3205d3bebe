package cn.obnotra.iov.app.navi.confirmdest;

/**
 * The last row of a search history list: clears the history, or says there is none (empty).
 */
public class ClearSearchEntity {

    public final boolean empty;

    public ClearSearchEntity(boolean empty) {
        this.empty = empty;
    }
}
