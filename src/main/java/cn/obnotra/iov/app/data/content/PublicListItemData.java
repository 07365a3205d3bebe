/*
 * Wraps one list entry, a PublicInfo or MerchantInfo object, with its type code and a starred
 * flag. The typed getters and the display name check the runtime class of the wrapped object, not
 * dataType, and the nested comparator orders entries by the PingYinUtil.converterToFirstSpell form
 * of those names.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.util.PingYinUtil;

import java.util.Comparator;
import java.util.Locale;

/**
 * One row of the public account list: a public account (dataType 1) or a merchant (dataType 2).
 */
public class PublicListItemData {

    public static final int DATA_TYPE_PUBLIC = 1;
    public static final int DATA_TYPE_MERCHANT = 2;

    public final int dataType;
    private final Object mData;
    public boolean isStarred;

    public PublicListItemData(int dataType, Object data) {
        this.dataType = dataType;
        this.mData = data;
    }

    public Object getData() {
        return mData;
    }

    public PublicInfo getDataAsPublic() {
        return (mData instanceof PublicInfo) ? (PublicInfo) mData : null;
    }

    public MerchantInfo getDataAsMerchant() {
        return (mData instanceof MerchantInfo) ? (MerchantInfo) mData : null;
    }

    /**
     * A null name, null data or data of any other class all give "", so the comparator below never
     * passes null from here.
     */
    public String getDisplayName() {
        String name = null;
        if (mData instanceof PublicInfo) {
            name = ((PublicInfo) mData).publicName;
        } else if (mData instanceof MerchantInfo) {
            name = ((MerchantInfo) mData).merchantName;
        }
        return name == null ? "" : name;
    }

    public static class DisplayNamePinyinComparator implements Comparator<PublicListItemData> {
        @Override
        public int compare(PublicListItemData lhs, PublicListItemData rhs) {
            // Upper-casing with Locale.ENGLISH keeps the order the same whatever the device
            // language; a Turkish locale, for example, would map i to a dotted capital.
            final String l = PingYinUtil.converterToFirstSpell(lhs.getDisplayName()).toUpperCase(Locale.ENGLISH);
            final String r = PingYinUtil.converterToFirstSpell(rhs.getDisplayName()).toUpperCase(Locale.ENGLISH);
            return l.compareTo(r);
        }
    }
}
