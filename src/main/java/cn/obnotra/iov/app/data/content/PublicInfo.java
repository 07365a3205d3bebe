package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of public_info: a public account the user follows, keyed by its merchant id.
 */
@Table(tableName = "public_info", idColumnName = "_id")
public final class PublicInfo extends TableContent implements GroupMemberContent {

    @Column(name = "merchant_id")
    public String merchantId = "";

    @Column(name = "public_name")
    public String publicName = "";

    @Column(name = "avatar_path")
    public String avatarPath = "";

    @Column(name = "description")
    public String description = "";

    /** Group id of the chat with the public account. */
    @Column(name = "chat_group_id")
    public String chatGroupId = "";

    @Column(name = "is_followed")
    public int isFollowed;

    /** "0" until the detail of the public account is loaded from the server, then "1". */
    @Column(name = "data_load_status")
    public String dataLoadStatus = "0";

    @Override
    public String getMemberId() {
        return merchantId;
    }
}
