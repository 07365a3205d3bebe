package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of group_member: a member (user, car, shop) of a chat group.
 */
@Table(tableName = "group_member", idColumnName = "_id")
public final class GroupMember extends TableContent {

    @Column(name = "group_id")
    public String groupId = "";

    @Column(name = "member_id")
    public String memberId = "";

    @Column(name = "member_type")
    public String memberType = "";

    @Column(name = "member_nickname")
    public String memberNickname = "";
}
