package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of find_cache: an item of a discovery list (banner, recommendation, topic, activity)
 * kept as JSON so the list can be shown before the server answers. Rows belong to the app version
 * that wrote them.
 */
@Table(tableName = "find_cache", idColumnName = "_id")
public final class FindCache extends TableContent {

    /** Category of the life (discovery) list. */
    public static final int CATEGORY_LIFE = 1;

    @Column(name = "app_version")
    public String appVersion = "";

    @Column(name = "category")
    public int category;

    @Column(name = "filter")
    public String filter = "";

    /** "banner", "recommend", "topic", "activity", "localTopic". */
    @Column(name = "type")
    public String type = "";

    @Column(name = "data_str")
    public String dataStr = "";

    @Column(name = "data_id")
    public String dataId = "";

    @Column(name = "browse_number")
    public int browseNumber;

    @Column(name = "praised_number")
    public int praisedNumber;

    @Column(name = "comment_number")
    public int commentNumber;

    @Column(name = "praise_state")
    public int praiseState;
}
