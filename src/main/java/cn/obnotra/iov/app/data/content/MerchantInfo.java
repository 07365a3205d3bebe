/*
 * Stores one merchant row and lets it stand as a chat member through GroupMemberContent, with the
 * merchant id serving as the member id.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of merchant_info: a merchant (4S shop, service provider) the user talks to.
 */
@Table(tableName = "merchant_info", idColumnName = "_id")
public final class MerchantInfo extends TableContent implements GroupMemberContent {

    @Column(name = "merchant_id")
    public String merchantId = "";

    @Column(name = "merchant_type")
    public String merchantType = "";

    @Column(name = "merchant_name")
    public String merchantName = "";

    @Column(name = "avatar_path")
    public String avatarPath = "";

    @Column(name = "tel_num")
    public String telNum = "";

    /**
     * Returns the field itself, so an unset merchant gives "" rather than null; merchantType plays
     * no part in the id.
     */
    @Override
    public String getMemberId() {
        return merchantId;
    }
}
