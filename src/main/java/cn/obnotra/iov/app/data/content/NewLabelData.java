package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of new_label: a track that is shown with the "new" label until it is opened.
 */
@Table(tableName = "new_label", idColumnName = "_id")
public final class NewLabelData extends TableContent {

    @Column(name = "trace_id")
    public String traceId = "";
}
