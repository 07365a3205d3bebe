package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.PingYinUtil;

import java.util.Comparator;
import java.util.Locale;

/**
 * One row of contact: a friend (contactType 1) or a car (contactType 2) of the user. Lists also
 * use contactType 3 for an alphabet index row, whose letter is held in friendRemark.
 * contactStatus is a selection state of the lists: "1" already a member, "2" not chosen,
 * "3" chosen.
 */
@Table(tableName = "contact", idColumnName = "_id")
public class KartorContact extends TableContent {

    public static final int CONTACT_TYPE_PERSON = 1;
    public static final int CONTACT_TYPE_CAR = 2;
    public static final int CONTACT_TYPE_INDEX = 3;

    @Column(name = "contact_id")
    public String contactId = "";

    @Column(name = "contact_type")
    public int contactType;

    @Column(name = "contact_status")
    public String contactStatus = "";

    @Column(name = "nickname")
    public String nickname = "";

    @Column(name = "friend_remark")
    public String friendRemark = "";

    @Column(name = "avatar_path")
    public String avatarPath = "";

    @Column(name = "kartor_num")
    public String kartorNum = "";

    @Column(name = "mobile_num")
    public String mobileNum = "";

    /** The remark the user gave the contact, else its nickname. */
    public String getContactListDisplayName() {
        if (friendRemark != null && !friendRemark.isEmpty()) {
            return friendRemark;
        }
        return nickname == null ? "" : nickname;
    }

    /** Orders contacts by the pinyin initials of their display names. */
    public static class DisplayNamePinyinComparator implements Comparator<KartorContact> {
        @Override
        public int compare(KartorContact lhs, KartorContact rhs) {
            final String l = PingYinUtil.converterToFirstSpell(lhs.getContactListDisplayName())
                    .toUpperCase(Locale.ENGLISH);
            final String r = PingYinUtil.converterToFirstSpell(rhs.getContactListDisplayName())
                    .toUpperCase(Locale.ENGLISH);
            // Names that do not start with a letter go after the letters.
            final boolean lLetter = !l.isEmpty() && l.charAt(0) >= 'A' && l.charAt(0) <= 'Z';
            final boolean rLetter = !r.isEmpty() && r.charAt(0) >= 'A' && r.charAt(0) <= 'Z';
            if (lLetter != rLetter) {
                return lLetter ? -1 : 1;
            }
            return l.compareTo(r);
        }
    }

    /** Puts persons first, then cars. */
    public static class ContactTypeSegmentor<T extends KartorContact> implements ListSortUtils.Segmentor<T, Integer> {
        @Override
        public Integer[] getSegmentKeyValues() {
            return new Integer[]{CONTACT_TYPE_PERSON, CONTACT_TYPE_CAR};
        }

        @Override
        public Integer getSegmentKeyValue(T element) {
            return element.contactType;
        }
    }
}
